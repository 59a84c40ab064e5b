package com.welbebex.android.template.product.activity;

/**
 * 商品详情页: the screen every caller starts with EXTRA_ITEM_CODE; all of its work is in the base.
 */
public class ProductDetailActivity extends ProductDetailActivityBase {
}
