package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: find the password
 */

public class UserGetFindPwdCode extends BaseResponse {
    /**
     * The reply payload is a bare string rather than a nested object.
     */
    public String obj;
}
