/*
 * Builds the parameter maps for each payment gateway service and sends them with post, which
 * completes, signs and submits them. Each builder returns a new mutable HashMap whose
 * ResultCodes.SERVICE entry names the operation. post adds the order number, partner id, return
 * URL, sign type and image version, computes an MD5 signature with the security key appended, and
 * posts the form. mContext must be set before post or mobilePayParams runs. SERVER_URL is filled
 * from the application config on the first post.
 */
package com.dorrafen.micropay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dorrafen.micropay.activity.SDKApplication;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkClient {

	/**
	 * Key of the operation name in a response; HttpsResponseHandler reads it into the service
	 * argument of handResponse.
	 */
	public static final String FUNCTION_ID = "service";
	public static final String NOTIFY_URL = "notifyUrl";
	public static final String ORDER_NO = "orderNo";
	public static final String PARTNER_ID = "partnerId";
	public static final String RETURN_CODE = "resultCode";
	public static final String RETURN_INFO = "resultMessage";
	public static final String RETURN_URL = "returnUrl";
	public static final String SIGN_INFO = "sign";
	/**
	 * Context used for the loading dialog in post and for device and SIM info in mobilePayParams;
	 * nothing in this class assigns it.
	 */
	public static Context mContext;
	/**
	 * One client for all gateway posts, separate from the one in HttpHelper and left with its
	 * default timeout.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	/**
	 * Null until the first post, which reads the serverUrl config entry, with a fallback gateway
	 * URL, and keeps the result for later posts.
	 */
	public static String SERVER_URL = null;
	/**
	 * Appended to the signing string in post; PARTNER_ID_VAL is written into every posted request
	 * under partnerId.
	 */
	public static String SECURITY_KEY = "";
	public static String PARTNER_ID_VAL = "";

	public static String NOTIFY_URL_VAL = "";

	/**
	 * Entries are ordered by ParamKeyComparator, and those with a null value are skipped, as is
	 * the sign entry itself. The rest are joined as key=value pairs with & and the key is appended
	 * with no separator. The result is encoded in charset, hashed with MD5 and hex-encoded. For
	 * example, entries a=1 and b=2 in that order with key K hash "a=1&b=2K"; a map with no usable
	 * entries hashes the key alone.
	 */
	private static String sign(Map<String, String> content, String key,
			String charset) throws Exception {
		StringBuilder signContent = new StringBuilder();
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
				content.entrySet());

		Collections.sort(infoIds, new ParamKeyComparator());

		for (Map.Entry<String, String> item : infoIds) {
			if (item.getValue() != null) {
				if (!item.getKey().equals(SIGN_INFO)) {
					signContent.append(item.getKey() + "=" + item.getValue()
							+ "&");
				}
			}
		}

		// Removes the & left after the last pair, so the key follows the final value directly.
		if (signContent.length() > 0) {
			signContent.deleteCharAt(signContent.length() - 1);
		}

		signContent.append(key);

		byte[] signed;
		try {
			byte[] signSrc = signContent.toString().getBytes(charset);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(signSrc);
			signed = messageDigest.digest();

			return new String(HexUtil.encodeHex(signed));
		} catch (Exception e) {
			// Encoding or digest failures are rethrown wrapped, with the original as the cause, so
			// post can pass them to the handler.
			throw new Exception("签名失败", e);
		}
	}

	public static Map<String, String> tradeInfoParams(String orderNo) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("tradeNo", orderNo);
		params.put(ResultCodes.SERVICE, "queryTradeInfo");

		return params;
	}

	public static Map<String, String> supportBankParams(String filter,
			String transactionType) {
		Map<String, String> params = new HashMap<String, String>();

		// A null filter leaves bankAccountNo out of the request.
		if (filter != null) {
			params.put("bankAccountNo", filter);
		}
		params.put("transactionType", transactionType);
		params.put(ResultCodes.SERVICE, "querySupportBank");

		return params;
	}

	public static Map<String, String> smsCaptchaSendParams(String sendBy,
			String sendNo, String smsContentTemplate) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("sendBy", sendBy);
		params.put("sendNo", sendNo);
		params.put("smsContentTemplate", smsContentTemplate);
		params.put(ResultCodes.SERVICE, "smsCaptchaSend");

		return params;
	}

	public static Map<String, String> bindCardQueryParams(String userId,
			String deviceId, String buyerUserId, String orderNo) {
		Map<String, String> params = new HashMap<String, String>();

		// The user is sent as buyerUserId, or as ResultCodes.USER_ID when buyerUserId is null or
		// blank, never both.
		if (buyerUserId == null || buyerUserId.trim().length() <= 0)
			params.put(ResultCodes.USER_ID, userId);
		else
			params.put("buyerUserId", buyerUserId);

		params.put("deviceId", deviceId);
		// tradeNo is included only for a non-blank order number.
		if (orderNo != null && orderNo.trim().length() > 0) {
			params.put("tradeNo", orderNo);
		}
		params.put(ResultCodes.SERVICE, "queryBindCard");

		return params;
	}

	public static Map<String, String> resetPayPasswordParams(String userId,
			String idno, String realName, String newpass, String businessType) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("userId", userId);
		params.put("certNo", idno);
		params.put("realName", realName);
		params.put("password", newpass);
		params.put("businessType", businessType);
		params.put(ResultCodes.SERVICE, "resetMPayPwd");

		return params;
	}

	public static Map<String, String> withdrawParams(String userId,
			String cardId, String amount, String payPassword, String orderNo,
			String notifyUrl) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("userId", userId);
		params.put("pactNo", cardId);
		params.put("amount", amount);
		params.put("password", payPassword);
		params.put("outBizNo", orderNo);
		params.put("notifyUrl", notifyUrl);
		params.put(ResultCodes.SERVICE, "mpayWithdraw");

		return params;
	}

	public static Map<String, String> saveBankCardParams(String cardNumber,
			String orderNo, String phoneNumber, String expDate, String cvv,
			String bankCode, String bankType) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("bankAccountNo", cardNumber);
		params.put("tradeNo", orderNo);
		params.put("mobileNo", phoneNumber);
		params.put("validDate", expDate);
		params.put("cvv2", cvv);
		params.put("bankCode", bankCode);
		params.put("bankType", bankType);
		params.put(ResultCodes.SERVICE, "saveBankCard");
		return params;
	}

	public static Map<String, String> validateBankCardParams(String cardNumber,
			String certNo, String realName, String cardType, String phoneNumber,
			String cvv, String expDate, String bankCode) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("bankAccountNo", cardNumber);
		params.put("certNo", certNo);
		params.put(ResultCodes.ACCOUNT_NAME, realName);
		params.put("cardType", cardType);
		params.put("mobileNo", phoneNumber);
		params.put("cvv2", cvv);
		params.put("validDate", expDate);
		params.put("bankCode", bankCode);
		params.put(ResultCodes.SERVICE, "validateBankCard");
		return params;
	}

	public static Map<String, String> mobileBindPayParams(String payPassword,
			String tradeNo, String cardNumber, String expDate, String cvv,
			String verifyCode, String bankCode, String bankType,
			String phoneNumber) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("payPassword", payPassword);
		params.put("tradeNo", tradeNo);
		params.put("bankAccountNo", cardNumber);
		params.put("validDate", expDate);
		params.put("cvv2", cvv);
		params.put("verifyCode", verifyCode);
		params.put("bankCode", bankCode);
		params.put("cardType", bankType);
		params.put(ResultCodes.SERVICE, "mobileBindPay");

		params.put("mobileNo", phoneNumber);
		return params;
	}

	public static Map<String, String> mobilePayParams(String orderNo,
			String realName, String phoneNumber, String certNo,
			String cardNumber, String bankCode, String cardType,
			String expDate, String cvv, boolean bindCard, String payPassword,
			String verifyCode, String pactNo, String certNoValidDate,
			String profession, String address) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("bankAccountNo", cardNumber);
		params.put("realName", realName);
		params.put("certNo", certNo);
		params.put("cardType", cardType);
		params.put("mobileNo", phoneNumber);
		params.put("validDate", expDate);
		params.put("cvv2", cvv);
		// Device id and SIM info are read through mContext, which must already be set.
		params.put("deviceId", UserInfoProvider.getDeviceId(mContext));
		params.put("smi", UserInfoProvider.getSimInfo(mContext));
		params.put("tradeNo", orderNo);
		params.put("bankCode", bankCode);
		// The boolean is sent as "1" or "0".
		params.put("isBind", bindCard ? "1" : "0");
		params.put("payPassword", payPassword);
		params.put("verifyCode", verifyCode);
		params.put("pactNo", pactNo);
		params.put(ResultCodes.SERVICE, "mobilePay");
		params.put("certNoValidDate", certNoValidDate);
		params.put("profession", profession);
		params.put("address", address);
		return params;
	}

	public static Map<String, String> bankCardBindingListParams(
			String customerId) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(ResultCodes.CUSTOMER_ID, customerId);
		params.put("purpose", "WITHDRAW");
		params.put(ResultCodes.SERVICE, "bankCardBindingList");

		return params;
	}

	public static Map<String, String> verifyCodeParams(String phone,
			String orderNo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("mobileNo", phone);
		params.put("tradeNo", orderNo);
		params.put(ResultCodes.SERVICE, "getVerifyCode");

		return params;
	}

	public static Map<String, String> realNameCertifyParams(String customerId,
			String realName, String idno) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", customerId);
		params.put("realName", realName);
		params.put("certNo", idno);
		params.put("certValidTime", "0");
		params.put(ResultCodes.SERVICE, "realNameCertifySimple");
		return params;
	}

	public static Map<String, String> mobileConfirmBindParams(
			String pactSn, String verifyCode, String payPwd, String customerId,
			String customerType) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("pactNo", pactSn);
		params.put("verifyCode", verifyCode);

		// TextUtils.isEmpty is true for null and empty strings, so without a password only pactNo,
		// verifyCode and the service name are sent.
		if (!TextUtils.isEmpty(payPwd)) {
			params.put("mPayPwd", payPwd);
			params.put("userId", customerId);
			params.put("partnerId", customerType);
		}

		params.put(ResultCodes.SERVICE, "mobileConfirmBind");
		return params;
	}

	public static Map<String, String> mobileAddBankCardParams(
			String customerType, String customerId, String bankNumber,
			String phoneNumber, String cvv, String expDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("partnerId", customerType);
		params.put("userId", customerId);
		params.put("bankAccountNo", bankNumber);
		params.put("mobileNo", phoneNumber);
		params.put("cvv2", cvv);
		params.put("validDate", expDate);
		params.put(ResultCodes.SERVICE, "mobileAddBankCard");
		return params;
	}

	public static Map<String, String> reSendVerifyCodeParams(String pactSn) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pactNo", pactSn);
		params.put(ResultCodes.SERVICE, "mobileReSendVerifyCode");
		return params;
	}

	public static Map<String, String> validateVerifyCodeParams(String verifySn,
			String verifyCode) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", verifySn);
		params.put("verifyCode", verifyCode);
		params.put(ResultCodes.SERVICE, "validateVerifyCode");

		return params;
	}

	public static Map<String, String> mobileLoginParams(String partnerId,
			String loginName, String loginPassword, String deviceInfo,
			String subDevInfo, String orderNo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("partnerId", partnerId);
		params.put("userName", loginName);
		params.put("loginPassword", loginPassword);
		params.put("deviceId", deviceInfo);
		params.put("sim", subDevInfo);
		params.put("tradeNo", orderNo);
		params.put(ResultCodes.SERVICE, "mobileLogin");

		return params;
	}

	public static Map<String, String> createTradeCreateParam(
			String customerType, String sellerUserId, String payTitle,
			String amount, String tradeMemo, String currency,
			String customerId, boolean useGoods, String tradeName,
			String incidentalFee, int authChannel, String bindCardCustomerId,
			String extra) {
		Map<String, String> params = new HashMap<String, String>();

		// A null trade name is sent as an empty string rather than dropped.
		params.put("tradeName", tradeName == null ? "" : tradeName);

		// With useGoods, one fixed goods entry is attached as a JSON array and kjTrade is 1;
		// otherwise kjTrade is 0 and no goods are sent.
		if (useGoods) {
			params.put(
					"goods",
					"[{\"outId\":\"1\",\"name\":\"no1\",\"memo\":\"memo1\",\"price\":\"1.0\",\"quantity\":\"1\","
							+ "\"otherFee\":\"0.0\",\"unit\":\"kg\",\"detailUrl\":\"1\",\"referUrl\":\"1\",\"category\":\"1\"}]");
			params.put("kjTrade", "1");
		} else {
			params.put("kjTrade", "0");
		}

		params.put("incidentalFee", incidentalFee);

		// orderType is added only for authChannel 1 or 2, as decimal text: 2 gives "2", while 0 or
		// 3 leave the key out.
		if (authChannel == 1 || authChannel == 2)
			params.put("orderType", "" + authChannel);

		// buyerUserId is added only when it is not null and not blank after trimming.
		if (bindCardCustomerId != null
				&& bindCardCustomerId.trim().length() > 0) {
			params.put("buyerUserId", bindCardCustomerId);
		}
		params.put("gatheringType", "MOBILE_PAY");
		params.put("sellerUserId", sellerUserId);
		params.put("tradeAmount", amount);
		params.put("currency", currency);
		params.put("tradeMemo", tradeMemo);
		params.put("outOrderNo", "22222");
		params.put(ResultCodes.CUSTOMER_TYPE, customerType);
		params.put(ResultCodes.SERVICE, "createTradeOrder");
		params.put(ResultCodes.USER_ID, customerId);
		params.put(ResultCodes.EXTRA, extra);

		return params;
	}

	public static Map<String, String> queryUserInfoParams(String userId,
			String customerType) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("userId", userId);
		params.put("partnerId", customerType);
		params.put(ResultCodes.SERVICE, "mpayQueryUserInfo");

		return params;
	}

	public static Map<String, String> pfPayParams(String orderNo,
			String bankAccountNo, String validDate, String cvv, String realName,
			String certNo) {
		Map<String, String> params = new HashMap<String, String>();
		// pactNo, payPassword and verifyCode are sent empty, and nfcPay is sent as "true".
		params.put("pactNo", "");
		params.put("tradeNo", orderNo);
		params.put("payPassword", "");
		params.put("verifyCode", "");
		params.put("bankAccountNo", bankAccountNo);
		params.put("cvv2", cvv);
		params.put("validDate", validDate);
		params.put("nfcPay", "true");
		params.put("realName", realName);
		params.put("certNo", certNo);
		params.put(ResultCodes.SERVICE, "mpayPFPay");

		return params;
	}

	public static Map<String, String> smsCaptchaVerifyParams(
			String captchaId, String userCaptcha) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("captchaId", captchaId);
		params.put("userCaptcha", userCaptcha);
		params.put(ResultCodes.SERVICE, "smsCaptchaVerify");

		return params;
	}

	public static Map<String, String> mobileLogoutParams(
			String customer_id_yijifu, String tradeNo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("partnerUserId", customer_id_yijifu);
		params.put("tradeNo", tradeNo);
		params.put(ResultCodes.SERVICE, "mobileLogout");

		return params;
	}

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat orderDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");

	/**
	 * Formats the current time to the millisecond as 17 digits and appends "AND", giving a
	 * 20-character order number.
	 */
	public static String genOrderNo() {
		return orderDateFormat.format(new Date()) + "AND";
	}

	/**
	 * Changes the given map in place. The common fields are added before signing so the signature
	 * covers them, and sign is added last.
	 */
	public static void post(Map<String, String> params,
			HttpsResponseHandler responseHandler) {
		// Shows a loading dialog only if none is showing. A ctrProgress handler gets a
		// non-cancelable one and must dismiss it itself, because HttpsResponseHandler leaves it
		// open.
		if (!LoadingDialogs.isLoadingShowing()) {
			if (responseHandler.ctrProgress) {
				LoadingDialogs.showLoading(mContext, false);
			} else {
				LoadingDialogs.showLoading(mContext);
			}
		}
		// An order number set by a builder or caller is kept; only a missing one is generated.
		if (!params.containsKey("orderNo")) {
			params.put("orderNo", genOrderNo());
		}
		// Always overwrites partnerId with PARTNER_ID_VAL, replacing any value a builder put
		// there.
		params.put("partnerId", PARTNER_ID_VAL);
		params.put("returnUrl", "http://payments.example:8004/help/notifyUrl.html");
		params.put("signType", "MD5");
		params.put("imageVersion", "1.1");
		String sign = null;
		try {
			sign = sign(params, SECURITY_KEY, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SdkClient", e.getMessage());
			// On a signing failure the handler gets status -1 and no body, and nothing is sent;
			// for a handler without ctrProgress this also closes the loading dialog just shown.
			responseHandler.onFailure(-1, null, null, e);
			return;
		}
		params.put(SIGN_INFO, sign);

		RequestParams requestParams = new RequestParams();

		// Every entry, including sign, becomes a form field.
		for (String infoId : params.keySet()) {
			String value = params.get(infoId);
			// only the parameter name is logged, values may hold passwords or card data
			Log.i("SdkClient", infoId);
			requestParams.put(infoId, value);
		}
		if (SERVER_URL == null) {
			SERVER_URL = SDKApplication.getInstance().getConfig("serverUrl",
					"https://payments.example/gateway");
		}
		Log.i("SdkClient", SERVER_URL);

		httpClient.post(SERVER_URL, requestParams, responseHandler);
	}

}
