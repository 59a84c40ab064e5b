package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** Fee lines of a pre-order, in cents; type is set by the client. */
public class OrderShowFeePage extends BaseResponse {

    public FeeInfo obj;
    public String type;

    public static class FeeInfo {

        public String p_totalfee;
        public String postfee;
        public String ppatfee;
        public String totalfee;
        public String couponTotalFee;
        public String CouponPrice;
        public String CouponTitle;
        public String couponFee;
        public String couponfeenew;
        public int couponNum;
    }
}
