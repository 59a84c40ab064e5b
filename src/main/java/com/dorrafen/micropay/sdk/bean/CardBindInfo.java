package com.dorrafen.micropay.sdk.bean;

/**
 * A bank card bound to a user (queryBindCard, bankCardBindingList).
 */
public class CardBindInfo {

	public String resultCode;
	public String bankAccountNo;
	public String bankCardNo;
	public String bankName;
	public String cardType;
	public String bankCardType;
	public String mobileNo;
	public String bankCode;
	public String realName;
	public String bindId;

	public String getResultCode() {
		return resultCode;
	}
}
