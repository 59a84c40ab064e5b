/*
 * Contact-us screen offering four channels: phone, WeChat, QQ and email. onCreate binds the views
 * and creates the WeChat API handle once; the WeChat dialog checks installation through that
 * handle later. onClick compares the clicked view by reference with each stored field. Phone and
 * WeChat first ask for confirmation in a dialog. QQ and email only copy a fixed text to the
 * clipboard and show a toast.
 */
package com.welbebex.android.distribution.user.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DistUserContactUsActivity extends ApActivity implements View.OnClickListener {
	
	private TextView titleView;
	private LinearLayout callLayout;
	private RelativeLayout wxLayout;
	private RelativeLayout qqLayout;
	private LinearLayout emailLayout;
	private RelativeLayout backButton;
	
	/**
	 * Overwritten on every call to checkWxInstalled, so it holds the result of the latest check.
	 */
	private boolean wxAvailable;
	private IWXAPI wxApi;
	private String wxAccount = "shop_service";
	private String qqNumber = "800000000";
	/**
	 * This app id is passed to createWXAPI in onCreate, and every later WeChat query goes through
	 * the handle built from it.
	 */
	private String wxAppId = "YOUR_WX_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_user_contact_activity);

		titleView = (TextView) findViewById(R.id.titleTV);
		titleView.setText(getString(R.string.dist_contact));

		callLayout = (LinearLayout) findViewById(R.id.contactUscallView);
		backButton = (RelativeLayout) findViewById(R.id.backBtn);
		wxLayout = (RelativeLayout) findViewById(R.id.contactUsWxView);
		qqLayout = (RelativeLayout) findViewById(R.id.contactUsQQView);
		emailLayout = (LinearLayout) findViewById(R.id.emailLL);

		backButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);

		TextView contactUsContent3TV = (TextView) findViewById(R.id.contactUsContent3TV);
		// Makes the text look bold by setting a paint flag rather than by changing the typeface.
		contactUsContent3TV.getPaint().setFakeBoldText(true);

		// Created once per screen and kept in a field so the WeChat dialog's confirm button can
		// reuse it.
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
	}

	/**
	 * android.content.ClipboardManager, used by the WeChat, QQ and email branches, exists from API
	 * 11 (Honeycomb).
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {

		// The checks are separate ifs rather than else-ifs, but a view reference equals at most
		// one field, so only one branch runs per tap.
		if (v == callLayout) {
			new AlertDialog.Builder(this)
					.setMessage(
							getString(R.string.user_contact_us_call) + " 4000000000")
					.setPositiveButton(getString(R.string.text_confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// ACTION_DIAL opens the dialer with the number filled in, and
									// it needs no permission.
									Intent phoneIntent = new Intent(
											Intent.ACTION_DIAL, Uri
													.parse("tel:4000000000"));
									// ACTION_DIAL only fills the number into the dialer; the user
									// still places the call.
									startActivity(phoneIntent);
								}
							})
					.setNegativeButton(getString(R.string.text_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();
		}

		if (v == backButton) {
			finish();
		}

		if (v == wxLayout) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.user_contact_us_wx_title))
					.setPositiveButton(
							getString(R.string.user_contact_us_wx_go),
							new DialogInterface.OnClickListener() {
								@TargetApi(Build.VERSION_CODES.HONEYCOMB)
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Proceeds only if WeChat is installed and its supported API
									// level reaches the SDK minimum; otherwise a toast is shown.
									if (checkWxInstalled(hostContext, wxApi)) {
										ClipboardManager cmb = (ClipboardManager) hostContext
												.getSystemService(Context.CLIPBOARD_SERVICE);
										// The account is copied before WeChat is launched, so the
										// user can paste it inside WeChat.
										cmb.setText(wxAccount
												.trim());

										Intent intent = new Intent();
										// The explicit component targets WeChat's launcher
										// activity, so the app opens at its main screen instead of
										// showing an app chooser.
										ComponentName cmp = new ComponentName(
												"com.tencent.mm",
												"com.tencent.mm.ui.LauncherUI");
										intent.setAction(Intent.ACTION_MAIN);
										intent.addCategory(Intent.CATEGORY_LAUNCHER);
										// The new-task flag starts WeChat in its own task rather
										// than on top of this screen's task.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setComponent(cmp);
										// Request code 0 is passed.
										startActivityForResult(intent, 0);
									} else {
										ToastUtil.show(hostContext,
												getString(R.string.user_contact_us_wx_no_install));
									}
								}
							})
					.setNegativeButton(getString(R.string.text_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();
		}

		if (v == qqLayout) {
			ClipboardManager cmb = (ClipboardManager) hostContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// No app is launched for QQ; the number is only placed on the clipboard and a toast is
			// shown.
			cmb.setText(qqNumber.trim());
			ToastUtil.show(hostContext,
					getString(R.string.user_contact_us_qq_no_install));
		}
		if (v == emailLayout) {
			ClipboardManager cmb = (ClipboardManager) hostContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The email address is copied to the clipboard instead of opening a mail app.
			cmb.setText("customer@shop.example".trim());
			ToastUtil.show(hostContext,
					getString(R.string.user_contact_us_email));
		}
	}
	
	
	private boolean checkWxInstalled(Context context,IWXAPI mIWXAPI) {
		// Both conditions must hold: an installed WeChat whose supported API level is below
		// MIN_SDK_INT also gives false.
		wxAvailable = mIWXAPI.isWXAppInstalled()
				&& mIWXAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
		// The toast here is shown for every false result, before the caller sees the return value.
		if (!wxAvailable) {
			ToastUtil.show(hostContext, getString(R.string.user_contact_us_wx_no_install));
		}
		return wxAvailable;
	}
}
