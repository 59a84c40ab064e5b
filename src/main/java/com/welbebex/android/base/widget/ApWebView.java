package com.welbebex.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranerel.commonbusinesslib.base.activity.BaseWebActivity;
import com.welbebex.lib.module.home.bean.AppJson;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' web view: tells its listener each page's title and the appJson of its address.
 */
public class ApWebView extends WebView {

    public interface OnWebViewClientListener {
        void onPageFinished(WebView view, String url, String title, AppJson appJson);

        void onTitleReceived(WebView view, String url, String title, AppJson appJson);
    }

    private final Map<String, String> titles = new HashMap<>();
    private OnWebViewClientListener listener;

    public ApWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(view, url, titleOf(url), BaseWebActivity.parseAppJson(url));
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                String url = view.getUrl();
                if (listener != null && url != null) {
                    listener.onTitleReceived(view, url, titleOf(url), BaseWebActivity.parseAppJson(url));
                }
            }
        });
    }

    /** The title given for an address stands instead of the page's own. */
    public void setTitles(String url, String title) {
        titles.put(url, title);
    }

    public void setOnWebViewClientListener(OnWebViewClientListener listener) {
        this.listener = listener;
    }

    private String titleOf(String url) {
        String title = titles.get(url);
        return title != null ? title : getTitle();
    }
}
