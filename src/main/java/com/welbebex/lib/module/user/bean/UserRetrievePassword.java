package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: find the password
 */

public class UserRetrievePassword extends BaseResponse {
    /**
     * The payload is a bare string, the same shape as UserGetFindPwdCode.
     */
    public String obj;
}
