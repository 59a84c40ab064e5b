/*
 * Response model: obj holds one used flag beside the inherited errCode and errMsg.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: 使用优惠券
 */

public class UseCouponBean extends BaseResponse {
    public UseCouponInfo obj;

    public static class UseCouponInfo {
        public boolean used;
    }
}
