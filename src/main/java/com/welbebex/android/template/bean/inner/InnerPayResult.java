/*
 * Event object carrying only whether a payment succeeded.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 支付结果事件
 */
public class InnerPayResult {
    public boolean isSuccess;
}
