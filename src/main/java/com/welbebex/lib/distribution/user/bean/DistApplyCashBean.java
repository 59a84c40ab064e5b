/*
 * Response whose obj payload carries a single boolean, apply, for a cash request.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistApplyCashBean extends BaseResponse{
	public DistAlipayInfo obj;
	public static class DistAlipayInfo{
		public boolean apply;
	}
}
