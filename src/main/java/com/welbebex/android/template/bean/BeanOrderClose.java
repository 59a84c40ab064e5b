package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderClose extends BaseResponse {
    public OrderCloseInfo data;

    /**
     * Public type, so outside code can name it to read payNo.
     */
    public static class OrderCloseInfo {
        public String payNo;
        public String needpay;
    }
}
