/*
 * Response whose obj payload holds six string fields for a business card; rate is a String too, so
 * it must be parsed before any arithmetic.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistBusinessCardBean extends BaseResponse {
	public DistBusinessCardInof obj;
	public static class DistBusinessCardInof{
		public String nickname;
		public String headimgurl;
		public String tips;
		public String rule;
		public String rate;
		public String g_chan;
	}
}
