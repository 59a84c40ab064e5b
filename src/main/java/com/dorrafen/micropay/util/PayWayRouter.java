package com.dorrafen.micropay.util;

import android.app.AlertDialog;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;

/**
 * Offers the next pay way: reading the card by NFC, or, without NFC ("only_account"),
 * completing the user's information first.
 */
public final class PayWayRouter {

	private PayWayRouter() {
	}

	public static AlertDialog open(BaseActivity activity, String payWay, boolean cancelable) {
		boolean useNfc = !"only_account".equals(payWay);
		String[] items = { useNfc ? "NFC读取银行卡" : "完善个人信息" };
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setItems(items, new UserInfoDialogListener(useNfc, activity, SDKApplication.getInstance()))
				.setCancelable(cancelable).create();
		dialog.show();
		return dialog;
	}
}
