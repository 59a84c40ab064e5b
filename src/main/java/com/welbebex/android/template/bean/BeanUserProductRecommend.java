/*
 * Paged response of recommended products; each item carries code, title, logo, country, sale
 * price, stock and maximum purchase count.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 为你推荐
 */
public class BeanUserProductRecommend extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Item> list;
        public int startNum;
    }

    public static class Item {
        public String itemCode;
        public String itemTitle;
        public String itemLogoUrl;
        public String country;
        public String salePrice;
        /**
         * inventory is an int, while maxBuyCount arrives as a string.
         */
        public int inventory;
        public String maxBuyCount;
    }
}
