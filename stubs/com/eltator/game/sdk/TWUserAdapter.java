// Stand-in for the TW game SDK (outside code): base class of the user (login) plug-in.
package com.eltator.game.sdk;

import android.util.Log;

public abstract class TWUserAdapter {

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void startGameCenter(String param);

    public abstract boolean isSupportMethod(String methodName);

    public void submitExtraData(TWUserExtraData extraData) {
        Log.i(TWSDK.TAG, "submitExtraData " + extraData);
    }
}
