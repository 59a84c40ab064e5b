package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: user get register code from backend
 */

public class UserGetVCode extends BaseResponse {
	/**
	 * The payload is a bare string, and any structure in it is left to the caller.
	 */
	public String obj;
}
