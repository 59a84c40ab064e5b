/*
 * Response for confirming receipt whose data holds one boolean, result, which stays false if
 * unset.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderOldConfirmReceive extends BaseResponse {
    public OrderOldConfirmReceiveInfo data;

    public static class OrderOldConfirmReceiveInfo {
        public boolean result;
    }
}
