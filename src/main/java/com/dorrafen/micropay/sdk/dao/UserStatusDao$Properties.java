package com.dorrafen.micropay.sdk.dao;

import de.greenrobot.dao.Property;

/**
 * Ordinals 0 to 2 and column names must match the CREATE TABLE column order.
 */
public class UserStatusDao$Properties {

	public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
	public static final Property SubmitTime = new Property(1, Long.class, "submitTime", false, "SUBMIT_TIME");
	public static final Property IsSubmit = new Property(2, Boolean.class, "isSubmit", false, "IS_SUBMIT");
}
