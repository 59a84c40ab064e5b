package com.dorrafen.micropay.sdk.bean;

/**
 * A supported bank and card type with its limits (querySupportBank).
 */
public class CardBinInfo {

	public String cardNo;
	public String bankCode;
	public String bankName;
	public String cardType;
	public String singleMaxAmount;
	public String dailyMaxAmount;
	public String smallIcon;
}
