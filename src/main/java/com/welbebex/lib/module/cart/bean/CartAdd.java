/*
 * Response holder whose obj field carries a single string result.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class CartAdd  extends BaseResponse{

    public String obj;
}
