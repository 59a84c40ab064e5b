package com.dorrafen.micropay.util;

/**
 * Request parameter names and the result codes the SDK returns to its caller. The caller
 * (requestCode 300) reads 200 as paid, 300 as cancelled and 400 as failed.
 */
public final class ResultCodes {

	public static final String SERVICE = "service";
	public static final String USER_ID = "userId";
	public static final String ACCOUNT_NAME = "realName";
	public static final String CUSTOMER_ID = "userId";
	public static final String CUSTOMER_TYPE = "partnerId";
	public static final String EXTRA = "extra";
	public static final String PAY_TYPE = "payType";

	public static final int SUCCESS = 200;
	public static final int RESULT_DONE = 400;
	public static final int CANCELED = 300;
	public static final int FAILED = 400;
	public static final int FAILURE = 400;
	public static final int RESULT_FAILED = 400;
	public static final int RESULT_ERROR = 400;
	public static final int PROCESSING = 201;
	public static final int RESULT_PENDING = 201;

	public static final int WITHDRAW_SUCCESS = 200;
	public static final int WITHDRAW_PROCESSING = 201;
	public static final int WITHDRAW_FAIL = 400;
	public static final int WITHDRAW_DENIED = 401;
	public static final int ACCOUNT_ERROR = 402;

	private ResultCodes() {
	}
}
