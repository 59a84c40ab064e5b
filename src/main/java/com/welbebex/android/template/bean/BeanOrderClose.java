package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderClose extends BaseResponse {
    public OrderCloseInfo data;

    /**
     * Private type, so outside code cannot name it to read payNo.
     */
    private static class OrderCloseInfo {
        public String payNo;
        public String needpay;
    }
}
