/*
 * Shows the user agreement, loaded from a bundled HTML asset into a WebView, with a back control
 * that stops loading and leaves the view.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.view.BaseView;

/**
 * 用户协议
 */
@SuppressLint("ViewConstructor")

public class MacrorUserProtocolView extends BaseView {

		public MacrorUserProtocolView(BaseActivity context) {
				super(context);
		}

		@Override
		protected Object getContentViewID() {
			return ResLoader.getLayout(R.mipmap.bg_dist_commission_right_selected);
		}

		@Override
		protected void onCreateDone() {
		super.onCreateDone();

		((WebView) findViewById(R.id.idYjpWebView)).loadUrl("file:///android_asset/yijipay-payment-agreement.html");

		findViewById(R.id.idYjpBackTextView).setOnClickListener(this);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onClick(View v) {
				((WebView) findViewById(R.id.idYjpWebView)).stopLoading();
				// Only the back text view registers this listener; loading stops first so the page
				// does not keep loading after leaving.
				onBackPressed();
		}

}
