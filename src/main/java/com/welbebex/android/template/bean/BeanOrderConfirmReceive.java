/*
 * Response wrapper for confirming receipt; OrderConfirmReceiveInfo declares no fields, so data
 * holds no values of its own.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderConfirmReceive extends BaseResponse {
    public OrderConfirmReceiveInfo data;

    public static class OrderConfirmReceiveInfo {
    }
}
