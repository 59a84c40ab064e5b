/*
 * Reply to the product listing ads request, with obj left untyped.
 */
package com.welbebex.lib.module.product.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class ProductListingAds extends BaseResponse {

    public Object obj;
}
