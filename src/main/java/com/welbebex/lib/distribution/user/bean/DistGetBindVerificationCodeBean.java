/*
 * Response whose obj payload carries one boolean, bindVerify, tied to the card-binding
 * verification code.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistGetBindVerificationCodeBean extends BaseResponse{
	public DistBindVerificationCodeInfo obj;
	public static class DistBindVerificationCodeInfo{
		public boolean bindVerify;
	}
}
