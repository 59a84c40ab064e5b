/*
 * Response whose obj payload carries one boolean, cashVerify, tied to the cash-request
 * verification code.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistGetApplyCashVerificationCodeBean extends BaseResponse{
	public DistApplyCashVerificationCodeInfo obj;
	public static class DistApplyCashVerificationCodeInfo{
		public boolean cashVerify;
	}
}
