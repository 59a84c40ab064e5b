package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderGoPay extends BaseResponse {
    public OrderGoPayInfo data;

    /**
     * Same two fields as BeanOrderClose's info type, but public here.
     */
    public static class OrderGoPayInfo {
        public String payNo;
        public String needpay;
    }
}
