/*
 * Receives WeChat SDK callbacks. onCreate builds an IWXAPI for APP_ID and passes the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity. For login responses,
 * onResp posts a WechatLogin event on the default EventBus. The event carries either the
 * authorization code or the marker "ERR_USER_CANCEL", so subscribers learn the outcome without
 * holding a reference to this activity. Share responses close the activity, and the other listed
 * command types only show a toast.
 */
package com.welbebex.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.wechat.bean.WechatLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity {
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;
	// 向微信注册自己应用的APP id
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String TAG = "WXEntryActivity";

	Context hostContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
		Logger.logWithTag(TAG, "oncreate()");
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// handleIntent reads the extras WeChat put into the intent and dispatches to onReq or
		// onResp, with this activity as the handler.
		wxApi.handleIntent(getIntent(), this);
	}

	private void parseAuthResponse(Intent intent) {
		SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
		}
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The parent callback activity sees the response before the login and share switch below
		// runs.
		super.onResp(resp);
		Logger.log("微信返回的值:"+resp.getType());
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH: // 登录
			// Every failure code posts the same "ERR_USER_CANCEL" code, so a subscriber cannot
			// tell a cancel from a denial or an error by the event alone. Among the failure codes,
			// only ERR_USER_CANCEL and ERR_AUTH_DENIED also call finish().
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_UNSUPPORT:// 不支持
				WechatLogin bean = new WechatLogin();
				bean.code = "ERR_USER_CANCEL";
				EventBus.getDefault().post(bean);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
				bean = new WechatLogin();
				bean.code = "ERR_USER_CANCEL";
				EventBus.getDefault().post(bean);
				finish();
				break;
			case BaseResp.ErrCode.ERR_COMM:// 普通错误
				bean = new WechatLogin();
				bean.code = "ERR_USER_CANCEL";
				EventBus.getDefault().post(bean);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
				Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
				bean = new WechatLogin();
				bean.code = "ERR_USER_CANCEL";
				EventBus.getDefault().post(bean);
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:// 登陆成功,
				// Success posts the code only when the response is a SendAuth.Resp with a
				// non-empty code. Otherwise nothing is posted and the activity stays open.
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					String result = authResp.code;
					if (!TextUtils.isEmpty(result)) {
						Logger.log( "获取的code值：" + result);
						WechatLogin codeEvent = new WechatLogin();
						codeEvent.code = result;
						EventBus.getDefault().post(codeEvent);
						finish();
					}
				}
				break;
			default:
				bean = new WechatLogin();
				bean.code = "ERR_USER_CANCEL";
				EventBus.getDefault().post(bean);
				break;
			}
			break;
		// A share result needs no further handling, so the activity just closes.
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: // 分享
			finish();
			break;
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Toast.makeText(this, "COMMAND_GETMESSAGE_FROM_WX",
					Toast.LENGTH_SHORT).show();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Toast.makeText(this, "COMMAND_SHOWMESSAGE_FROM_WX",
					Toast.LENGTH_SHORT).show();
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			ToastUtil.show(this, "微信支付回调");
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			Toast.makeText(this, "COMMAND_LAUNCH_BY_WX", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		
	}
}
