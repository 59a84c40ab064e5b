package com.welbebex.android.template.bean.inner;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetail {
    public String itemCode;
    public String itemTitle;
    public String recommend;
    public String country;
    public String salePrice;
    public String marketPrice;
    public List<String> imageList;
    public List<String> attrList;
    public int inventory;
    public int maxBuyCount;
    /** "Y" = sold alone (no cart), "N" = can go into the cart. */
    public String single;
}
