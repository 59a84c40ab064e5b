/*
 * Response model for one coupon, nested two levels deep: obj wraps a coupon field, and every
 * coupon value, amounts and dates included, is a string.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: 优惠券详情
 */

public class UserCouponDetailBean extends BaseResponse {
    public UserCouponDetailInfo obj;

    public static class UserCouponDetailInfo {
        public CouponDetailInfo coupon;
    }

    /**
     * Has the same fields as UserCouponListBean.UserCouponList, plus Couponfeenew.
     */
    public static class CouponDetailInfo {
        public String couponId;
        public String couponCode;
        public String couponType;
        public String status;
        public String title;
        public String description;
        public String couponFee;
        public String beginDate;
        public String endDate;
        public String dateType;
        public String fixed_term;
        public String fixed_begin_term;
        public String expire_time;
        public String Couponfeenew;
        public String couponTypeName;
    }
}
