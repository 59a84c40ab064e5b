/*
 * Receives WeChat Pay results. onCreate and onNewIntent both pass the incoming intent to an IWXAPI
 * built with WXEntryActivity.APP_ID, which then calls onResp. For pay responses, success notifies
 * PayManager and every other code shows a cancel or error toast. Each branch of that switch
 * finishes the activity.
 */
package com.welbebex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.module.order.pay.PayManager;
import com.welbebex.lib.base.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("微信支付oncreate()");
		wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused, setIntent keeps getIntent() in step with the latest launch
		// before the new result is dispatched.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {// 微信支付
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:// 成功
				PayManager.getInstance(this).notifySuccess();
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消支付
				ToastUtil.show(WXPayEntryActivity.this, getString(R.string.wxpay_cancel));
				finish();
				break;
			case BaseResp.ErrCode.ERR_COMM:// 其它原因错误
				ToastUtil.show(WXPayEntryActivity.this, getString(R.string.wxpay_error));
				finish();
				break;
			// Denied, send-failed, unsupported and unknown codes all show the same generic error
			// message as ERR_COMM.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_SENT_FAILED:
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			default:
				ToastUtil.show(WXPayEntryActivity.this, getString(R.string.wxpay_error));
				finish();
				break;
			}
		}
	}
}
