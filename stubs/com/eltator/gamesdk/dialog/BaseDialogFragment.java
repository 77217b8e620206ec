// Stand-in for the TW game SDK (outside code): a dialog fragment on a layout found by name.
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.gamesdk.utils.TwUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }
}
