package com.dorrafen.micropay.util;

public final class Constants {

	/** Store key of the gateway's failure message, read by the result page as PAY_RESULT_MSG. */
	public static final String FAIL_INFOMATION = "PAY_RESULT_MSG";

	/** Whether the logged-in user has a bound card. */
	public static boolean hasBankCard;

	private Constants() {
	}
}
