/*
 * Paged response of the user's coupons; each item has a fee, title, description, end time,
 * validity flag and code.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的优惠券
 */
public class BeanUserCoupon extends BaseResponse {
    public Data data;

    public static class Data {
        public List<CouponItem> list;
        public int startNum;
    }

    public static class CouponItem {
        /**
         * BigDecimal keeps the fee exact rather than rounding it as a double would.
         */
        public BigDecimal couponFee;
        public String title;
        public String desc;
        public String endTime;
        public boolean isValid;
        public String couponCode;
    }
}
