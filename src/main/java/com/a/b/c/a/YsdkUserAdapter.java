/*
 * Bridges TWUserAdapter calls to the Tsdk singleton. Constructing the adapter initializes Tsdk
 * with TWSDK's parameters, and login, logout, exit and extra-data submission are forwarded to the
 * matching Tsdk methods. Support for a method is decided by a comma-separated list read through
 * CommonFunctionUtils.getControlType.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserAdapter;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.utils.TWArrays;
import com.eltator.gamesdk.base.CommonFunctionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class YsdkUserAdapter extends TWUserAdapter {

    public YsdkUserAdapter(Activity activity){
        Log.d("eltator", "reflect b constronter u");

        // If no parameters are loaded yet, onAppAttachBaseContext is invoked with the current
        // application, so initSDK below gets whatever parameters that step produces.
        if (TWSDK.getInstance().getSDKParams()==null){
            //这里增加容错处理，避免应用未连接方法导致sdk无初始化参数
            Application app = TWSDK.getInstance().getContext().getApplication();
            TWSDK.getInstance().onAppAttachBaseContext(app,app);//模拟调用连接方法
        }

        // Initialization runs in the constructor rather than waiting for the first login() call.
        Tsdk.getInstance().initSDK(TWSDK.getInstance().getSDKParams());
    }

    @Override
    public void startGameCenter(String param) {

    }


    @Override
    public void login() {
        Log.i("eltator", "f login sdk");
        Tsdk.getInstance().loginSDK();
    }

    @Override
    public void submitExtraData(TWUserExtraData extraData) {
        // Base class handling runs first, and then Tsdk receives the same data.
        super.submitExtraData(extraData);
        Tsdk.getInstance().submitExtraData(extraData);
    }

    @Override
    public void logout() {
        Log.i("eltator", "f logout sdk");
        Tsdk.getInstance().logoutSDK();
    }



    @Override
    public void exit() {
        Log.i("eltator", "f exit sdk");
        Tsdk.getInstance().exit();
    }
    @Override
    public boolean isSupportMethod(String pMethodName) {
        Log.d("eltator", "method : isSupportMethod");
        // 获取支持的方法
        String mMethodString = CommonFunctionUtils.getControlType(TWSDK.getInstance().getContext());
        ArrayList<String> list = new ArrayList<String>();
        // The string is split on commas by hand: "login,pay,exit" yields login and pay inside the
        // loop and exit as the final piece. Pieces are not trimmed, so " pay" differs from "pay",
        // and an empty string yields a single empty entry.
        while (mMethodString.contains(",")) {
            int index = mMethodString.indexOf(",");
            String mTempMethodString = mMethodString.substring(0, index);
            mMethodString = mMethodString.substring(mMethodString.indexOf(",") + 1, mMethodString.length());
            list.add(mTempMethodString);
        }
        list.add(mMethodString);

        String[] mMethodssList = new String[list.size()];
        for (int k = 0; k < list.size(); k++) {
            mMethodssList[k] = list.get(k);
            Log.d("eltator", "method : " + mMethodssList[k]);
        }

        return TWArrays.contain(mMethodssList, pMethodName);
    }
    private Class<?> cls;
    private Object obj;
    private void reflectMethod(String pMethodName) {
        try {
            Method mReflex = cls.getMethod(pMethodName);
            mReflex.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
