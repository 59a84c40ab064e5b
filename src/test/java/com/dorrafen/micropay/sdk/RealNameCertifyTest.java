/*
 * A wallet user added without a real name or ID number, and with certifyStatus N, logs in on an
 * order with no buyer, and the SDK shows the certification page. Submitting a name and ID number
 * moves on to the NFC bind page. The gateway's user then has status A and the typed name.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;

import com.dorrafen.bankcard.AccountPage;
import com.dorrafen.bankcard.CardBindPage;
import com.dorrafen.bankcard.CardConfirmView;
import com.dorrafen.bankcard.NfcBindPage;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** An uncertified wallet user verifies real name and ID number, then goes on to pay. */
public class RealNameCertifyTest extends PayFlowTest {

    @Test
    public void certificationLogsInAgainAndContinues() {
        PayGateway.Trade trade = gateway.openTrade("SO1004", "9.90", "示例商城", null);
        PayGateway.User user = gateway.addUser("wallet4", "secret4", null, null, "13700137004", null);
        // Set after addUser, so it overrides whatever status addUser gave the user.
        user.certifyStatus = "N";
        gateway.bindCard(null, "2004", "6217000000004321", "13900139004");
        startPay(trade, "2004");

        waitForPage(CardConfirmView.class);
        click(R.id.paysdk_account_pay_link);
        waitForPage(AccountPage.class);
        type(R.id.account_no, "wallet4");
        type(R.id.account_pwd, "secret4");
        focus(R.id.account_no);
        click(R.id.permission);
        click(R.id.login);

        // The login itself leads to this page because the user is not certified; the confirm page
        // is never reached again.
        waitForPage(CardBindPage.class);
        type(R.id.card_holder_name_edit, "王五");
        type(R.id.id_number_edit, "110101197001011234");
        click(R.id.next_button);

        waitForPage(NfcBindPage.class);
        assertEquals("A", user.certifyStatus);
        assertEquals("王五", user.realName);
    }
}
