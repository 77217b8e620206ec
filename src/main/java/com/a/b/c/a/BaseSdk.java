/*
 * Defines the abstract lifecycle shared by a platform adapter. The public entry points initSDK,
 * loginSDK, logoutSDK and paySDK log and then delegate to abstract hooks that a subclass
 * implements. Protected callbacks such as initSucc, loginSucc and the pay, exit and logout success
 * methods let the subclass report outcomes back through TWSDK.onResult with fixed result codes.
 * One state field tracks progress from default through initing, inited and login to logined, and
 * status checks compare enum ordinals. A login requested before init is deferred through a flag
 * and retried when initSDK runs.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWSDKTools;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.statistics.util.Util;

import org.json.JSONObject;

public abstract class BaseSdk {

    /**
     * Declaration order matters: isInited, isLogined and isInvokeLogin compare ordinals, so
     * reordering or inserting constants changes what those checks return.
     */
    protected enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }
    protected SDKState state = SDKState.StateDefault;
    /**
     * Read once when the object is constructed, so later changes to TWSDK's context are not
     * reflected in this field.
     */
    protected Activity activity = TWSDK.getInstance().getContext();

    protected abstract void init();
    protected abstract void login();
    protected abstract void logout();
    protected abstract void exit();
    protected abstract void pay(TWPayParams payParams);
    public abstract void submitExtraData(TWUserExtraData extraData);
    protected abstract void getParams(TWSDKParams params);

    private void parseSDKParams(TWSDKParams params) {
        Log.i("eltator","f get params");
        getParams(params);
    }

    public boolean isLogined()
    {
        // True only in StateLogined, the last constant.
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    protected boolean isInited()
    {
        // True for StateInited and every later state, so a logged-in SDK also counts as
        // initialized.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * Set by loginSDK when login is requested before initialization; initSDK checks it after
     * init() to run the deferred login.
     */
    private boolean loginAfterInit;

    /**
     * Parameters reach the subclass through getParams before init() runs, so init implementations
     * can read them.
     */
    public void initSDK(TWSDKParams params){
        parseSDKParams(params);
        Log.i("eltator","f init sdk");
        init();
        if (loginAfterInit) {
            loginSDK();
        }
    }

    public void loginSDK(){
        Log.i("eltator","f login sdk");

        // Not yet initialized: the request is remembered and init starts instead of a login.
        if (!isInited()) {
            loginAfterInit = true;
            init();
            return;
        }
        // With no network the request is dropped without a callback, and state stays unchanged, so
        // a later call can retry.
        if(!TWSDKTools.isNetworkAvailable(TWSDK.getInstance().getContext())) {
            return;
        }

        // State is marked as login in progress before the subclass is called, and loginSucc later
        // moves it to StateLogined. Repeat calls while logged in do nothing.
        if (!isLogined()) {
            state = SDKState.StateLogin;
            login();
        }
    }




    public void logoutSDK(){
        Log.i("eltator","f logout sdk");
        logout();

    }

    public void paySDK(TWPayParams payParams){
        Log.i("eltator","f pay sdk");
        pay(payParams);
    }


    public boolean isInvokeLogin()
    {
        // True only in StateLogin, meaning a login has started but loginSucc has not run yet.
        return state.ordinal() >= SDKState.StateLogin.ordinal() && state.ordinal() < SDKState.StateLogined.ordinal();
    }


    protected void logoutSucc() {
        TWSDK.getInstance().onResult(8, "logout success");
    }

    protected void initSucc() {
        // State is updated before the result is reported.
        state = SDKState.StateInited;
        TWSDK.getInstance().onResult(1, "init success");
        Log.i("eltator", "init success");
    }
    protected void paySucc(){
        TWSDK.getInstance().onResult(10, "pay success");

    }
    protected void payFail(){
        TWSDK.getInstance().onResult(11, "pay fail");
    }
    protected void payCancel(){
        TWSDK.getInstance().onResult(33, "pay cancel");
    }
    protected void loginSucc() {
        // Only moves the state; unlike the other success hooks, nothing is reported through
        // onResult.
        state = SDKState.StateLogined;
    }

    protected void exitSucc(){
        TWSDK.getInstance().onResult(34, "exit success");
    }

    /**
     * Builds a JSON string from the given open id and token plus the device uuid, agent id and
     * site id read from the current context. If any put throws, the exception is printed and the
     * fields added so far are still returned.
     */
    protected String getThirdLoginParam(String openId, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", openId);
            json.put("access_token", token);
            json.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
            json.put("agent_id", CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()));
            json.put("site_id", CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
