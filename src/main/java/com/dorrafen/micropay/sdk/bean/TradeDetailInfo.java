/*
 * Holds one trade from the gateway's trade query, together with the query's result code and
 * message.
 */
package com.dorrafen.micropay.sdk.bean;

/**
 * A trade as the gateway's queryTradeInfo returns it.
 */
public class TradeDetailInfo {

	public String resultCode;
	public String resultMessage;
	public String tradeNo;
	public String outOrderNo;
	public String tradeStatus;
	public String tradeAmount;
	public String sellerRealName;
	public String swapCurrency;
	public String swapAmount;
	/**
	 * The rate is a double, while every amount field is kept as text.
	 */
	public double rate;
	public String realName;
	public String certNo;
	public String buyerId;
	public String orderType;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
