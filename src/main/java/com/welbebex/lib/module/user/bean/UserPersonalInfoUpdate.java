/*
 * Response model for a profile update: obj carries one updated flag, which is false unless
 * something sets it.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: 更新用户信息
 */

public class UserPersonalInfoUpdate extends BaseResponse {
    public UpdateUserPersonalInfo obj;

    public static class UpdateUserPersonalInfo {
        public boolean updated;
    }
}
