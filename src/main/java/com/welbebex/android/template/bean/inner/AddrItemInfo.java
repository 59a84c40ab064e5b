/*
 * One region option, identified by a string id and shown by its name.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 省市区
 */
public class AddrItemInfo {
    public String id;
    public String name;
}
