/*
 * Group-buy product list with a startNum. Each Groupon has ids, titles, an image, group and sale
 * prices kept as strings, and integer purchase-limit and stock counts. toString logs only code and
 * desc.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 团购商品列表
 */
public class BeanGrouponList extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Groupon> list;
        public int startNum;
    }

    public static class Groupon {
        public String groupId;
        public String itemCode;
        public String title;
        public String subtitle;
        public String groupImg;
        public String groupPrice;
        public String salePrice;
        public int limitNum;
        public int depotQuantity;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", desc=" + desc + "}";
    }
}
