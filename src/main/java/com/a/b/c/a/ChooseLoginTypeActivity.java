/*
 * Full-screen screen that offers two login buttons. Each button closes the screen and calls
 * Tsdk.getInstance().login with LOGIN_TYPE_QQ or LOGIN_TYPE_WX. The layout and view ids are looked
 * up by name at runtime rather than through R constants. Activity results that arrive here are
 * forwarded to YSDKApi.onActivityResult.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.ysdk.api.YSDKApi;

//YSDK登录渠道选择界面
public class ChooseLoginTypeActivity extends Activity {

	private ImageView btnQQ;
	private ImageView btnWX;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// getIdentifier returns 0 when no layout has this name, and setContentView then fails.
		int layoutID = getResources().getIdentifier("tw_ysdklogin_layout", "layout", getPackageName());
		setContentView(layoutID);
		
		//QQ
		btnQQ = (ImageView) findViewById(getResources().getIdentifier("tw_imgbtn_qq", "id", getPackageName()));
		//WeChat   
		btnWX = (ImageView) findViewById(getResources().getIdentifier("tw_imgbtn_wx", "id", getPackageName()));
		
		btnQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击QQ渠道，关闭界面并以渠道1登录
				ChooseLoginTypeActivity.this.finish();
				Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_QQ);
			}
		});

		btnWX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击WX渠道，关闭界面并以渠道2登录
				ChooseLoginTypeActivity.this.finish();
				Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_WX);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of login activities started from this screen arrive here, not in the SDK.
		Log.i("eltator", "ChooseLoginTypeActivity.onActivityResult(requestCode, resultCode, data)");

		//注意：第三方渠道登录Activity结果统一由YSDKApi的onActivityResult方法分发
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
}
