/*
 * Product row shared by several lists; the prices stay strings, and toString prints only the code,
 * title and sale price.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 商品列表项 (home modules, cart recommendations, search results)
 */
public class ProductItem {
    public String itemCode;
    public String itemTitle;
    public String itemLogoUrl;
    public String country;
    public String salePrice;
    public String marketPrice;
    /**
     * inventory is an int, while maxBuyCount arrives as a string.
     */
    public int inventory;
    public String maxBuyCount;

    @Override
    public String toString() {
        return "{itemCode=" + itemCode + ", itemTitle=" + itemTitle + ", salePrice=" + salePrice + "}";
    }
}
