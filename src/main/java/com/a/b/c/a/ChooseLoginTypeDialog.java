/*
 * Dialog fragment offering two login channels, QQ and WeChat; each button closes the dialog and
 * then starts a Tsdk login with that button's login type.
 */
package com.a.b.c.a;

import android.view.View;

import com.eltator.gamesdk.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

//YSDK登录渠道选择弹窗，与 ChooseLoginTypeActivity 使用同一布局
public class ChooseLoginTypeDialog extends BaseDialogFragment {

    @Override
    public void initView(View view) {
        // Back presses and outside touches cannot close it, so the flow only continues through one
        // of the two buttons.
        setCancelable(false);
        //QQ
        view.findViewById(TwUtils.addRInfo("id", "tw_imgbtn_qq")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击QQ渠道，关闭弹窗并以渠道1登录
                dismissAllowingStateLoss();
                // The login starts only after the dismiss has been requested, so the dialog is
                // already closing when the channel flow begins.
                Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_QQ);
            }
        });
        //WeChat
        view.findViewById(TwUtils.addRInfo("id", "tw_imgbtn_wx")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击WX渠道，关闭弹窗并以渠道2登录
                dismissAllowingStateLoss();
                Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_WX);
            }
        });
    }

    @Override
    public String getLayoutId() {
        // Returned as a layout resource name, not a numeric id.
        return "tw_ysdklogin_layout";
    }
}
