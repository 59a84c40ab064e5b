package com.welbebex.lib.distribution.message.bean;

/** One system notice; crt_time in milliseconds. */
public class DistMessageBean {
	public String nid;
	public String title;
	public String content;
	public String crt_time;
	public String title_img;
}
