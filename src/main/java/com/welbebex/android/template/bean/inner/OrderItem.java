/*
 * One order in the list; every field, including amounts and counts, is a string.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 订单列表项
 */
public class OrderItem {
    public String orderNo;
    public String orderStatus;
    public String createTime;
    public String needPay;
    public String totalCount;
}
