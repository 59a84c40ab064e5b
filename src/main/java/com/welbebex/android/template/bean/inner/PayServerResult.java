/*
 * Payment lookup result for one payNo, with the paid amount kept as text.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 支付结果查询
 */
public class PayServerResult {
    public String payNo;
    /** "1" = paid, "0" = not paid. */
    public String payStatus;
    public String payMoney;
}
