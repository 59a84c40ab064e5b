package com.welbebex.lib.module.order.bean;

/** A tick of the order list countdown. */
public class OrderQueryTimeBean {

    public String time;
}
