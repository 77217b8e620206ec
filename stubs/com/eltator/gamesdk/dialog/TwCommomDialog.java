// Stand-in for the TW game SDK (outside code): the common message dialog, one text and one button.
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TwCommomDialog extends DialogFragment {

    private static TwCommomDialog defaultDialog;
    private String content;
    private View.OnClickListener liftClickListener;

    public static TwCommomDialog getDefault() {
        if (defaultDialog == null) {
            defaultDialog = new TwCommomDialog();
        }
        return defaultDialog;
    }

    public TwCommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwCommomDialog setDiaCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public TwCommomDialog setLiftClickListener(View.OnClickListener listener) {
        liftClickListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getActivity());
        text.setText(content);
        Button button = new Button(getActivity());
        button.setText("确定");
        button.setOnClickListener(liftClickListener);
        layout.addView(text);
        layout.addView(button);
        return layout;
    }
}
