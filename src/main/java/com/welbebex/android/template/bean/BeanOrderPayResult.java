/*
 * Response for a payment-result query: data carries payStatus, payNo and payMoney, all strings, so
 * payStatus arrives as text "0" or "1".
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 迭代查询支付结果
 */
public class BeanOrderPayResult extends BaseResponse {

    public static class OrderPayResult {
        public String payStatus; // 支付状态0未支付1已支付
        public String payNo; // 支付单号
        public String payMoney; // 支付金额
    }

    public OrderPayResult data;
}
