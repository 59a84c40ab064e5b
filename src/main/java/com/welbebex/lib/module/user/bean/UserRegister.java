/*
 * Response model whose obj holds the string payload beside the inherited errCode and errMsg.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class UserRegister extends BaseResponse{

	public String obj;
}
