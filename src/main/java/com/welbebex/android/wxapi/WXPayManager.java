/*
 * Starts a WeChat Pay request from an order's payment content. Callers get the singleton through
 * getInstance, which also replaces its stored Context, and must call setPayContent before pay().
 * pay() checks that WeChat is installed, registers APP_ID, copies the content into a PayReq and
 * sends it. The result later arrives at WXPayEntryActivity.
 */
package com.welbebex.android.wxapi;

import android.content.Context;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.android.wxapi.bean.inner.WechatPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayManager {
	
	private static final int TYPE_PAY = 1;
	private static final int TYPE_LOGIN = 2;
	private Context context;
	public static IWXAPI api;
	private static WXPayManager instance;
	private WechatPay.WechatPayContent payContent;
	private boolean registered = false;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. Each call overwrites
	 * the stored context, so pay() uses whichever Context was passed last.
	 */
	public synchronized static WXPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXPayManager();
		}
		instance .setContext(context);
		return instance;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setPayContent(WechatPay.WechatPayContent wechatPayContent) {
		this.payContent = wechatPayContent;
	}
	
	/**
	 * 微信支付
	 * */
	public void pay() {
		// This first IWXAPI is only used for the install check. If WeChat is missing, a tip is
		// shown and pay() returns without sending anything.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, false);
		}
			
		if (!api.isWXAppInstalled()) {
			// 提醒用户没有按照微信
			ToastUtil.show(context, context.getString(R.string.wxlogin_tip_no_wx));
			return;
		}
		// The API is rebuilt with the third argument set to true and registered with APP_ID before
		// the request is sent.
		api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, true);
		api.registerApp(WXEntryActivity.APP_ID);
			
		// Each PayReq field is copied one to one from payContent. payContent must have been set
		// before this point, or reading its fields throws a NullPointerException.
		PayReq req = new PayReq();
		req.appId = payContent.appid;
		req.partnerId = payContent.partnerid;
		req.prepayId = payContent.prepayid;
		req.packageValue = payContent._package;
		req.nonceStr = payContent.nonceStr;
		req.timeStamp = payContent.timestamp;
		req.sign = payContent.sign;
		Logger.log("订单信息======" + "appid:" + payContent.appid + "partnerid:" + payContent.partnerid + "prepayid:" + payContent.prepayid + "_package:" + payContent._package + "noncestr:" + payContent.nonceStr + "timestamp:" + payContent.timestamp + "sign:" + payContent.sign);
		api.sendReq(req);
	}
}
