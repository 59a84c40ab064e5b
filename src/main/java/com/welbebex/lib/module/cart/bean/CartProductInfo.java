/*
 * Holds a ListProduct list that starts empty rather than null.
 */
package com.welbebex.lib.module.cart.bean;

import java.util.ArrayList;
import java.util.List;

public class CartProductInfo {
    public List<ListProduct> list = new ArrayList<>();
}
