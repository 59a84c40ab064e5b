package com.dorrafen.micropay.sdk;

import android.app.Activity;
import android.content.Intent;

import com.dorrafen.micropay.util.SdkClient;

/**
 * Entry of the payment SDK: pays the trade tradeNo for the user uin, or withdraws a wallet user's
 * balance to their bound card, and returns the result code to the caller's onActivityResult under
 * requestCode.
 */
public final class YiJiPayPlugin {

	private YiJiPayPlugin() {
	}

	public static void startPay(Activity activity, int requestCode, String partnerId, String sellerId,
			String tradeNo, String signKey, String uin) {
		SdkClient.PARTNER_ID_VAL = partnerId;
		SdkClient.SECURITY_KEY = signKey;
		Intent intent = new Intent(activity, YijiPayActivity.class);
		intent.putExtra(YijiPayActivity.EXTRA_PARTNER_ID, partnerId);
		intent.putExtra(YijiPayActivity.EXTRA_SELLER_ID, sellerId);
		intent.putExtra(YijiPayActivity.EXTRA_TRADE_NO, tradeNo);
		intent.putExtra(YijiPayActivity.EXTRA_USER_ID, uin);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Withdraws from the wallet user userId's balance under the host's order number outBizNo. */
	public static void startWithdraw(Activity activity, int requestCode, String partnerId, String userId,
			String outBizNo, String notifyUrl, String signKey) {
		SdkClient.PARTNER_ID_VAL = partnerId;
		SdkClient.SECURITY_KEY = signKey;
		Intent intent = new Intent(activity, YijiPayActivity.class);
		intent.putExtra(YijiPayActivity.EXTRA_MODE, "2");
		intent.putExtra(YijiPayActivity.EXTRA_PARTNER_ID, partnerId);
		intent.putExtra(YijiPayActivity.EXTRA_USER_ID, userId);
		intent.putExtra(YijiPayActivity.EXTRA_OUT_BIZ_NO, outBizNo);
		intent.putExtra(YijiPayActivity.EXTRA_NOTIFY_URL, notifyUrl);
		activity.startActivityForResult(intent, requestCode);
	}
}
