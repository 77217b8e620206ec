/*
 * Lazily created singleton that drives QQ and WeChat logins and passes results to TWSDK. The QQ
 * path creates the Tencent instance on first use and logs in with scope "all". Its answer reaches
 * BaseUiListener only after onQQActivityResult forwards the activity result. On ret 0 it builds a
 * JSON login parameter for TWSDK.onWXQQLoginResult. The WeChat path registers the IWXAPI on first
 * use and sends an auth request. toGetWXOpenid hands a WeChat openid to TWSDK.onLoginResult.
 * initQqAndQxLogin sets up both paths ahead of time.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginControl implements TencentControlCallBack {
	private static TencentLoginControl mInstance;
	public Tencent mTencent;
	/**
	 * Static, so every instance shares one WeChat API object once regToWX has run.
	 */
	public static IWXAPI api;//微信SDK控制器


	/**
	 * The same listener serves login and onActivityResultData, so forwarded results reach
	 * doComplete.
	 */
	private IUiListener mQQLoginListener = new BaseUiListener();

	public static TencentLoginControl getInstance(){
		if (mInstance == null )
			mInstance = new TencentLoginControl();
		return mInstance;
	}

	private void getQQInstance(Activity context ){
		String qqAppId = TwBaseInfo.gQQAppId;
		Log.i("qqlogin","getQQInstance  qqappid : "+ qqAppId );
		mTencent = Tencent.createInstance(qqAppId, context );
	}

	private void regToWX(Activity context ){

		String wxAppId = TWHttpUtils.getStringFromMateData(context,"ELTATOR_WXAPPID");
		api = WXAPIFactory.createWXAPI(context, TwBaseInfo.gWXAppId, true);
		api.registerApp(wxAppId );
	}


	public void doQQLogin( Activity context ) {
		if ( mTencent == null ) {
			getQQInstance( context );
		}
		Log.i("qqlogin","doQQLogin  mTencent : "+ mTencent );
		// Without a prior initQqAndQxLogin, the first call creates mTencent from the given
		// activity.
		mTencent.login( context, "all", mQQLoginListener);
	}

	@Override
	public void doWXLogin(Activity context) {
		//微信登陆
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks the user to grant access to profile information.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		if ( null == api) {
			regToWX( context);
		}
		api.sendReq(req);

	}

	@Override
	public void initQqAndQxLogin(Activity context) {
		regToWX(context);
		getQQInstance( context );
	}

	@Override
	public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("qqlogin","onQQActivityResult  mTencent : "+ mTencent );
		// The host activity's onActivityResult must call this, or the QQ login answer never
		// reaches mQQLoginListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
	}


	@Override
	public void toGetWXOpenid( String openId) {

		TWSDK.getInstance().onLoginResult(openId, TwBaseInfo.gTencentMtype);

	}

	private class BaseUiListener implements IUiListener{


		protected void doComplete(JSONObject values) {
			Log.e("qqlogin","doComplete: " + values.toString() );
			// optInt yields 0 when "ret" is absent, so a reply without it is treated as success.
			int ret = values.optInt("ret");
			if ( ret == 0 ) {
				String access_token = values.optString("access_token");
				String openID = values.optString("openid");

				String loginParam = getQqLoginParam(openID,access_token);

				TWSDK.getInstance().onWXQQLoginResult(loginParam, TwBaseInfo.gTencentMtype );

			}else {
				ToastUtils.toastShow(TwBaseInfo.gContext,"QQ授权登录失败！");
			}

		}

		protected String getQqLoginParam(String openId, String accessToken) {
			// Building the parameter also sets the global login type to 1 as a side effect.
			TwBaseInfo.gTencentLoginType=1;
			JSONObject loginParam=new JSONObject();
			// A failing put is only printed, so the returned JSON may lack the later fields.
			try {
				loginParam.put("openid",openId);
				loginParam.put("access_token",accessToken);
				loginParam.put("uuid", Util.getDeviceParams(TwBaseInfo.gContext));
				loginParam.put("agent_id", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext));
				loginParam.put("site_id", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext));
				loginParam.put("tencent_type", "QQ");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("qqlogin","loginParam = " +loginParam.toString() );
			return loginParam.toString();
		}


		@Override
		public void onCancel() {
			Log.i("qqlogin","onCancel" );

		}
		@Override
		public void onComplete(Object response) {
			// A null response or an empty JSON object ends the login with only a log entry.
			if (response == null ) {
				Log.e("qqlogin","登录失败，返回值为空" );
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Log.e("qqlogin","登录失败，返回值为空" );
				return ;
			}
			Log.i("qqlogin","登录成功" );
			doComplete(jsonResponse);
		}

		@Override
		public void onError(UiError e) {
			Log.e("qqlogin","onError: " + e.errorDetail);
		}
	}


}
