package com.welbebex.lib.distribution.message.bean;

/** One order (commission) notice; orderSource "1" is a product, else an essay. */
public class DistMessageOrderBean {
	public String commission;
	public String orderId;
	public String payfee;
	public String contentName;
	public String commissionTime;
	public String orderSource;
	public String isRead;
	public String contentId;
}
