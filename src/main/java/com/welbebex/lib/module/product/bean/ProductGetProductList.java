/*
 * Reply to a product list request, with obj left untyped for the caller.
 */
package com.welbebex.lib.module.product.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class ProductGetProductList extends BaseResponse {

    public Object obj;
}
