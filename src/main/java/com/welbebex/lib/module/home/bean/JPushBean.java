/*
 * Plain holder for a numeric type, a url, a title and an orderid.
 */
package com.welbebex.lib.module.home.bean;

public class JPushBean {

    public int type;
    public String url;
    public String title;
    public String orderid;
}
