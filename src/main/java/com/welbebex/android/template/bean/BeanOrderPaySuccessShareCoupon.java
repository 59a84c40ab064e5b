/*
 * Response after a successful payment, carrying coupon fields plus title, description, image URL
 * and share URL, every one a string.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderPaySuccessShareCoupon extends BaseResponse {
    public OrderPaySuccessShareCouponInfo data;

    public static class OrderPaySuccessShareCouponInfo {
        public String couponfree;
        public String coupontips;
        public String title;
        public String description;
        public String imgUrl;
        public String shareUrl;
    }
}
