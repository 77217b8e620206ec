// Stand-in for the TW log-report host (outside code): builds the media reporters and fans the
// SDK's events out to them. A login on the day after a user's first login is reported as
// retained.
package com.eltator.logreport;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.logreport.impl.AbstractReporter;
import com.eltator.logreport.sdk.MediaChannel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogReportUtils {

    private static final String TAG = "LogReport";
    private static LogReportUtils instance;
    private final List<AbstractReporter> reporters = Arrays.<AbstractReporter>asList(new MediaChannel());
    private Context context;

    public static LogReportUtils getDefault() {
        if (instance == null) {
            instance = new LogReportUtils();
        }
        return instance;
    }

    public void initLogReport(Context context) {
        Log.i(TAG, "initLogReport");
        this.context = context;
        for (AbstractReporter reporter : reporters) {
            reporter.initLogReport(context);
        }
    }

    public void onCreateReport(Context context, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateReport");
        for (AbstractReporter reporter : reporters) {
            reporter.onCreateReport(context, savedInstanceState);
        }
    }

    public void onLoginResult(String uname, String userid) {
        Log.i(TAG, "onLoginResult " + uname + " " + userid);
        for (AbstractReporter reporter : reporters) {
            reporter.onLoginResult(uname, userid);
        }
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        String firstDay = (String) SPUtils.get(context, "first_login_" + userid, "");
        if (firstDay.isEmpty()) {
            SPUtils.put(context, "first_login_" + userid, today);
        } else if (Long.parseLong(firstDay) + 1 == today) {
            onRetainedReport(uname, userid);
        }
    }

    public void onRetainedReport(String uname, String userid) {
        Log.i(TAG, "onRetainedReport " + uname + " " + userid);
        for (AbstractReporter reporter : reporters) {
            reporter.onRetainedReport(uname, userid);
        }
    }

    public void onPayReport(TWPayParams payParams, String payChannel, boolean isSuccess) {
        Log.i(TAG, "onPayReport " + payParams.getOrderID() + " " + payChannel + " " + isSuccess);
        for (AbstractReporter reporter : reporters) {
            reporter.onPayReport(payParams, payChannel, isSuccess);
        }
    }
}
