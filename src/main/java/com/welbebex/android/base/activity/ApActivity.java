/*
 * Base activity that stores itself as hostContext in onCreate, reports resume and pause to Umeng
 * MobclickAgent, and owns one lazily built ProgressDialog; the show methods build it through
 * ensureProgressWidget, while hideProgress and onDestroy dismiss it only when it is showing.
 */
package com.welbebex.android.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ProgressDialog;
import com.welbebex.android.base.widget.spread.TextUtil;
import com.welbebex.lib.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ApActivity extends BaseActivity {

	public Context hostContext;
	public ProgressDialog progressWidget;

	/**
	 * True between onResume and onPause, false otherwise.
	 */
	private boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		resumed = false;
	}

	public void setTitleText(String title) {
		// The current layout must contain R.id.titleTV, so call this after setContentView.
		TextView titleTV = (TextView) this.findViewById(R.id.titleTV);
		TextUtil.setText(titleTV, title);
	}

	public void showProgress() {
		if (ensureProgressWidget()) {
			progressWidget.show();
		}
	}

	public void showProgressWithMessage(String message) {
		if (ensureProgressWidget()) {
			progressWidget.show(message);
		}
	}
	
	
	public void hideProgress() {
		if (progressWidget != null && progressWidget.isShowing()) {
			progressWidget.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving the destroyed
		// window.
		hideProgress();
		super.onDestroy();
	}

	public boolean isProgressShowing() {
		if (progressWidget != null)
			return progressWidget.isShowing();
		return false;
	}

	public boolean ensureProgressWidget() {
		// hostContext stays null until onCreate runs, so before then no dialog is built and false
		// is returned.
		if (hostContext != null) {
			if (progressWidget == null) {
				progressWidget = new ProgressDialog(hostContext);
			}
			if (progressWidget != null) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
