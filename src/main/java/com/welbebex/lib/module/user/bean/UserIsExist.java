/*
 * Response model with a plain string payload in obj, beside the inherited errCode and errMsg.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: IsExist
 */

public class UserIsExist extends BaseResponse {
    public String obj;
}
