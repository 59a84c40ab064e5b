/*
 * Maps an order or parcel status code to display text from resources, checking six known codes in
 * turn.
 */
package com.welbebex.android.template.util;

import android.content.Context;

import com.welbebex.android.R;

/**
 * 订单/包裹状态码的显示文字
 */
public class OrderStatusHelper {

    public static String getStatusText(Context context, String code) {
        if ("WAITPAY".equals(code)) {
            return context.getString(R.string.order_status_waitpay);
        } else if ("WAITDELIVER".equals(code)) {
            return context.getString(R.string.order_status_waitdeliver);
        } else if ("DELIVERED".equals(code)) {
            return context.getString(R.string.order_status_delivered);
        } else if ("RECEIVED".equals(code)) {
            return context.getString(R.string.order_status_received);
        } else if ("FINISH".equals(code)) {
            return context.getString(R.string.order_status_finish);
        } else if ("CLOSE".equals(code)) {
            // CLOSE takes its text from a user_order resource, not from the order_status set.
            return context.getString(R.string.user_order_has_closed);
        }
        // Any other code is shown as the raw code itself, so X stays X, and null gives an empty
        // text.
        return code == null ? "" : code;
    }
}
