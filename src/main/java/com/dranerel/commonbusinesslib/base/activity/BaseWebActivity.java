/*
 * Hosts a WebView that loads the url extra with the common request headers and intercepts every
 * link the page follows. parseAppJson reads each link's appJson query parameter, which decides the
 * route: type 440 starts login, type 601 shares, and anything else goes to the subclass hook,
 * whose default just loads the link. onPageFinished keeps the appJson of the last finished page,
 * so the toolbar share button shares that page. A successful login result reloads the current page
 * with the headers.
 */
package com.dranerel.commonbusinesslib.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.welbebex.lib.module.home.bean.AppJson;

/**
 * 网页页面。extra "url" 为地址，"EXTRA_TITLE" 为标题。链接的 appJson 参数：type 440 要求登录，
 * type 601 分享，其余交给子类的 shouldOverrideUrl。
 */
public class BaseWebActivity extends ApActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final int TYPE_LOGIN = 440;
    private static final int TYPE_SHARE = 601;
    private static final int REQUEST_LOGIN = 440;

    protected TextView titleView;
    protected WebView webView;
    private AppJson pageAppJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.base_web_activity);
        titleView = (TextView) findViewById(AppResources.IdRes.titleTV);
        // The chrome client below captures title, and it shows the page's own title only while
        // this extra is empty.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(AppResources.IdRes.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(AppResources.IdRes.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageAppJson is null until a page finishes loading, and also when the page URL
                // has no parsable appJson; share then receives null.
                shareContent(pageAppJson, null, webView.getUrl());
            }
        });

        webView = (WebView) findViewById(AppResources.IdRes.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppJson appJson = parseAppJson(url);
                if (appJson != null && appJson.type == TYPE_LOGIN) {
                    startLoginForResult(REQUEST_LOGIN);
                } else if (appJson != null && appJson.type == TYPE_SHARE) {
                    shareContent(appJson, null, url);
                } else {
                    shouldOverrideUrl(view, url, appJson);
                }
                // This always returns true, so the WebView never follows a link by itself. Even
                // the default branch reloads the link through shouldOverrideUrl, and those loads
                // carry no extra headers.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageAppJson = parseAppJson(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    titleView.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, HeaderParams.getHeaders(this));
        }
    }

    /**
     * Reads the appJson query parameter as JSON, then copies each key of its obj string into
     * extra. Example: appJson={type:600}, as in AppConstants.SERVICE_URL, parses to type 600 and
     * so takes the default link branch. A missing parameter, a URI whose query cannot be read, or
     * malformed JSON all yield null.
     */
    public static AppJson parseAppJson(String url) {
        String json;
        try {
            json = Uri.parse(url).getQueryParameter("appJson");
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AppJson appJson = JSON.parseObject(json, AppJson.class);
            if (!TextUtils.isEmpty(appJson.obj)) {
                JSONObject obj = JSON.parseObject(appJson.obj);
                for (String key : obj.keySet()) {
                    // Values are stored through getString, so numbers or nested objects arrive as
                    // their text form.
                    appJson.extra.put(key, obj.getString(key));
                }
            }
            return appJson;
        } catch (Exception e) {
            return null;
        }
    }

    /** 处理页面中的链接；返回值表示链接是否已由 App 的页面打开 */
    protected boolean shouldOverrideUrl(WebView view, String url, AppJson appJson) {
        view.loadUrl(url);
        return false;
    }

    /** 页面要求登录，登录结果以 requestCode 回到本页 */
    protected void startLoginForResult(int requestCode) {
        handleRequestCode(requestCode);
    }

    protected void handleRequestCode(int requestCode) {
    }

    protected void shareContent(AppJson appJson, String sharePicUrl, String shareUrl) {
        share(appJson, sharePicUrl, shareUrl);
    }

    protected void share(AppJson appJson, String shareImageUrl, String shareUrl) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // Reloading with getHeaders sends the current A-SID, so the page picks up whatever
            // session the login left saved.
            webView.loadUrl(webView.getUrl(), HeaderParams.getHeaders(this));
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
