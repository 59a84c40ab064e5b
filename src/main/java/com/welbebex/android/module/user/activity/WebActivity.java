/*
 * Hosts an ApWebView that loads the URL from the intent with session and user-agent headers, and
 * shows the intent title until page callbacks supply their own. Back, from the toolbar button or
 * the hardware key, walks the web history and closes the screen only when none is left, while the
 * close button finishes at once. Each page-finished or title callback updates the title and
 * decides whether the share button shows. When the button is visible, its tag holds the current
 * page URL, which the share click extends with a g_chan parameter.
 */
package com.welbebex.android.module.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ApWebView;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.home.bean.AppJson;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.net.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载网页的Activity
 */
public class WebActivity extends ApActivity {

	private static final String TAG = WebActivity.class.getSimpleName();
	/**
	 * Intent extra keys; URL is read in onCreate before initViews, which loads it.
	 */
	public static final String URL = "url";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";

	private TextView titleView;
	private View backButton;
	private View closeButton;

	private String url;
	private ApWebView webView;
	private View shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		url = getIntent().getStringExtra(URL);
		initViews();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.titleTV);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		titleView.setText(TextUtils.isEmpty(title) ? "" : title);

		backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		backButton.setFocusable(false);
		backButton.setFocusableInTouchMode(false);
		closeButton = findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 分享
		shareButton = findViewById(R.id.rightBtn);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String tagUrl = (String) v.getTag();
				// The tag is the last page URL stored by updateShareButton; g_chan is joined with
				// "&" when the URL already has a query and with "?" otherwise, so page?id=1
				// becomes page?id=1&g_chan= followed by the channel value.
				String url = tagUrl + (tagUrl != null && tagUrl.contains("?") ? "&" : "?") + "g_chan="+UserPreferences.getInstance(hostContext).getGChan();
				// Pages whose URL contains rebateuser.html share with fixed text and the app icon;
				// all other pages share the current title with a generic message.
				if (url.contains("rebateuser.html")){
					ShareActivity.getInstance((Activity)hostContext,hostContext).shareByResId("大神的巨作","我在乐选发现了大神的作品，不得不告诉您，您也来一起", R.mipmap.ic_welbebex,url,true);
				}else {
					ShareActivity.getInstance((Activity)hostContext,hostContext).shareByResId(titleView.getText().toString(),"哎呦，我在乐选商城发现了一个好东东，不能放过！", R.mipmap.ic_share_logo,url,false);
				}
			}
		});


		webView = (ApWebView) findViewById(R.id.webWV);
		Map<String, String> extraHeaders = new HashMap<>();
        // The session id and user agent go out as headers on this initial request.
        extraHeaders.put("A-SID", UserPreferences.getInstance(this).getSid());
        extraHeaders.put("A-AU", AppConfig.getUserAgent(this));
        webView.loadUrl(url, extraHeaders);
		if (!TextUtils.isEmpty(title)) {
			webView.setTitles(url,title);
		}

		webView.setOnWebViewClientListener(new ApWebView.OnWebViewClientListener() {
			@Override
			public void onPageFinished(WebView view, String url, String title, AppJson appJson) {
				CookieManager cookieManager = CookieManager.getInstance();

				String CookieStr = cookieManager.getCookie(url);

				// 只记录是否有 Cookie，不输出其内容
				Logger.d(TAG, "Cookies present = " + !TextUtils.isEmpty(CookieStr));

				updateShareButton(appJson);
				titleView.setText(title);
				
			}

			@Override
			public void onTitleReceived(WebView view, String url, String title, AppJson appJson) {
				updateShareButton(appJson);
				titleView.setText(title);
			}
		});
	}

	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (the method returns true) after goBack; other keys fall through to the
		// default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void updateShareButton(AppJson appJson) {
		// Type 600 hides the button but keeps its space and leaves its old tag in place; any other
		// type, or a null appJson, shows the button and stores webView.getUrl() as the share
		// target.
		if (appJson != null && appJson.type == 600) {
			shareButton.setVisibility(View.INVISIBLE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setTag(webView.getUrl());
		}
	}
}
