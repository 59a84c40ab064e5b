/*
 * Groups CartProducts under one depotid, with its taxrate, showtext and totalfee kept as strings.
 */
package com.welbebex.lib.module.cart.bean;

import java.util.List;

public class CartInfo {

    public String taxrate;

    public String depotid;

    public String showtext;

    public String depotName;

    public String totalfee;

    public List<CartProducts> cartProducts;

}
