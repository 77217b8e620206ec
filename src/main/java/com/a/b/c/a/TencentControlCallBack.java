/*
 * Contract for QQ and WeChat login handling, including forwarded activity results and a WeChat
 * open id.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.content.Intent;

/**
 * QQ / 微信 登录控制
 */
public interface TencentControlCallBack {

	void doWXLogin(Activity context);

	void initQqAndQxLogin(Activity context);

	void onQQActivityResult(int requestCode, int resultCode, Intent data);

	void toGetWXOpenid(String openId);
}
