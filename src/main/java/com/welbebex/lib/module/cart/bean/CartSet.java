/*
 * Response holding CartInfo groups in obj, plus parentPosition and childPosition, both defaulting
 * to 0.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;

public class CartSet  extends BaseResponse {

    public ArrayList<CartInfo> obj;

    public int parentPosition;
    public int childPosition;
}
