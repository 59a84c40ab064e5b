/*
 * Response bean adding a data payload to the base response; toString shows only that payload.
 */
package com.welbebex.android.wxapi.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.wxapi.bean.inner.AliPayInfo;

public class BeanAliPay extends BaseResponse {

	public AliPayInfo data;
	
	@Override
	public String toString() {
		return "{Data=" + data + "}";
	}
}
