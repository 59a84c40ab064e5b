package com.welbebex.android.template.bean.inner;

/**
 * 支付结束事件：收到后关闭支付相关界面
 */
public class TemplateInnerPayException {
}
