/*
 * Same shape and toString output as BeanProductList but a separate type, so the two are not
 * interchangeable even though their fields match.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ProductItem;

import java.util.List;

/**
 * 商品列表数据实体
 */
public class BeanProductMainList extends BaseResponse {

    public static class Data {
        public int startNum;
        public List<ProductItem> list;

        @Override
        public String toString() {
            return "data{" + "startNum=" + startNum + "list=" + list + "}";
        }
    }

    public Data data;

    @Override
    public String toString() {
        return "data{" + "Data=" + data + "}";
    }
}
