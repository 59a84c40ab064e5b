/*
 * Response wrapper for cancelling an order; its data type declares no fields.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderCancel extends BaseResponse {
    public OrderCancelInfo data;

    public static class OrderCancelInfo {
    }
}
