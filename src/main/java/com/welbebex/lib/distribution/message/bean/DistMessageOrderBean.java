package com.welbebex.lib.distribution.message.bean;

/** An order notice: commission and payfee in cents, commissionTime epoch milliseconds, isRead "1" once read. */
public class DistMessageOrderBean {

    public String orderId;
    public String contentId;
    public String contentName;
    public String commission;
    public String commissionTime;
    public String payfee;
    public String orderSource;
    public String isRead;
}
