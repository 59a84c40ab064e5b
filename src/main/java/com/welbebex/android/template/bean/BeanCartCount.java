/*
 * Response carrying the cart item count; toString prints the code and the count, or a null count
 * when data is missing.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanCartCount extends BaseResponse {
    public Data data;

    public static class Data {
        public int cartCount;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", cartCount=" + (data == null ? null : data.cartCount) + "}";
    }
}
