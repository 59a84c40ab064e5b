package com.welbebex.android.wxapi.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * Response wrapper whose data holds the UnionPay trade number.
 */
public class BeanUnionPay extends BaseResponse {
	public UnionPayInfo data;

	public static class UnionPayInfo {
		public String tn;
	}
}
