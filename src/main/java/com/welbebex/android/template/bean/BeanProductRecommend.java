/*
 * Response for recommended products: data holds startNum and a list of Product entries with title,
 * image, prices, warehouse and inventory. Prices are double except couponPrice, which is float.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

/**
 * 首页推荐商品实体
 */
public class BeanProductRecommend extends BaseResponse {

    public Data data;

    public static class Data {

        public ArrayList<Product> list;
        public int startNum;
    }

    public static class Product {
        public String itemCode;
        public String itemTitle; // 标题
        public String itemLogoUrl; // 图片地址
        public String brandId;
        public String country;
        public double salePrice; // 售价
        public double marketPrice; // 市场价格
        public float couponPrice; // 优惠券价格
        public String itemType; // PLU、ALL
        public String putaway;
        public String warehouseCode;
        public String warehouseName;
        public String productCode;
        public int inventory;

        /**
         * True only for the exact text "PLU"; "ALL", null or lowercase "plu" all give false.
         */
        public boolean isPLU() {
            return "PLU".equals(itemType);
        }
    }
}
