// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service):
// login records a login for the platform and answers OnLoginNotify; getLoginRecord reads that
// record (flag -1 when there is none); logout clears it. recharge answers unpaid unless a test's
// own call set paid. Everything it is handed is logged under the tag "YSDK".
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {

    private static final String TAG = "YSDK";
    private static UserLoginRet record;
    private static UserListener userListener;
    private static boolean rechargePaid;

    public static void setMainActivity(String activityName) {
        Log.i(TAG, "setMainActivity " + activityName);
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.i(TAG, "setBuglyListener");
    }

    /**
     * In this stub the anti-addiction listener is only logged and never called, unlike YSDK, which
     * calls it with login and play-time limits.
     */
    public static void setAntiAddictListener(AntiAddictListener listener) {
        Log.i(TAG, "setAntiAddictListener");
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        Log.i(TAG, "setAntiRegisterWindowCloseListener");
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.i(TAG, "setAntiAddictLogEnable " + enable);
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "setAntiAddictGameStart");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute type " + ret.type + " at " + time);
    }

    /**
     * Unlike YSDK, which opens the QQ or WeChat sign-in, this stub shows nothing: it makes a
     * random login record at once and posts OnLoginNotify to the main thread if a listener is set.
     */
    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        String id = UUID.randomUUID().toString().replace("-", "");
        record = new UserLoginRet();
        record.platform = platform.val();
        record.open_id = platform.name().toLowerCase() + "_" + id.substring(0, 12);
        record.pf = "desktop_m_" + platform.name().toLowerCase();
        record.pf_key = id.substring(12, 24);
        record.access_token = "at_" + id;
        record.pay_token = "pt_" + id;
        record.refresh_token = "rt_" + id;
        final UserLoginRet answer = new UserLoginRet();
        getLoginRecord(answer);
        final UserListener listener = userListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnLoginNotify(answer);
                }
            });
        }
    }

    public static int getLoginRecord(UserLoginRet ret) {
        UserLoginRet from = record == null ? new UserLoginRet() : record;
        ret.flag = record == null ? -1 : 0;
        ret.ret = record == null ? 1 : 0;
        ret.msg = record == null ? "no login record" : "success";
        ret.platform = from.platform;
        ret.open_id = from.open_id;
        ret.pf = from.pf;
        ret.pf_key = from.pf_key;
        ret.access_token = from.access_token;
        ret.pay_token = from.pay_token;
        ret.refresh_token = from.refresh_token;
        return ret.flag;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        record = null;
    }

    /** Keeps the local login (false) or takes the woken account (true), which this stand-in never has. */
    public static boolean switchUser(boolean useWakeupAccount) {
        Log.i(TAG, "switchUser " + useWakeupAccount);
        if (useWakeupAccount) {
            record = null;
        }
        return record != null;
    }

    /** A test's own call: the next recharges are paid. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    /**
     * Unlike YSDK, which opens a payment page, this stub shows nothing and posts OnPayNotify with
     * payState 0 only after setRechargePaid(true); otherwise payState is 1.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, final PayListener listener) {
        Log.i(TAG, "recharge zone " + zoneId + ", value " + saveValue + ", canChange " + isCanChange
                + ", icon " + resData.length + " bytes, ext " + ysdkExt);
        final PayRet ret = new PayRet();
        ret.payState = rechargePaid ? 0 : 1;
        ret.msg = rechargePaid ? "paid" : "unpaid";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
