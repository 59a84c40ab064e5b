/*
 * Response model whose obj payload carries a coupon's type, name and title, beside the inherited
 * error fields.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: 兑换优惠券
 */

public class ExchangeCouponCodeBean extends BaseResponse {
    public ExchangeCouponCodeInfo obj;

    public static class ExchangeCouponCodeInfo {
        public String couponType;
        public String couponName;
        public String title;
    }
}
