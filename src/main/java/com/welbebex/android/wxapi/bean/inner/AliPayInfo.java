/*
 * Result message and code, together with the order content they come with.
 */
package com.welbebex.android.wxapi.bean.inner;

public class AliPayInfo {

	public String result_msg;

	public String result_code;
	
	public AliPayContent content;
}
