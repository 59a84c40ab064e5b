/*
 * Response to re-adding an order's products to the cart; data.result is the outcome.
 */
package com.welbebex.android.template.bean.test;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 再次购买：把订单中的商品加入购物车
 */
public class BeanCartAdd extends BaseResponse {
    public Data data;

    public static class Data {
        public boolean result;
    }
}
