/*
 * Response to swapping for a sign-in coupon: award text, a description and a link address.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanSignSwappingCoupon extends BaseResponse {
    public Data data;

    public static class Data {
        public String description;
        public String award;
        public String linkaddress;
    }
}
