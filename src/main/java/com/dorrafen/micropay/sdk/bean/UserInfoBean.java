package com.dorrafen.micropay.sdk.bean;

/**
 * Account state of a wallet user (mpayQueryUserInfo).
 */
public class UserInfoBean {

	public String realName;
	public String balance;
	public String certifyStatus;
	public String certifyRank;
	public String mPayStatus;
	public String mobileNo;
	public String runtimeStatus;
	public String userStatus;
}
