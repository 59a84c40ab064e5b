/*
 * No card is bound to uin 2001, so the SDK opens on the card number page. The test enters a new
 * card, fills in holder, ID number and mobile, requests and types the SMS code, and reaches the
 * result page. Returning to the shop hands 400 to the app and leaves the trade unpaid.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;

import com.dorrafen.bankcard.BankCardPage;
import com.dorrafen.bankcard.CardVerifyPage;
import com.dorrafen.bankcard.PayResultPage;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** Pay an order with a new card; the bank declines, the order stays unpaid. */
public class NewCardPayTest extends PayFlowTest {

    @Test
    public void newCardPaymentEndsUnpaid() {
        PayGateway.Trade trade = gateway.openTrade("SO1001", "88.00", "示例商城", null);
        startPay(trade, "2001");

        waitForPage(BankCardPage.class);
        type(R.id.cardNo, "6225 8812 3456 7890");
        click(R.id.next_page);

        waitForPage(CardVerifyPage.class);
        type(R.id.input_bankname, "张三");
        type(R.id.input_bankidno, "110101199001011234");
        type(R.id.input_bankmobile, "13800138000");
        click(R.id.sms_code_bt);
        waitForToast("短信发送成功");
        type(R.id.input_smscode, gateway.lastCode("13800138000"));
        click(R.id.next_page);

        waitForPage(PayResultPage.class);
        click(R.id.btn_return_shop);
        assertEquals(400, resultToCaller());
        assertEquals("WAIT_BUYER_PAY", trade.status);
    }
}
