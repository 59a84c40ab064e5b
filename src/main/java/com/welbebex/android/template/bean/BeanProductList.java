/*
 * Response for one page of products: Data holds startNum and a ProductItem list, and toString
 * nests Data's own string, e.g. data{Data=data{startNum=20list=[...]}}.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ProductItem;

import java.util.List;

/**
 * 商品列表数据实体
 */
public class BeanProductList extends BaseResponse {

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
