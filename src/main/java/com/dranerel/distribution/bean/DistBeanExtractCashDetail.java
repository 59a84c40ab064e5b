/*
 * Reply whose data holds userName, phone, account and boundType as strings, and minCash as a
 * BigDecimal, next to the shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.math.BigDecimal;

public class DistBeanExtractCashDetail extends BaseResponse {
    public Data data;

    public static class Data {
        public String userName;
        public String phone;
        public String account;
        public BigDecimal minCash;
        /** ALIPAY, WX or a bank. */
        public String boundType;
    }
}
