/*
 * Cart line item made of string fields, numbers included, plus a boolean isSelect flag.
 */
package com.welbebex.lib.module.cart.bean;

public class CartProducts {

    public String depotid;

    public String logourl;

    public String sku;

    public String title_v2;

    public String subtitle_v2;

    public String num;

    public String pid;

    public String createtime;

    public String name;

    public String price;

    public String maxbuy;

    public boolean isSelect;

    /**
     * Prints only isSelect and pid, leaving out the ten other fields.
     */
    @Override
    public String toString() {
        return "CartProducts{" +
                "isSelect=" + isSelect +
                ", pid='" + pid + '\'' +
                '}';
    }
}
