// Stand-in for the TW game SDK (outside code): the game's entry points. Launcher hooks, and the
// game's login, pay, logout and exit calls routed to the channel plug-ins that TWSDK built.
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;

public class TwAPI {

    private static TwAPI instance;

    public static TwAPI getInstance() {
        if (instance == null) {
            instance = new TwAPI();
        }
        return instance;
    }

    public void onLauncherCreate(Activity activity) {
        Log.i(TWSDK.TAG, "launcher created: " + activity.getClass().getSimpleName());
    }

    public void onLauncherResume(Activity activity) {
        Log.i(TWSDK.TAG, "launcher resumed: " + activity.getClass().getSimpleName());
    }

    public void onLauncherNewIntent(Intent intent) {
        Log.i(TWSDK.TAG, "launcher new intent: " + intent);
    }

    public void login(Activity activity) {
        Log.i(TWSDK.TAG, "game login");
        TWSDK.getInstance().getUserPlugin().login();
    }

    public void logout(Activity activity) {
        Log.i(TWSDK.TAG, "game logout");
        TWSDK.getInstance().getUserPlugin().logout();
    }

    public void exit(Activity activity) {
        Log.i(TWSDK.TAG, "game exit");
        TWSDK.getInstance().getUserPlugin().exit();
    }

    public void pay(Activity activity, TWPayParams payParams) {
        Log.i(TWSDK.TAG, "game pay " + payParams.getOrderID());
        TWSDK.getInstance().getPayPlugin().pay(payParams);
    }
}
