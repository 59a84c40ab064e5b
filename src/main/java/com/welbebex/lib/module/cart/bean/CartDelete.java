/*
 * Response holding CartInfo groups in obj, plus two int positions that default to 0.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;

public class CartDelete extends BaseResponse{
    public ArrayList<CartInfo> obj;
    public int parentPosition;
    public int childPosition;

}
