// Stand-in for the TW game SDK (outside code): the progress dialog shown while a post runs.
package com.eltator.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class TwLoadingDialog {

    private static ProgressDialog dialog;

    public static void showDialogForLoading(Activity activity, String msg) {
        cancelDialogForLoading();
        dialog = ProgressDialog.show(activity, null, msg);
    }

    public static void cancelDialogForLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
