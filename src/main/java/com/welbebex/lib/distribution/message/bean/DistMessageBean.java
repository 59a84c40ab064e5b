package com.welbebex.lib.distribution.message.bean;

/** A system notice; crt_time is epoch milliseconds. */
public class DistMessageBean {

    public String nid;
    public String title;
    public String content;
    public String crt_time;
    public String title_img;
}
