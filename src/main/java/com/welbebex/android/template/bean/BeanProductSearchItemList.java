/*
 * Response for search results: data holds startNum and a ProductItem list; unlike the other
 * product list responses, it declares no toString.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ProductItem;

import java.util.List;

/**
 * 搜索商品结果
 */
public class BeanProductSearchItemList extends BaseResponse {

    public static class Data {
        public int startNum;
        public List<ProductItem> list;
    }

    public Data data;
}
