/*
 * Receives the platform SDK's asynchronous user, wake-up, payment, crash-report and anti-addiction
 * notifications and routes each one into the shared Tsdk instance or into TWSDK.onResult result
 * codes. Each non-null login result is stored on Tsdk first. A successful flag then hands the
 * result to letUserLogin, while failure flags are reported as code 5 with "flag;msg". Payment
 * success triggers Tsdk.payByBalance, and the cancel, failure and error branches report codes 33
 * or 11. Anti-addiction notices with a zero ret go to Tsdk.executeInstruction, and closing the
 * registration window forces a logout.
 */
package com.a.b.c.a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * YSDK 回调监听器，实现了用户、支付、Bugly 和防沉迷相关的接口
 */
public class YSDKCallback
        implements UserListener, PayListener, BuglyListener, AntiAddictListener, AntiRegisterWindowCloseListener {

    /**
     * Only logs the construction.
     */
    public YSDKCallback() {
        Log.i("eltator","YSDKCallback");
    }

    /** 用户登陆回调, 回调 ret 的数据结构详见UserLoginRet **/
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // A null result is logged and ignored, so nothing is stored or reported.
        if (ret==null){
            Log.e("eltator","ret: is null");
            return;
        }

        Log.e("eltator","login notify:"+ret.flag);
        Log.e("eltator","OnLoginNotify ret is :" + ret.toString());
        // Stored before the switch, so Tsdk holds the latest result for every flag, including
        // failures and unknown flags.
        Tsdk.getInstance().setUserLoginRet(ret);


        switch (ret.flag) {
            case 0: // 登录成功
                Log.e("eltator", "ret.pf_key : " + ret.pf_key);
                // Called with ret before letUserLogin receives the same object.
                YSDKApi.getLoginRecord(ret);
                Tsdk.getInstance().letUserLogin(ret);
                break;
            // 登录失败
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 3100:
            case 3101:
                // Every listed failure flag ends in onResult code 5 with a message built from flag
                // and msg, for example "1004;" followed by msg. Flag 1004 also shows a long toast
                // first.
                Log.e("eltator", "登录失败ret;;;;;flag==" + ret.flag);

                if (1004 == ret.flag) {
                    Toast.makeText(TWSDK.getInstance().getContext(),"尚未安装QQ",Toast.LENGTH_LONG).show();
                }
                TWSDK.getInstance().onResult(5, ret.flag+";"+ret.msg);
                break;

            case 3103:
                //该账号未进行实名认证
                ToastUtils.toastShow(TWSDK.getInstance().getContext(),"您的账号没有进行实名认证，请完成实名认证后重试");
                // This flag leads to a Tsdk logout after the toast instead of a code 5 report.
                Tsdk.getInstance().logout();
                break;

            // Any other flag stays stored on Tsdk but produces no result.
            default:
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.i("eltator","OnWakeupNotify ret = ");
        Log.i("eltator","ret = " + ret.flag);
        // Flag 3301 and any unlisted flag log out through YSDKApi, 3302 and 0 do nothing, and 3303
        // asks the user which account to keep.
        switch (ret.flag)
        {
            case 3301:
                YSDKApi.logout();
                break;

            case 3302:
                break;

            case 3303:
                // 拉起账号与本地账号不一致，由用户选择
                showDiffLogin();
                break;

            case 0:
                break;
            default:
                // 其余状态直接走 退出 的流程
                YSDKApi.logout();
                break;
        }
    }

    // 支付回调
    @Override
    public void OnPayNotify(PayRet ret) {
        // Logged before the null check, so a null result prints as "null".
        Log.e("eltator","PayRet is "+ret);
        if (ret==null){
            Log.e("eltator","ret is null");
            return;
        }
        Log.i("eltator","ret.payState = "+ret.payState);

        // When ret.ret is 0 the outcome comes from payState; any other value branches on flag
        // instead.
        if(0 == ret.ret)
        {
            switch (ret.payState)
            {
                case 0:
                    Log.e("TWSDK","pay success. now to req charge to u8server");
                    // Success continues into Tsdk.payByBalance rather than reporting code 10 here.
                    Tsdk.getInstance().payByBalance();
                    break;
                case 1:
                    Log.e("TWSDK","pay cancel. 支付用户取消");
                    TWSDK.getInstance().onResult(33, "支付用户取消");
                    break;
                case 2:
                    TWSDK.getInstance().onResult(11, "pay failed:"+ret.msg);
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (ret.flag)
            {
                case 3100:
                    // Flag 3100 in a payment result is reported as a logout with code 8, the same
                    // code logoutSucc uses in BaseSdk.
                    TWSDK.getInstance().onResult(8, "logout success");
                    break;

                case 4002:
                    TWSDK.getInstance().onResult(11, "支付失败，参数错误"+ret.toString());
                    break;

                case 4001:
                    Log.e("TWSDK","pay cancel. 支付用户取消");
                    TWSDK.getInstance().onResult(33, "支付用户取消");
                    break;
                default:
                    // Any unlisted flag becomes code 11 with the full result text appended.
                    TWSDK.getInstance().onResult(11, "支付异常"+ret.toString());
                    break;
            }
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {

    }

    /**
     * Shows a two-button dialog on the TWSDK context: the positive button keeps the local account
     * with switchUser(false), and the neutral button takes the launching account with
     * switchUser(true). In both cases a false return from switchUser is reported as a logout with
     * code 8.
     */
    public void showDiffLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TWSDK.getInstance().getContext());
        builder.setTitle("异账号提示");
        builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");

        builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(TWSDK.getInstance().getContext(),"选择使用本地账号",Toast.LENGTH_LONG).show();
                if(!YSDKApi.switchUser(false))
                {
                    TWSDK.getInstance().onResult(8, "logout success");
                }
            }
        });
        builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(TWSDK.getInstance().getContext(),"选择使用拉起账号",Toast.LENGTH_LONG).show();
                if(!YSDKApi.switchUser(true))
                {
                    TWSDK.getInstance().onResult(8, "logout success");
                }
            }
        });
        builder.show();
    }

    // Bugly 回调
    @Override
    public byte[] OnCrashExtDataNotify() {
        // Supplies no extra binary data for crash reports.
        return null;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    // 防沉迷回调
    @Override
    public void onLoginLimitNotify(AntiAddictRet antiaddictRet) {
        // Notices with a nonzero ret are ignored. Every case in the switch only breaks, so every
        // rule family with ret 0, listed or not, reaches executeInstruction.
        if(0 == antiaddictRet.ret)
        {
            switch (antiaddictRet.ruleFamily)
            {
                case "xg_holiday_tip": // 节假日限玩提示规则
                    break;

                case "xg_work_noplay":  // 工作日禁玩规则
                    break;

                case "xg_alltime_noplaytime":  // 全局禁玩时间段
                    break;

                case "xg_work_tip": // 工作日限玩提示规则
                    break;

                case "xg_holiday_noplay":  // 节假日禁玩规则
                    break;
            }

            //统一指令处理入口
            Tsdk.executeInstruction(antiaddictRet);
        }

    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiaddictRet) {
        // Same handling as onLoginLimitNotify: with ret 0, every rule family is passed to
        // executeInstruction.
        if(0 == antiaddictRet.ret)
        {
            switch (antiaddictRet.ruleFamily)
            {
                case "xg_holiday_tip": // 节假日限玩提示规则
                    break;

                case "xg_work_noplay":  // 工作日禁玩规则
                    break;

                case "xg_alltime_noplaytime":  // 全局禁玩时间段
                    break;

                case "xg_work_tip": // 工作日限玩提示规则
                    break;

                case "xg_holiday_noplay":  // 节假日禁玩规则
                    break;
            }

            //统一指令处理入口
            Tsdk.executeInstruction(antiaddictRet);
        }
    }

    @Override
    public void onWindowClose() {
        // Closing the registration window shows a toast and logs out through Tsdk, so the player
        // has to log in again.
        ToastUtils.toastShow(TWSDK.getInstance().getContext(),"请重新登录游戏");
        Tsdk.getInstance().logout();
    }
}
