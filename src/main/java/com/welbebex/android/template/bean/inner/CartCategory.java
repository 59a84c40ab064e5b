/*
 * A named group of cart products, holding the products under it.
 */
package com.welbebex.android.template.bean.inner;

import java.util.List;

/**
 * 购物车分组 (one warehouse)
 */
public class CartCategory {
    public String name;
    public List<CartProduct> list;
}
