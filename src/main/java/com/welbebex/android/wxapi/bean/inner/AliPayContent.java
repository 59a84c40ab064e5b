/*
 * Public string fields describing a payment order and its signature, named in snake_case; all
 * values, including total_fee, are kept as strings.
 */
package com.welbebex.android.wxapi.bean.inner;

public class AliPayContent {
	public String prestr;
	
	public String partner;
	
	public String seller_id;
	
	public String out_trade_no;
	
	public String subject;
	
	public String body;
	
	public String total_fee;
	
	public String notify_url;
	
	public String service;
	
	public String payment_type;
	
	public String _input_charset;
	
	public String it_b_pay;
	
	public String sign_type;
	
	public String sign;
}
