/*
 * Hosts web pages and intercepts their navigation. When an AppJson comes with the URL, the account
 * manager gets the first chance to handle it. A ptag query value becomes the report source tag. A
 * URL that yields an item code opens the native product detail screen, and any other URL is loaded
 * in the same WebView. Sharing prefers the AppJson extras and falls back to the page title, a
 * default text and the bundled logo.
 */
package com.dranerel.distribution.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dranerel.commonbusinesslib.base.activity.BaseWebActivity;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.distribution.account.DistAccountManager;
import com.dranerel.distribution.R.DrawableRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.product.activity.DistProductDetailActivity;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.base.utils.ProductUrlParser;
import com.welbebex.lib.module.home.bean.AppJson;
import com.dranerel.lib.report.manager.ReportManager;
import com.dranerel.lib.report.utils.PtagUtils;

/**
 * 商分webview
 *
 */
public class DistWebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url, AppJson appjson) {
        // When the account manager takes the URL, the method returns true at once and skips the
        // ptag and item-code steps below; without an AppJson the manager is never asked.
        if (appjson != null && DistAccountManager.getInstance().handleUrl(this, url)) return true;

        String ptag = Uri.parse(url).getQueryParameter("ptag");
        ptag = PtagUtils.normalize(ptag);
        // %S upper-cases its argument and the first slot is empty, so a normalized ptag abc gives
        // the source tag OT.-IN.ABC; an empty ptag leaves the previous tag in place.
        if (!TextUtils.isEmpty(ptag))
            ReportManager.getInstance().sourceTag = String.format("OT.%1$S-IN.%2$S", "", ptag);
        String itemCode = ProductUrlParser.getItemCode(url);
        if (!TextUtils.isEmpty(itemCode)) {
            // The page still shown in the WebView is recorded as the source before the detail
            // screen opens.
            ReportManager.getInstance().setFromUrl(view.getUrl());
            Intent intent = new Intent(context.getApplicationContext(), DistProductDetailActivity.class);
            intent.putExtra("EXTRA_ITEM_CODE", itemCode);
            LogUtils.d("----------------------------->>>>>report url:" + url);
            // Without a ptag the product URL itself is reported; with one, the ptag goes to the
            // detail screen as an extra instead.
            if (TextUtils.isEmpty(ptag)) {
                ReportManager.getInstance().reportUrl(url);
            } else {
                ptag = PtagUtils.normalize(ptag);
                intent.putExtra("EXTRA_PTAG", ptag);
            }

            String shopId = Uri.parse(url).getQueryParameter("shopId");
            intent.putExtra("EXTRA_SHOPID", shopId);
            context.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Both branches handle the URL themselves, so false is returned even after starting the
        // detail screen or loading the page.
        return false;
    }

    @Override
    protected void handleRequestCode(int requestCode) {
        DistAccountManager.getInstance().handleRequest(this, requestCode);
    }

    /**
     * Extras from the page's AppJson win; a missing title falls back to the title bar text and a
     * missing image to the bundled share logo.
     */
    @Override
    protected void share(AppJson appJson, String shareImageUrl, String shareUrl) {
        if (appJson != null) {
            String shareTitle = appJson.extra.get("title");
            String image = appJson.extra.get("image");
            if (TextUtils.isEmpty(shareTitle)) shareTitle = titleView.getText().toString();
            if (TextUtils.isEmpty(image)) {
                ShareActivity.from(this, this).shareWithImageRes(shareTitle, appJson.extra.get("desc"), DrawableRes.ic_share_logo, appJson.extra.get("content"), true);
            } else {
                ShareActivity.from(this, this).shareWithImageUrl(shareTitle, appJson.extra.get("desc"), appJson.extra.get("image"), appJson.extra.get("content"), true);
            }
        } else if (TextUtils.isEmpty(shareImageUrl)) {
            ShareActivity.from(this, this).shareWithImageRes(titleView.getText().toString(), context.getString(StringRes.share_content2), DrawableRes.ic_share_logo, shareUrl, true);
        } else {
            ShareActivity.from(this, this).shareWithImageUrl(titleView.getText().toString(), context.getString(StringRes.share_content2), shareImageUrl, shareUrl, true);
        }
    }
}
