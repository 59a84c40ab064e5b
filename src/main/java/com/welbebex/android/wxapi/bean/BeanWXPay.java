/*
 * Same shape as the other response bean with a different payload type; toString prints only data.
 */
package com.welbebex.android.wxapi.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.wxapi.bean.inner.WechatPay;

public class BeanWXPay extends BaseResponse {
	public WechatPay data;

	@Override
	public String toString() {
		return "{Data=" + data + "}";
	}
}
