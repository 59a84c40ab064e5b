/*
 * One activity entry with string fields only, used in HomeQueryAct's activity list.
 */
package com.welbebex.lib.module.product.bean;

public class ActivityInfo {

    public String actid;
    public String acttype;
    public String actlink;
    public String acturl;
    public String acturl2;
    public String acturl3;
    public String title2;
    public String plist;
    public String discount;
}
