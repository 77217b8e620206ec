/*
 * Bridges the TWSDK game framework to YSDKApi for login, payment and anti-addiction notices, using
 * one shared instance. init registers lifecycle forwarding, a token-result listener and a
 * YSDKCallback, then reports success. login replays the stored YSDK login record: a valid record
 * goes through letUserLogin, and an invalid one shows ChooseLoginTypeDialog, whose choice reaches
 * login(int). letUserLogin and initVerify both pack the record's ids and tokens into the same JSON
 * through encodeLoginResult. pay keeps the parameters, re-verifies the token with the server and
 * only then builds the YsdkPayBean that payByYsdk and payByBalance reuse.
 */
package com.a.b.c.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.a.b.c.a.bean.YsdkPayBean;
import com.eltator.game.sdk.TWActivityCallbackAdapter;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.GetTokenResult;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdk extends TwSDKAdapter {

    /**
     * Created on first getInstance call; the private constructor means no other instance is made
     * by this code.
     */
    private static Tsdk mInstance = null;
    private String TAG = "eltator";
    /**
     * Credentials copied from the latest UserLoginRet by letUserLogin and initVerify;
     * encodeLoginResult reads pf and pfKey from these fields rather than from its arguments.
     */
    private String pf;
    private String pfKey;
    private String openId;
    private String openKey;
    private String payToken;
    private String accessToken;
    /**
     * Only overwritten for platform 2 records, so other accounts send the previous value, which is
     * empty until a platform 2 login has happened.
     */
    private String refreshToken = "";
    public static final int LOGIN_TYPE_QQ = 1;//qq
    public static final int LOGIN_TYPE_WX = 2;//wx
    public static final int LOGIN_TYPE_Guest = 3;//游客登陆

    /**
     * Configuration filled by getParams; initPay copies whatever these hold when a payment starts.
     */
    private Boolean fixedPay;
    private boolean multiServers;
    private String queryUrl; // 查询接口
    private String payUrl; // 支付接口
    private int ratio;
    private String coinIconName;
    private String zoneID;
    private TWPayParams payData;
    private ChooseLoginTypeDialog loginDialog;
    private UserLoginRet userLoginRet;
    /**
     * Set true by login and logout, and false once the server token exchange succeeds; it is
     * passed to onLoginResultQudao and also decides whether the verify request shows a progress
     * dialog.
     */
    private boolean isAllowCallbackToCp = true;
    private YsdkPayBean ysdkPayBean;
    public static final int REQ_TYPE_QUERY = 0x01;
    public static final int REQ_TYPE_CHARGE = 0x02;

    /**
     * True while an anti-addiction notice is on screen, so executeInstruction drops new
     * instructions; in this class only the web popup's close button clears it.
     */
    public static boolean mAntiAddictExecuteState = false;

    private Tsdk() {

    }

    public static Tsdk getInstance() {
        if (mInstance == null)
            mInstance = new Tsdk();
        return mInstance;
    }

    @Override
    public void getParams(TWSDKParams params) {
        Log.i(TAG, "s get params");
        fixedPay = params.getBoolean("WG_FIXEDPAY");
        coinIconName = params.getString("WG_COIN_ICON_NAME");
        multiServers = params.getBoolean("WG_MULTI_SERVERS");
        queryUrl = params.getString("WG_QUERY_URL");
        payUrl = params.getString("WG_PAY_URL");
        ratio = params.getInt("WG_RATIO");
        Log.i(TAG, "fixedPay : " + fixedPay);
        Log.i(TAG, "coinIconName : " + coinIconName);
        Log.i(TAG, "multiServers : " + multiServers);
        Log.i(TAG, "queryUrl : " + queryUrl);
        Log.i(TAG, "payUrl : " + payUrl);
        Log.i(TAG, "ratio== : " + ratio);
    }

    @Override
    public void init() {
        super.init();
        Log.i(TAG, "s init sdk");
        // super.init does nothing, so this check is what keeps listeners and YSDKApi.init from
        // being registered twice once isInited reports true.
        if (isInited()) {
            return;
        }
        // Only activity results and resume are forwarded to YSDKApi; the other lifecycle hooks
        // just log.
        TWSDK.getInstance().setActivityCallback(new TWActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i(TAG, "ysdk onActivityResult(requestCode, resultCode, data)" );
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                Log.i(TAG, "ysdk onDestroy");
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                Log.i(TAG, "ysdk onNewIntent");
            }

            @Override
            public void onResume() {
                Log.i(TAG, "ysdk onResume");
                YSDKApi.onResume(TWSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                Log.i(TAG, "ysdk onStop");
            }

            @Override
            public void onRestart() {
                Log.i(TAG, "ysdk onRestart");
            }
        });
        Log.e("eltator", "setMainActivity:" + activity.getClass().getName());
        // YSDK is given the current activity's class name as its main activity before YSDKApi.init
        // runs.
        YSDKApi.setMainActivity(activity.getClass().getName());
        YSDKApi.init();
        Log.i("eltator", "ysdk onCreate");
        // Login result errors are handled by the listener below instead of the default error
        // dialog.
        TWSDK.getInstance().setShowDialogForLoginResultError(false);
        TWSDK.getInstance().setLoginForResultListern(new LoginForResultListern() {
            @Override
            public void onError(int i, String s) {
                // Only codes 70 and 40001 clear both the framework and YSDK sessions and reopen
                // the login chooser; other codes are ignored here.
                if (i == 70 || i == 40001) {
                    try {
                        TwAPI.getInstance().logout(TWSDK.getInstance().getContext());
                        YSDKApi.logout();
                        toChooseLoginTypeDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSucceed(GetTokenResult getTokenResult) {
                // After a successful token exchange the anti-addiction timer starts and the icon
                // loads; isAllowCallbackToCp goes false, so later login results and verify
                // requests pass false until login or logout resets it.
                YSDKApi.setAntiAddictGameStart();
                /**
                 * 加载应用宝图标
                 */
                IconApi.getInstance().loadIcon();
                isAllowCallbackToCp = false;
                state = BaseSdk.SDKState.StateLogined;
            }
        });
        // A single YSDKCallback object receives user, bugly, anti-addiction and
        // register-window-close events.
        final YSDKCallback ysdkCallback = new YSDKCallback();
        YSDKApi.setUserListener(ysdkCallback);
        YSDKApi.setBuglyListener(ysdkCallback);
        YSDKApi.setAntiAddictListener(ysdkCallback);
        YSDKApi.setAntiRegisterWindowCloseListener(ysdkCallback);
        YSDKApi.setAntiAddictLogEnable(false);
        state = BaseSdk.SDKState.StateInited;
        TWSDK.getInstance().onResult(1, "init success");
        Log.i("eltator", "init success");
        // Any extra-changed event, whatever its id or channel, triggers the immersive icon
        // feature.
        TWSDK.getInstance().setExtraChangedCallBack(new ExtraChangedCallBackAdapter() {
            @Override
            public void onExtraChanged(int id, String channel, Bundle bundle) {
                super.onExtraChanged(id, channel, bundle);
                ImmersiveIconApi.getInstance().performFeature("vplayer");
                Log.i("eltator", "V+ player");
            }
        });
    }

    @Override
    protected String getThirdLoginParam(String openId, String accessToken) {
        // Any exception while filling the object is printed and swallowed, so the returned JSON
        // may lack later keys.
        JSONObject ext = new JSONObject();
        try {
            ext.put("openid", openId);
            ext.put("access_token", accessToken);
            ext.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
            ext.put("agent_id", CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()));
            ext.put("site_id", CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    @Override
    public void submitExtraData(TWUserExtraData extraData) {

    }

    @Override
    public void login() {
        super.login();
        Log.i(TAG, "s login sdk");
        // Reset before the auto-login attempt so a login result produced now is passed with true;
        // the boolean from checkIsAutoLogin is ignored.
        isAllowCallbackToCp = true;
        checkIsAutoLogin(); // 自动登陆
    }

    public void login(int loginType) {
        // A YSDK login starts only when no login state exists; the same platform does nothing, and
        // a different one reports code 5 asking to tap again, e.g. loginType 2 while the record is
        // QQ gives onResult(5, ...). Unknown types are ignored.
        ePlatform platform = getPlatform();
        Log.i(TAG, "loginType : 1:QQ，2:wx ： " + loginType);
        Log.i(TAG, "platform :  " + platform);
        switch (loginType) {
            case LOGIN_TYPE_QQ:
                switch (platform) {
                    case None:
                        Log.i(TAG, "user qq");
                        YSDKApi.login(ePlatform.QQ);
                        break;
                    case QQ:
                        break;
                    default:
                        TWSDK.getInstance().onResult(5, "请重新点击QQ登录");
                        break;
                }
                break;
            case LOGIN_TYPE_WX:
                switch (platform) {
                    case None:
                        Log.i(TAG, "user wx");
                        YSDKApi.login(ePlatform.WX);
                        break;
                    case WX:
                        break;
                    default:
                        TWSDK.getInstance().onResult(5, "请重新点击微信登录");
                        break;
                }
                break;
            case LOGIN_TYPE_Guest:
                switch (platform) {
                    case None:
                        Log.i(TAG, "user yk");
                        YSDKApi.login(ePlatform.Guest);
                        break;
                    case Guest:
                        break;
                    default:
                        TWSDK.getInstance().onResult(5, "请重新点击游客登录");
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 自动登陆
     */
    private boolean checkIsAutoLogin() {
        // The record is loaded only the first time; later calls reuse the cached object unless
        // setUserLoginRet or logout replaced or refreshed it.
        if (userLoginRet == null) {
            userLoginRet = new UserLoginRet();
            YSDKApi.getLoginRecord(userLoginRet);
        }
        Log.e(TAG, "checkIsAutoLogin , ret is " + userLoginRet.toString());
        return LoginRet(userLoginRet);
    }

    /**
     * 2.处理自动登陆情况
     */
    private boolean LoginRet(UserLoginRet ret) {
        Log.i(TAG, "auto ret.flag : " + ret.flag);
        // A non-zero flag is treated as no usable record, matching getPlatform, so YSDK is logged
        // out and the player must choose a login type.
        if (ret.flag != 0) {
            Log.i(TAG, "auto : " + ret.flag);
            YSDKApi.logout();
            toChooseLoginTypeDialog();
            return false;
        }
        // 自动登陆成功
        Log.i(TAG, "auto : " + ret.flag);
        letUserLogin(ret);
        return true;
    }

    private void toChooseLoginTypeDialog() {
        String fragName = "logindialog";
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (loginDialog == null) {
            loginDialog = new ChooseLoginTypeDialog();
        }
        FragmentTransaction ftx = fragmentManager.beginTransaction();
        // These checks stop the same fragment from being added twice; commitAllowingStateLoss lets
        // the add go through even after the activity has saved its state.
        if (!loginDialog.isAdded() &&
                !loginDialog.isVisible() &&
                !loginDialog.isRemoving() &&
                loginDialog.getTag() == null) {
            ftx.add(loginDialog, fragName).commitAllowingStateLoss();
        } else {
            Log.i("eltator", "ChooseLoginTypeDialog is showing!");
        }
    }

    /**
     * 3.登陆成功保存openid,openkey
     */
    public void letUserLogin(UserLoginRet ret) {
        // Ignored unless a login was requested through BaseSdk and none is complete yet, which
        // drops repeated results from auto-login and YSDK callbacks.
        if (!super.isInvokeLogin() || isLogined()) {
            return;
        }
        if (ret.ret != 0) {
            Log.d(TAG, "UserLogin error!!!");
            TWSDK.getInstance().onResult(5, "login failed.");
            return;
        }
        openId = ret.open_id;
        accessToken = ret.getAccessToken();
        int requesttype = -1;
        // Platform 1 sends accountType 0 with the pay token as openKey; 2 sends 1 with the access
        // token as openKey plus the refresh token; 7 sends 3 with the pay token as both openKey
        // and accessToken; any other keeps accountType -1 and the previous openKey.
        if (ret.platform == 1) {
            requesttype = 0;
            openKey = ret.getPayToken();
        } else if (ret.platform == 2) {
            requesttype = 1;
            openKey = ret.getAccessToken();
            refreshToken = ret.getRefreshToken();
        } else if (ret.platform == 7) {
            requesttype = 3;
            openKey = ret.getPayToken();
            accessToken = ret.getPayToken();
        }
        pf = ret.pf;
        pfKey = ret.pf_key;
        payToken = ret.getPayToken();
        String result = encodeLoginResult(requesttype, ret.open_id, refreshToken, CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()), CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()), openKey, accessToken, payToken);
        Log.i(TAG, "now ysdk gettoken");
        try {
            // The JSON is URL-encoded before it is handed to TWSDK; if encoding throws, the raw
            // JSON is sent instead.
            result = URLEncoder.encode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TWSDK.getInstance().onLoginResultQudao(result, isAllowCallbackToCp);
    }

    private String encodeLoginResult(int requesttype, String openId, String refreshToken, String agentID, String siteID, String openkey, String accesstoken, String paytoken) {
        // JSONException is printed and swallowed, returning whatever keys were added before it.
        JSONObject ext = new JSONObject();
        try {
            ext.put("accountType", requesttype);
            ext.put("openid", openId);
            ext.put("openkey", openkey);
            ext.put("pf", pf);
            ext.put("pfkey", pfKey);
            ext.put("refreshToken", refreshToken);
            ext.put("paytoken", paytoken);
            ext.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
            ext.put("agent_id", agentID);
            ext.put("site_id", siteID);
            ext.put("accesstoken", accesstoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * 4.腾讯支付
     */
    public void payByYsdk(int leftMoney) {
        // Uses the bean built by initPay, so it needs a payment to have passed verification first;
        // leftMoney is passed straight to PayTask.
        PayTask payTask = new PayTask();
        payTask.pay(ysdkPayBean, leftMoney);
    }
    /**
     * 4.腾讯支付
     */
    public void payByBalance() {
        PayTask payTask = new PayTask();
        // Sends the result for the bean built by the last initPay, without starting a YSDK
        // payment.
        payTask.sendPayResult(ysdkPayBean);
    }


    @Override
    public void pay(TWPayParams payData) {
        // Payment is deferred: payData is kept for initPay, which runs only after initVerify's
        // token request succeeds.
        super.pay(payData);
        Log.i(TAG, "s pay");
        this.payData = payData;
        initVerify();
    }

    private void initPay() {
        // A fresh bean per payment; e.g. a QQ login with multiServers false gives accountType "0"
        // and zone id "1", while WX with multiServers true gives "1" and the order's server id.
        ysdkPayBean = new YsdkPayBean();
        ysdkPayBean.setAccesstoken(accessToken);
        ysdkPayBean.setPaytoken(payToken);
        ysdkPayBean.setPf(pf);
        ysdkPayBean.setPfkey(pfKey);
        ysdkPayBean.setOpenID(openId);
        ysdkPayBean.setOpenKey(openKey);
        ysdkPayBean.setRatio(ratio);
        ysdkPayBean.setAccountType(getPlatform() == ePlatform.WX ? "1" : "0");
        ysdkPayBean.setZoneid(multiServers ? payData.getServerId() : "1");
        ysdkPayBean.setQueryUrl(queryUrl);
        ysdkPayBean.setPayUrl(payUrl);
        ysdkPayBean.setFixedPay(fixedPay);
        ysdkPayBean.setCoinIconName(coinIconName);
        ysdkPayBean.setTwPayParams(payData);
        QueryTask queryTask = new QueryTask();
        // The balance query is the last step started here; its outcome is handled inside
        // QueryTask.
        queryTask.queryBalance(ysdkPayBean);
    }

    private void initVerify() {
        // Refreshes the cached userLoginRet in place, so it must already exist from
        // checkIsAutoLogin or setUserLoginRet; payToken itself is not re-read.
        YSDKApi.getLoginRecord(userLoginRet);
        int requesttype = -1;
        if (userLoginRet.platform == 1) {
            requesttype = 0;
            openKey = userLoginRet.getPayToken();
        } else if (userLoginRet.platform == 2) {
            requesttype = 1;
            openKey = userLoginRet.getAccessToken();
            refreshToken = userLoginRet.getRefreshToken();
        } else if (userLoginRet.platform == 7) {
            requesttype = 3;
            openKey = userLoginRet.getPayToken();
            accessToken = userLoginRet.getPayToken();
        }
        String result = encodeLoginResult(requesttype, userLoginRet.open_id, refreshToken, CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()), CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()), openKey, accessToken, payToken);
        Log.i(TAG, "now ysdk gettoken");
        String appID = TwBaseInfo.gAppId + "";
        String signInfo = "appID=" + appID + "channelID=" + TwBaseInfo.gChannelId + "extension=" + result + TwBaseInfo.gAppKey;
        String sign = TWEncryptUtils.md5(signInfo).toLowerCase();
        // The signature is MD5, lowercased, of "appID=" + appID + "channelID=" + the channel id +
        // "extension=" + result followed directly by the app key, with no separators. The signed
        // extension is the raw JSON, not URL-encoded as in letUserLogin.
        TwHttpUtils.getInstance().postURL_GETTOKEN()
                .addParams("appID", TwBaseInfo.gAppId + "")
                .addParams("channelID", TwBaseInfo.gChannelId)
                .addParams("extension", result)
                .addParams("sign", sign)
                .isShowprogressDia(isAllowCallbackToCp, (Activity) TwBaseInfo.gContext, "正在加载").build().execute(new Callback<GetTokenResult>(GetTokenResult.class) {

                    @Override
                    protected void onError(int code, String msg) {

                        TwLoadingDialog.cancelDialogForLoading();
                        initErrorVerify();
                    }

                    @Override
                    protected void onNext(GetTokenResult getTokenResult) {
                        initPay();
                    }
                });
    }

    private void initErrorVerify() {
        // The left button logs the player out and closes the dialog; a failure while dismissing is
        // printed and ignored.
        TwCommomDialog.getDefault()
                .setContent("亲爱的玩家，您好！token已经失效,请重新登录后再进行充值.")
                .setDiaCancelable(true)
                .setLiftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        try {
                            TwCommomDialog.getDefault().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show(TWSDK.getInstance().getContext().getFragmentManager(), "onAuthResult");
    }

    @Override
    public void logout() {
        super.logout();
        Log.i(TAG, "s logout sdk");
        // super.logout does nothing; without a completed login nothing changes and no result is
        // reported.
        if (!isLogined()) {
            Log.i(TAG, "s logout sdk , but  hasn't logined ,just inited ,  so return");
            return;
        }
        YSDKApi.logout();
        // Refreshes the cached record so a later checkIsAutoLogin sees the logged-out state
        // instead of stale tokens.
        YSDKApi.getLoginRecord(userLoginRet); // 刷新 userLoginRet 的登录记录
        state = BaseSdk.SDKState.StateInited;
        isAllowCallbackToCp = true;
        TWSDK.getInstance().onResult(8, "logout success");
    }

    @Override
    public void exit() {
        super.exit();
        Log.i(TAG, "exit sdk");
        // Code 34 is reported with no YSDK call.
        TWSDK.getInstance().onResult(34, "exit success");
    }

    /**
     * 获取平台，None -- 无登录态
     */
    public static ePlatform getPlatform() {
        // Reads a fresh login record on every call; a non-zero flag maps to None, otherwise the
        // record's platform number is converted to the enum.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        } else {
            return ePlatform.None;
        }
    }


    public void setUserLoginRet(UserLoginRet userLoginRet) {
        // Replaces the record that checkIsAutoLogin and initVerify read.
        this.userLoginRet = userLoginRet;
    }

    /**
     * 根据ysdk返回的指令类型执行对应操作
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void executeInstruction(final AntiAddictRet ret) {
        // Without a current activity the instruction is dropped and the execute flag is left
        // unchanged.
        final Activity context = TWSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
         // Types 1 and 2 show a text notice and type 3 a web page; every other type is ignored,
         // and each shown instruction is reported to YSDK with the current time.
         switch (ret.type) {
            case 1:
            case 2:
                if (!mAntiAddictExecuteState) {
                    // Set before showing, so a second instruction arriving while a notice is open
                    // is skipped.
                    changeExecuteState(true);
                    showAntiAddictTips(context, ret);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    showAntiAddictWebView(context, ret);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }

    private static void showAntiAddictTips(Activity context, AntiAddictRet ret) {
        YsdkAntiOauthNoticeDialog.show(context, ret.title, ret.content, ret.modal);
    }

    private static void showAntiAddictWebView(Activity context, final AntiAddictRet ret) {
        try {
            Resources res = context.getResources();
            String pkgName = context.getPackageName();
            // The layout and view ids are looked up by name at run time, so they must exist in the
            // host app's package; any exception here is printed and the popup is not shown.
            int resourceID = res.getIdentifier("tw_pop_window_web_layout", "layout", pkgName);
            View popwindowView = View.inflate(context, resourceID, null);
            WebView mWebView = (WebView) popwindowView.findViewById(res.getIdentifier("tw_pop_window_webview", "id", pkgName));
            Button mbtn = (Button) popwindowView.findViewById(res.getIdentifier("tw_pop_window_close", "id", pkgName));

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(ret.url);

            // A fixed 1000 by 1000 pixel window that ignores outside touches, so only the close
            // button dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            mbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A modal value of 1 logs the player out on close; clearing the flag
                    // afterwards lets the next instruction be shown.
                    if (ret.modal == 1) {
                        Tsdk.getInstance().logout();
                    }
                    popupWindow.dismiss();
                    changeExecuteState(false);
                }
            });
            popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so other classes in this package can release or take the anti-addiction
     * lock.
     */
    static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }
}
