/*
 * WeChat login in two steps: sendAuthRequest asks the installed WeChat app for authorization with
 * scope snsapi_userinfo, and loginWithCode sends the code WeChat returns to
 * WechatApi.getAccessToken. The IWXAPI instance is held in a static field shared by all instances.
 */
package com.welbebex.android.base.helper;

import android.content.Context;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.module.wechat.api.WechatApi;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 微信登录
 *  
 */
public class LoginWxManager {

	private static final String TAG = "LoginWXManager";
	/** 微信App认证ID */
	private String appId = "YOUR_WECHAT_APP_ID";
	private Context context;

	/**
	 * Static, so it outlives this object and is shared by every LoginWxManager.
	 */
	public static IWXAPI wxApi;

	public LoginWxManager(Context context) {
		this.context = context;
	}

	/**
	 * 发送认证请求
	 * 
	 * @return boolean true:已发送认证请求; false:未安装微信
	 */
	public boolean sendAuthRequest() {
		boolean retVal = false;
		// The first instance, created with signature checking off, only tests whether WeChat is
		// installed; when it is, a new instance with signature checking on replaces it and the app
		// is registered.
		if (wxApi == null)
			wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
					appId, false);
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showTip(context, context.getString(R.string.wxlogin_tip_no_wx));
		} else {
			wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
					appId, true);
			// 将该app注册到微信
			wxApi.registerApp(appId);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// WeChat returns this state string unchanged with its response.
			req.state = "wechat_sdk_demo_test";
			boolean wxbool = wxApi.sendReq(req);
			Logger.debug(TAG, "发送微信请求：" + wxbool);
			// Returns true even when sendReq reports false; that result is only logged.
			retVal = true;
		}
		return retVal;
	}

	/**
	 * 登录请求
	 * @param code 微信授权码
	 */
	public void loginWithCode(String code) {
		// Clears the registered-user flag in UserPreferences before requesting the access token.
		UserPreferences.getInstance(context).setResigerUser(false);
		RequestParams params = new RequestParams();
		params.put("code", code);
		WechatApi.getInstance(context.getApplicationContext()).getAccessToken(
				params);
	}

}
