/*
 * Response for the red-packet coupon shared after payment, carrying the coupon text plus the
 * title, description, image and link used for the share.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 支付成功后分享的红包
 */
public class BeanShareCoupon extends BaseResponse {
    public Data data;

    public static class Data {
        public String couponfree;
        public String coupontips;
        public String title;
        public String description;
        public String imgUrl;
        public String shareUrl;
    }
}
