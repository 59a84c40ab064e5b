/*
 * Response model for one page of a user's coupons: obj carries the entry list plus the paging
 * counters totalNum, pages, pageSize and pageNo.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

/**
 * Desc: 我的优惠券列表
 */
public class UserCouponListBean extends BaseResponse {
    public UserCouponListInfo obj;

    public static class UserCouponListInfo {
        /**
         * Java defaults apply to any field left unset: null for this list and 0 for the counters
         * below.
         */
        public List<UserCouponList> list;
        public int totalNum;
        public int pages;
        public int pageSize;
        public int pageNo;
    }

    /**
     * Has the same fields as UserCouponDetailBean.CouponDetailInfo except Couponfeenew, all kept
     * as strings.
     */
    public static class UserCouponList {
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
        public String couponTypeName;
    }
}
