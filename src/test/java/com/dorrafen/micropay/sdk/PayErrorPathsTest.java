/*
 * Each test opens its own trade on a new uin and drives one refusal. A trade set to TRADE_CLOSED
 * before the SDK starts ends it with 400 after a toast. An unknown card number leaves the card
 * page in place with a tip. On the bound-card pay page, a wrong SMS code and then a wrong pay
 * password each bring their own toast, while the page stays open and the trade unpaid.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrafen.bankcard.BankCardPage;
import com.dorrafen.bankcard.BindCardPayView;
import com.dorrafen.bankcard.CardBindView;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** What the pay jobs rest on: a closed trade, an unsupported card, a wrong SMS code or pay password. */
public class PayErrorPathsTest extends PayFlowTest {

    @Test
    public void closedTradeEndsTheSdkWithAFailure() {
        PayGateway.Trade trade = gateway.openTrade("SO1101", "3.00", "示例商城", null);
        // The status is set before startPay, so the trade is already closed when the SDK starts.
        trade.status = "TRADE_CLOSED";
        startPay(trade, "2101");
        waitForToast("该笔交易已经关闭");
        assertEquals(400, resultToCaller());
    }

    @Test
    public void unsupportedCardStaysOnTheCardNumberPage() {
        startPay(gateway.openTrade("SO1102", "3.00", "示例商城", null), "2102");
        BankCardPage page = waitForPage(BankCardPage.class);
        type(R.id.cardNo, "9999 0000 1111 2222");
        click(R.id.next_page);
        TextView tip = page.findViewById(R.id.tip_text);
        // waitFor keeps idling the main looper until the tip text matches, instead of reading it
        // once right after the click.
        waitFor("the tip", () -> "不支持该银行".equals(tip.getText().toString()));
        // This compares identity, not type: the very same page object is still on top, so no new
        // card page was pushed.
        assertTrue(page() == page);
    }

    @Test
    public void wrongSmsCodeAndWrongPayPasswordAreRefused() {
        PayGateway.User user = gateway.addUser("wallet13", "secret13", "吴九", "110101198301011234", "13700137013", "135790");
        gateway.bindCard(user, null, "6228480000001313", "13700137013");
        PayGateway.Trade trade = gateway.openTrade("SO1103", "7.00", "示例商城", user.userId);
        startPay(trade, "2103");
        waitForPage(CardBindView.class);
        click(R.id.cardPay_topbar_confirm_btn);
        waitForPage(BindCardPayView.class);
        waitForToast("短信发送成功");

        String code = gateway.lastCode("13700137013");
        // Picks a code that must differ from the one sent: 000000 normally, or 111111 if the
        // gateway happened to send 000000.
        type(R.id.paysdk_sms_code_input, code.equals("000000") ? "111111" : "000000");
        type(R.id.paysdk_pay_password_input, "135790");
        click(R.id.paysdk_submit_button);
        waitForToast("验证码错误");

        // The correct code goes back in, so only the password can cause the second refusal.
        type(R.id.paysdk_sms_code_input, code);
        type(R.id.paysdk_pay_password_input, "999999");
        click(R.id.paysdk_submit_button);
        waitForToast("支付密码错误");
        assertTrue(page() instanceof BindCardPayView);
        assertEquals("WAIT_BUYER_PAY", trade.status);
    }
}
