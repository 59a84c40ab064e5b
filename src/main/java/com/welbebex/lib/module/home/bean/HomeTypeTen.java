package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.module.product.bean.ProductList;
import java.util.List;

/** A home row of type 10: its products. */
public class HomeTypeTen {

    public List<ProductList> productList;
}
