/*
 * Response holding how many coupons can be applied to the current order.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 可用于本单的优惠券数量
 */
public class BeanUserGrouponsCnt extends BaseResponse {
    public Data data;

    public static class Data {
        public int count;
    }
}
