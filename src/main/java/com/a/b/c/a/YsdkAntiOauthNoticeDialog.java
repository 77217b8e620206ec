/*
 * Shows a non-cancelable notice dialog for anti-addiction instructions, with the title, message
 * and a modal flag passed in through fragment arguments by show(). Its confirm button clears
 * Tsdk's executing flag with changeExecuteState(false), first logs out when modal equals 1, and
 * then dismisses the dialog.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.gamesdk.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

public class YsdkAntiOauthNoticeDialog extends BaseDialogFragment {

    private static final String ARG_ANTI_OAUTH_TITLE = "ARG_ANTI_OAUTH_TITLE";
    private static final String ARG_ANTI_OAUTH_MSG = "ARG_ANTI_OAUTH_MSG";
    private static final String ARG_ANTI_OAUTH_MODAL = "ARG_ANTI_OAUTH_MODAL";

    @Override
    public void initView(View view) {
        // Back presses and touches outside the dialog do not dismiss it.
        setCancelable(false);
        // View ids are resolved from a type string and a name string through TwUtils.addRInfo.
        TextView textView = (TextView) view.findViewById(TwUtils.addRInfo("id", "tw_tv_top_title"));
        TextView tw_txt_authentication_content = (TextView) view.findViewById(TwUtils.addRInfo("id", "tw_txt_authentication_content"));
        Button confirm = (Button) view.findViewById(TwUtils.addRInfo("id", "tw_btn_authenticate"));
        final Bundle bundle = getArguments();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A modal value of 1 logs the user out before closing; any other value only closes
                // the dialog.
                if (bundle.getInt(ARG_ANTI_OAUTH_MODAL) == 1) {
                    Tsdk.getInstance().logout();
                }
                Tsdk.changeExecuteState(false);
                YsdkAntiOauthNoticeDialog.this.dismissAllowingStateLoss();
            }
        });
        // Title and message are applied only when both are non-empty; otherwise the texts from the
        // layout remain.
        if (bundle != null) {
            String topTitle = bundle.getString(ARG_ANTI_OAUTH_TITLE);
            if (!TextUtils.isEmpty(topTitle)) {
                String msg = bundle.getString(ARG_ANTI_OAUTH_MSG);
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(topTitle);
                    tw_txt_authentication_content.setText(msg);
                }
            }
        }
    }

    public static void show(Activity activity, String title, String msg, int modal) {
        YsdkAntiOauthNoticeDialog dialog = new YsdkAntiOauthNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ANTI_OAUTH_TITLE, title);
        bundle.putString(ARG_ANTI_OAUTH_MSG, msg);
        bundle.putInt(ARG_ANTI_OAUTH_MODAL, modal);
        dialog.setArguments(bundle);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but then the transaction is not kept if that state is restored.
        activity.getFragmentManager().beginTransaction().add(dialog, "YsdkAntiOauthNoticeDialog").commitAllowingStateLoss();
    }


    @Override
    public String getLayoutId() {
        return "tw_ysdk_antioauthnotice";
    }
}
