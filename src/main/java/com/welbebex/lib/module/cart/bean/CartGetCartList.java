/*
 * Cart list response: CartInfo groups in obj plus an isAllSelect flag.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class CartGetCartList  extends BaseResponse{
    public boolean isAllSelect;
    public List<CartInfo> obj;

}
