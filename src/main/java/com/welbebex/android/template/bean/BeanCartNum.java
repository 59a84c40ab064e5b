/*
 * Cart contents response holding a list of CartCategory under data; toString logs only code and
 * desc and leaves the cart contents out.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.CartCategory;

import java.util.List;

/**
 * 购物车：按仓库分组
 */
public class BeanCartNum extends BaseResponse {
    public Data data;

    public static class Data {
        public List<CartCategory> list;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", desc=" + desc + "}";
    }
}
