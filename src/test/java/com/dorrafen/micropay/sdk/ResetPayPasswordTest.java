/*
 * A wallet user with a bound card starts at the card choice, confirms, and taps the forgotten
 * password link on the bound-card pay page. After the name and ID number are checked, the mobile
 * pay page takes the new password twice along with an SMS code. The gateway stores 246810 as the
 * pay password, the result page follows, and returning to the shop hands 400 to the app with the
 * trade unpaid.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;

import com.dorrafen.bankcard.BindCardPayView;
import com.dorrafen.bankcard.CardBindPage;
import com.dorrafen.bankcard.CardBindView;
import com.dorrafen.bankcard.MobilePayView;
import com.dorrafen.bankcard.PayResultPage;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** "Forgot the pay password": identity check, new password with an SMS code, then the payment is declined. */
public class ResetPayPasswordTest extends PayFlowTest {

    @Test
    public void forgottenPasswordIsSetAgainAndThePaymentStaysUnpaid() {
        PayGateway.User user = gateway.addUser("wallet6", "secret6", "孙七", "110101199201011234", "13700137006", "000000");
        gateway.bindCard(user, null, "6228480000006666", "13700137006");
        PayGateway.Trade trade = gateway.openTrade("SO1006", "15.00", "示例商城", user.userId);
        startPay(trade, "2006");

        waitForPage(CardBindView.class);
        click(R.id.cardPay_topbar_confirm_btn);
        waitForPage(BindCardPayView.class);
        click(R.id.paysdk_forgot_password);

        waitForPage(CardBindPage.class);
        type(R.id.card_holder_name_edit, "孙七");
        type(R.id.id_number_edit, "110101199201011234");
        click(R.id.next_button);

        waitForPage(MobilePayView.class);
        // The bound-card pay page already sent one code to this mobile, so the new request must be
        // answered before lastCode is read, or the older code would be typed.
        waitForReply();
        // The page asks for its own SMS code as it opens: its countdown starts with the gateway's answer.
        waitFor("the SMS code", () -> !page().findViewById(R.id.resendSmsButton).isEnabled());
        type(R.id.payPasswordEdit, "246810");
        type(R.id.confirmPayPasswordEdit, "246810");
        type(R.id.smsCodeEdit, gateway.lastCode("13700137006"));
        click(R.id.submitButton);

        waitForPage(PayResultPage.class);
        // The new password reaches the gateway's user even though the payment itself is then
        // declined.
        assertEquals("246810", user.payPassword);
        click(R.id.btn_return_shop);
        assertEquals(400, resultToCaller());
        assertEquals("WAIT_BUYER_PAY", trade.status);
    }
}
