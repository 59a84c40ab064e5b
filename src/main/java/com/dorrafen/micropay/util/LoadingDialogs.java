/*
 * Keeps one static reference for each kind of dialog (loading, result, bottom alert and custom),
 * so any code can dismiss it later without holding the dialog. Showing a dialog replaces its
 * stored reference. Dismissing a loading or custom dialog clears the reference, while dismissing a
 * result or alert dialog keeps it. SdkClient.post checks isLoadingShowing to avoid stacking
 * loading dialogs, and HttpsResponseHandler calls dismissLoading when a response arrives.
 */
package com.dorrafen.micropay.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.welbebex.android.R;
import com.dorrafen.base.BaseDialog;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public final class LoadingDialogs {

	private static BaseDialog loadingDialog = null;
	private static AlertDialog resultDialog = null;
	private static AlertDialog alertDialog = null;
	private static CustomDialog customDialog = null;

	/**
	 * show a custom Dialog.
	 */
	public static Dialog showCustomDialog(Context context, OnDismissListener listener) {
		// The listener goes to the constructor and is also set as the dismiss listener; touching
		// outside does not close the dialog.
		customDialog = new CustomDialog(context, listener);
		customDialog.setOnDismissListener(listener);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();
		return customDialog;
	}

	/**
	 * dismiss CustomDialog.
	 */
	public static void dismissCustomDialog() {
		// Only a showing dialog is dismissed and forgotten; a hidden one keeps its reference.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
			customDialog = null;
		}
	}

	/**
	 * show Loading dailog.
	 */
	public static void showLoading(Context context) {
		// Dismisses the previous loading dialog first, so this field never leaves an older one on
		// screen.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new BaseDialog(context, ResLoader.getLayout(R.mipmap.bg_dist_commission_right_selected));
		loadingDialog.show();
	}

	/**
	 * show Loading dailog.
	 */
	public static void showLoading(Context context, boolean cancelable) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new BaseDialog(context, ResLoader.getLayout(R.mipmap.bg_dist_commission_right_selected), cancelable);
		loadingDialog.show();
	}

	/**
	 * show AlertDialog.
	 */
	public static Dialog showAlertDialog(Context context, OnDismissListener listener) {
		// The context must be a BaseActivity because the content page is built through a cast. The
		// window is made full width and placed at the bottom after show.
		Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setView(PageFactory.createPage((BaseActivity) context, 10));
		builder.setCancelable(true);
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		alertDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		alertDialog.setOnDismissListener(listener);
		return alertDialog;
	}

	/**
	 * dismiss LoadingDialog.
	 */
	public static void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * show pay result dialog.
	 */
	public static void showPayResultDialog(Context context) {
		Builder builder = new AlertDialog.Builder(context);
		builder.setView(PageFactory.createPage((BaseActivity) context, 4));
		builder.setCancelable(false);
		resultDialog = builder.create();
		try {
			// Any failure to show is ignored, so the caller gets no sign that the dialog did not
			// appear.
			resultDialog.show();
		} catch (Throwable ex) {

		}
	}

	/**
	 * show withdraw result dialog.
	 */
	public static void showWithdrawResultDialog(Context context) {
		Builder builder = new AlertDialog.Builder(context);
		builder.setView(PageFactory.createPage((BaseActivity) context, 20));
		builder.setCancelable(false);
		resultDialog = builder.create();
		try {
			resultDialog.show();
		} catch (Throwable ex) {

		}
	}

	/**
	 * whether the loading dialog is showing.
	 */
	public static boolean isLoadingShowing() {
		// False when no loading dialog was created or it has been hidden.
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/**
	 * dismiss the pay or withdraw result dialog.
	 */
	public static void dismissResultDialog() {
		// The reference is kept after dismiss, and any exception from dismiss is ignored.
		if (resultDialog != null) {
			try {
				resultDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * dismiss AlertDialog.
	 */
	public static void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
