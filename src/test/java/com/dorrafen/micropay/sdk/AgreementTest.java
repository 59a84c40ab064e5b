/*
 * Opens the payment agreement from the wallet login page. It checks that the page loads the
 * agreement HTML bundled in the app's assets, and that its back button returns to the login page
 * rather than leaving the SDK.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorrafen.bankcard.AccountPage;
import com.dorrafen.bankcard.CardConfirmView;
import com.dorrafen.bankcard.PaymentAgreementView;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** The payment agreement opens from the account login and goes back to it. */
public class AgreementTest extends PayFlowTest {

    @Test
    public void agreementShowsTheBundledPage() {
        PayGateway.Trade trade = gateway.openTrade("SO1011", "1.00", "示例商城", null);
        gateway.bindCard(null, "2011", "6217000000001011", "13900139011");
        startPay(trade, "2011");

        waitForPage(CardConfirmView.class);
        click(R.id.paysdk_account_pay_link);
        waitForPage(AccountPage.class);
        click(R.id.protocol);
        PaymentAgreementView agreement = waitForPage(PaymentAgreementView.class);
        WebView web = agreement.findViewById(R.id.PaymentAgreementView_webview);
        // Robolectric's WebView shadow only records the last loaded URL and renders nothing, so
        // the address is all that can be checked.
        assertEquals("file:///android_asset/yijipay-payment-agreement.html", shadowOf(web).getLastLoadedUrl());
        click(R.id.backButton);
        waitForPage(AccountPage.class);
    }
}
