package com.dorrafen.micropay.sdk.dao;

import de.greenrobot.dao.h;

/**
 * Ordinals 0 to 2 and column names must match the CREATE TABLE column order.
 */
public class UserStatusDao$Properties {

	public static final h UserId = new h(0, String.class, "userId", true, "USER_ID");
	public static final h SubmitTime = new h(1, Long.class, "submitTime", false, "SUBMIT_TIME");
	public static final h IsSubmit = new h(2, Boolean.class, "isSubmit", false, "IS_SUBMIT");
}
