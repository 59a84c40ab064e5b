/*
 * Reacts to a tap on the first item of a choice dialog and ignores every other item. With useNfc
 * it closes the dialog, stores is_use_nfc as true in the application and calls onShow on the page
 * BaseActivity reports as current. Otherwise it stores complete_user_info as true and starts page
 * 23 without dismissing the dialog here.
 */
package com.dorrafen.micropay.util;

import android.content.DialogInterface;

import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;

/**
 * Handles the first choice of the dialog: either continues with NFC or opens
 * the page for completing the user info.
 */
final class UserInfoDialogListener implements
		android.content.DialogInterface.OnClickListener {

	private boolean useNfc;

	private BaseActivity activity;

	private SDKApplication application;

	UserInfoDialogListener(boolean useNfc, BaseActivity activity,
			SDKApplication application) {
		this.useNfc = useNfc;
		this.activity = activity;
		this.application = application;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BasePage basePage;
		switch (which) {
		case 0:
			if (useNfc) {
				dialog.dismiss();

				basePage = BaseActivity.getCurrentPage();
				application.put("is_use_nfc", true);
				basePage.onShow();
			} else {
				application.put("complete_user_info", true);
				PageFactory.startPage(activity, 23);
			}
			break;
		default:
			break;
		}
	}
}
