/*
 * One row of a product listing, with display titles, pictures, current and reference prices,
 * group-buy terms, depot and stock data. isFinished is its only boolean; every other field is a
 * string.
 */
package com.welbebex.lib.module.product.bean;

public class ProductList {

    public String pid;
    public String gbpid;
    public String name;
    public String title;
    public String subTitle;
    public String title_v2;
    public String subtitle_v2;
    public String picture;
    public String logourl;
    public String blogourl;
    public String price;
    public String referance_price;
    public String groupBuyDesc;
    public String groupBuyPrice;
    public String joinLimitNum;
    public boolean isFinished;
    public String depotName;
    public String origin;
    public String maxbuy;
    public String status;
}
