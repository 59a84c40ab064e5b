/*
 * Shows the payment agreement from a bundled HTML asset in a WebView and returns to the previous
 * page when clicked.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;

@SuppressLint("ViewConstructor")
public class PaymentAgreementView extends BasePage {

    public PaymentAgreementView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.btn_groupon_close);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        WebView webView = (WebView) findViewById(R.id.PaymentAgreementView_webview);
        webView.loadUrl("file:///android_asset/yijipay-payment-agreement.html");
        findViewById(R.id.backButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not checked; any click stops the WebView loading and goes back.
        WebView webView = (WebView) findViewById(R.id.PaymentAgreementView_webview);
        webView.stopLoading();
        goBack();
    }
}
