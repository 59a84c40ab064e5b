/*
 * Base for the app's activities. onCreate hides the title bar and then calls setup, which fetches
 * the shared AppSession and creates the loading dialog. onPause and onResume pass the activity on
 * to that session. Subclasses also get helpers for a short toast, a loading dialog, and one alert
 * dialog kept in alertDialog.
 */
package com.brivofen.nfc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;
import com.brivofen.nfc.session.AppSession;
import com.brivofen.nfc.ui.widget.LoadingDialog;

/**
 * 所有 单个 Activity 必须继承此类
 *
 */
public abstract class BaseActivity extends Activity {
	
	protected AlertDialog alertDialog;
	
	private LoadingDialog loadingDialog;

	/**
	 * When false, onPause and onResume skip the session callbacks.
	 */
	private boolean trackingEnabled = true;

	protected AppSession session;

	protected Context activity;
	
	/**
	 * toast显示text,短时间
	 * @param text
	 */
	protected final void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * loading框隐藏
	 * @method hideLoading
	 * @return void
	 */
	protected final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	
	/**
	 * 初始化布局赋值及逻辑
	 * 注意在继承类中使用
	 *
	 * @param savedInstanceState
	 */
	protected void setup(Bundle savedInstanceState) {
		// Subclasses that override setup must call super, since onPause, onResume and showLoading
		// depend on the session and loadingDialog set here.
		session = AppSession.getInstance();
		PreferenceManager.getDefaultSharedPreferences(getApplication());

		loadingDialog = new LoadingDialog(this);
	}
	
	/**
	 * 设置loading框的文字及是否可取消
	 * @method showLoading
	 * @param message
	 * @param iscancelable return void
	 */
	protected final void showLoading(String message, Boolean iscancelable) {
		// Reuses the dialog created in setup, so it cannot be called before onCreate.
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(iscancelable);
		loadingDialog.show();
	}
	
	
	/**
	 * Clearing the field after dismissing turns a second call into a no-op.
	 */
	protected final void dismissDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Runs before setup because a window feature has to be requested before any content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setup(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!trackingEnabled) {
			return;
		}
		session.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!trackingEnabled) {
			return;
		}
		session.onResume(this);
	}

	
}
