/*
 * Product row of five string fields: logourl, name, price, pid, num.
 */
package com.welbebex.lib.module.cart.bean;

public class ListProduct {
    public String logourl;
    public String name;
    public String price;
    public String pid;
    public String num;
}
