/*
 * Pays as a member whose uin has a bound card. Submitting on the confirm page moves to the
 * bound-card pay page, which sends its SMS code as it opens. With that code and the pay password
 * the trade details appear, and backing out returns 300 to the app while the trade still waits for
 * payment.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorrafen.bankcard.BindCardPayView;
import com.dorrafen.bankcard.CardConfirmView;
import com.dorrafen.bankcard.TradeDetailView;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** Pay with the member's bound card (SMS code + pay password); the trade details show, unpaid. */
public class BoundCardPayTest extends PayFlowTest {

    @Test
    public void boundCardPaymentShowsTradeAndReturnsUnpaid() {
        PayGateway.Trade trade = gateway.openTrade("SO1002", "35.50", "示例商城", null);
        gateway.bindCard(null, "2002", "6225880000001234", "13900139000");
        startPay(trade, "2002");

        waitForPage(CardConfirmView.class);
        click(R.id.paysdk_submit_button);
        waitForPage(BindCardPayView.class);
        waitForToast("短信发送成功");
        // lastCode reads the code the gateway sent to that mobile, so the test needs no fixed
        // code.
        type(R.id.paysdk_sms_code_input, gateway.lastCode("13900139000"));
        type(R.id.paysdk_pay_password_input, "654321");
        click(R.id.paysdk_submit_button);

        TradeDetailView detail = waitForPage(TradeDetailView.class);
        assertEquals("SO1002", ((TextView) detail.findViewById(R.id.txt_orderNo)).getText().toString());
        // The amount opened as 35.50 shows with a fullwidth yuan sign and two decimals.
        assertEquals("￥35.50", ((TextView) detail.findViewById(R.id.txt_amount)).getText().toString());
        sdk.onBackPressed();
        assertEquals(300, resultToCaller());
        assertEquals("WAIT_BUYER_PAY", trade.status);
    }
}
