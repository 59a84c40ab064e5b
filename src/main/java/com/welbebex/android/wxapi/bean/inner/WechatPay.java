/*
 * Result message, code and nested content for a payment request; both toString methods join fields
 * with no separators between entries.
 */
package com.welbebex.android.wxapi.bean.inner;

public class WechatPay {

	public String result_msg;

	public String result_code;
	
	public WechatPayContent content;
	
	@Override
	public String toString() {
		return "{result_msg=" + result_msg +
				"result_code=" + result_code +
				"content=" + content + "}";
	}

	public static class WechatPayContent {
		/**
		 * package is a Java keyword, so this field name needs the underscore.
		 */
		public String _package;
		public String appid;
		public String sign;
		public String partnerid;
		public String prepayid;
		public String nonceStr;
		public String timestamp;
		
		@Override
		public String toString() {
			// The label for nonceStr is printed as noncestr.
			return "{_package=" + _package +
					"appid=" + appid +
					"sign=" + sign +
					"partnerid=" + partnerid +
					"prepayid=" + prepayid +
					"noncestr=" + nonceStr +
					"timestamp=" + timestamp + "}";
		}
	}
}
