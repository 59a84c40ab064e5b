/*
 * Response holder whose obj carries the total count as a string.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class CartGetTotalCount extends BaseResponse{
    public String obj;
}
