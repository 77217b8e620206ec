// Stand-in for the TW log-report host (outside code): base class of a media reporter.
package com.eltator.logreport.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;

public abstract class AbstractReporter {

    public abstract void initLogReport(Context context);

    public abstract void onCreateReport(Context context, Bundle savedInstanceState);

    public abstract void onRetainedReport(String uname, String userid);

    public abstract void onPayReport(TWPayParams payParams, String payChannel, boolean isSuccess);

    public void onLoginResult(String uname, String userid) {
        Log.i("LogReport", getClass().getSimpleName() + " login " + uname + " " + userid);
    }
}
