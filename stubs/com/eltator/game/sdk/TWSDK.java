// Stand-in for the TW game SDK (outside code): the plug-in host. It keeps the main activity,
// reads the settings from the manifest's meta-data, builds the channel plug-ins named there,
// reports results to the game (logged and kept), forwards the activity lifecycle and checks
// channel logins with the TW server.
package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.GetTokenResult;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.logreport.LogReportUtils;

import java.util.ArrayList;
import java.util.List;

public class TWSDK {

    public static final String TAG = "TWSDK";
    private static TWSDK instance;

    private Activity context;
    private TWSDKParams sdkParams;
    private TWUserAdapter userPlugin;
    private TWPay payPlugin;
    private TWActivityCallbackAdapter activityCallback;
    private ExtraChangedCallBackAdapter extraChangedCallBack;
    private LoginForResultListern loginForResultListern;
    private boolean showDialogForLoginResultError = true;
    private GetTokenResult user;
    private final List<String> results = new ArrayList<String>();

    public static TWSDK getInstance() {
        if (instance == null) {
            instance = new TWSDK();
        }
        return instance;
    }

    /** Called by the game's main activity: builds the plug-ins and starts the reporters. */
    public void init(Activity activity) {
        Log.i(TAG, "init with " + activity.getClass().getSimpleName());
        context = activity;
        TwBaseInfo.gContext = activity;
        userPlugin = (TWUserAdapter) newPlugin(TWHttpUtils.getStringFromMateData(activity, "TW_USER_PLUGIN"));
        payPlugin = (TWPay) newPlugin(TWHttpUtils.getStringFromMateData(activity, "TW_PAY_PLUGIN"));
        LogReportUtils.getDefault().initLogReport(activity);
        LogReportUtils.getDefault().onCreateReport(activity, null);
    }

    private Object newPlugin(String className) {
        Log.i(TAG, "build plug-in " + className);
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in " + className + " can't be built", e);
        }
    }

    /** Reads the SDK settings from the manifest's meta-data. */
    public void onAppAttachBaseContext(Application application, Context base) {
        sdkParams = new TWSDKParams(TWHttpUtils.getMetaData(base));
        TwBaseInfo.gAppId = sdkParams.getInt("TW_APPID");
        TwBaseInfo.gAppKey = sdkParams.getString("TW_APPKEY");
        TwBaseInfo.gChannelId = sdkParams.getString("TW_CHANNELID");
        TwBaseInfo.gQQAppId = sdkParams.getString("TW_QQ_APPID");
        TwBaseInfo.gWXAppId = sdkParams.getString("ELTATOR_WXAPPID");
        BaseService.setBaseUrl(sdkParams.getString("TW_SERVER_URL"));
        Log.i(TAG, "params read, appID " + TwBaseInfo.gAppId + ", server " + BaseService.BASE_URL);
    }

    public TWSDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public TWUserAdapter getUserPlugin() {
        return userPlugin;
    }

    public TWPay getPayPlugin() {
        return payPlugin;
    }

    /** A result for the game: logged and kept. */
    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + " " + msg);
        results.add(code + ":" + msg);
    }

    public List<String> getResults() {
        return results;
    }

    public GetTokenResult getUser() {
        return user;
    }

    public void setActivityCallback(TWActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public void setExtraChangedCallBack(ExtraChangedCallBackAdapter callBack) {
        extraChangedCallBack = callBack;
    }

    /** Fired by the host when the channel's extras change. */
    public void onExtraChanged(int id, String channel, Bundle bundle) {
        if (extraChangedCallBack != null) {
            extraChangedCallBack.onExtraChanged(id, channel, bundle);
        }
    }

    public void setShowDialogForLoginResultError(boolean show) {
        showDialogForLoginResultError = show;
    }

    public void setLoginForResultListern(LoginForResultListern listener) {
        loginForResultListern = listener;
    }

    /** A channel login, checked with the TW server; the game hears of it when callbackToCp. */
    public void onLoginResultQudao(String result, boolean callbackToCp) {
        Log.i(TAG, "onLoginResultQudao " + result);
        checkLogin(result, callbackToCp);
    }

    public void onWXQQLoginResult(String loginParam, String mtype) {
        Log.i(TAG, "onWXQQLoginResult " + mtype + " " + loginParam);
        checkLogin(loginParam, true);
    }

    public void onLoginResult(String openId, String mtype) {
        Log.i(TAG, "onLoginResult " + mtype + " " + openId);
        checkLogin(openId, true);
    }

    private void checkLogin(String extension, final boolean callbackToCp) {
        String appID = TwBaseInfo.gAppId + "";
        String sign = TWEncryptUtils.md5("appID=" + appID + "channelID=" + TwBaseInfo.gChannelId
                + "extension=" + extension + TwBaseInfo.gAppKey);
        TwHttpUtils.getInstance().postURL_GETTOKEN()
                .addParams("appID", appID)
                .addParams("channelID", TwBaseInfo.gChannelId)
                .addParams("extension", extension)
                .addParams("sign", sign)
                .build().execute(new Callback<GetTokenResult>(GetTokenResult.class) {
                    @Override
                    protected void onNext(GetTokenResult result) {
                        user = result;
                        Log.i(TAG, "login checked, userID " + result.getUserID());
                        if (loginForResultListern != null) {
                            loginForResultListern.onSucceed(result);
                        }
                        if (callbackToCp) {
                            onResult(4, "login success " + result.getUserID());
                        }
                        LogReportUtils.getDefault().onLoginResult(result.getUsername(), String.valueOf(result.getUserID()));
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Log.i(TAG, "login check failed " + code + " " + msg);
                        if (showDialogForLoginResultError) {
                            ToastUtils.toastShow(context, msg);
                        }
                        if (loginForResultListern != null) {
                            loginForResultListern.onError(code, msg);
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}
