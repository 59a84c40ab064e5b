/*
 * Hosts web pages and decides which link loads stay in the WebView. When the page sends no app
 * JSON, or UrlRouter turns the URL down, it records any ptag as the report source tag. It then
 * opens the native product detail screen if the URL yields an item code, or loads the URL in the
 * same WebView. It also opens login for a result and builds share content from the page's JSON
 * extras, falling back to the title bar text and the app logo.
 */
package com.welbebex.android.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dranerel.commonbusinesslib.base.activity.BaseWebActivity;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.base.utils.ProductUrlParser;
import com.welbebex.lib.module.home.bean.AppJson;
import com.dranerel.lib.report.manager.ReportManager;
import com.dranerel.lib.report.utils.ReportUtils;
import com.welbebex.android.R;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.user.activity.LoginActivity;

public class TWebActivity extends BaseWebActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url, AppJson jsonObj) {
        // Stays true only when jsonObj is present and UrlRouter.route accepts the URL; route is
        // not called at all when jsonObj is null, and every other path returns false after
        // handling the URL here.
        boolean ret = true;
        //兼容非app.js页面逻辑
        if (jsonObj == null || !UrlRouter.route(context, url)) {
            Uri uri = Uri.parse(url);

            String externalSource = uri.getQueryParameter("ptag");
            externalSource = ReportUtils.formatPtag(externalSource);
            if (!TextUtils.isEmpty(externalSource)) {
                // The first argument is empty and %S upper-cases, so a formatted ptag of abc gives
                // the tag OT.-IN.ABC; an empty ptag leaves the earlier source tag in place.
                ReportManager.getInstance().sourceTag = String.format("OT.%1$S-IN.%2$S", "", externalSource);
            }

            String itemCode = ProductUrlParser.parseItemCode(url);

            if (!TextUtils.isEmpty(itemCode)) {
                // The page being left becomes the referer before the detail screen starts.
                ReportManager.getInstance().setRefererUrl(view.getUrl());
                Intent itt = new Intent(context.getApplicationContext(), ProductDetailActivity.class);
                itt.putExtra("EXTRA_ITEM_CODE", itemCode);
                LogUtils.d("----------------------------->>>>>report url:" + url);
                // The URL is reported here only when there is no ptag; with a ptag, the formatted
                // value goes to the detail screen as EXTRA_PTAG instead.
                if (TextUtils.isEmpty(externalSource)) {
                    ReportManager.getInstance().reportUrl(url);
                } else {
                    externalSource = ReportUtils.formatPtag(externalSource);
                    itt.putExtra("EXTRA_PTAG", externalSource);
                }
                // Without a shopId query parameter this is null, and the extra is stored as null.
                String tmpshopid = uri.getQueryParameter("shopId");
                itt.putExtra("EXTRA_SHOPID", tmpshopid);
                context.startActivity(itt);
            } else {
                view.loadUrl(url);
            }
            ret = false;
        }
        return ret;
    }

    @Override
    protected void startLoginForResult(int requestCode) {
        Intent itt = new Intent();
        itt.putExtra("ENTER_FLAG", "ENTER_FROM_RESULT");
        itt.setClass(context, LoginActivity.class);
        startActivityForResult(itt, requestCode);
    }

    @Override
    protected void shareContent(AppJson jsonObj, String sharePicUrl, String shareUrl) {
        if (jsonObj != null) {
            // Extras from the page JSON win; the title falls back to the title bar text, and a
            // missing image switches to the app logo resource.
            String shareTitle = jsonObj.extra.get("title");
            String shareImg = jsonObj.extra.get("image");
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = titleView.getText().toString();
            }
            if (TextUtils.isEmpty(shareImg)) {
                ShareActivity.getInstance(this, this).shareByResId(shareTitle, jsonObj.extra.get("desc"), R.mipmap.ic_share_logo, jsonObj.extra.get("content"), false);
            } else {
                ShareActivity.getInstance(this, this).shareByUrl(shareTitle, jsonObj.extra.get("desc"), jsonObj.extra.get("image"), jsonObj.extra.get("content"), false);
            }
        } else {
            // With no JSON, the title bar text and the share_content2 string fill the title and
            // description, and sharePicUrl picks between the logo and that image.
            if (TextUtils.isEmpty(sharePicUrl)) {
                ShareActivity.getInstance(this, this).shareByResId(titleView.getText().toString(), context.getString(R.string.share_content2), R.mipmap.ic_share_logo, shareUrl, false);
            } else {
                ShareActivity.getInstance(this, this).shareByUrl(titleView.getText().toString(), context.getString(R.string.share_content2), sharePicUrl, shareUrl, false);
            }
        }
    }
}
