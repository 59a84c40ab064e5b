/*
 * A wallet user with one card pays an order whose buyer is already that user, so the SDK opens
 * straight on the card choice. From the card list dialog they add a card and bind it through
 * bindCard. The gateway's user then holds both cards, in the order they were bound.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dorrafen.bankcard.BankCardBindPage;
import com.dorrafen.bankcard.CardBindView;
import com.welbebex.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PayGateway;

/** A wallet user binds a further card with an SMS code and is back at the card choice. */
public class BindCardTest extends PayFlowTest {

    @Test
    public void newCardIsBoundAfterTheSmsCode() {
        PayGateway.User user = gateway.addUser("wallet5", "secret5", "赵六", "110101198501011234", "13700137005", "112233");
        gateway.bindCard(user, null, "6228480000001111", "13700137005");
        PayGateway.Trade trade = gateway.openTrade("SO1005", "20.00", "示例商城", user.userId);
        startPay(trade, "2005");

        waitForPage(CardBindView.class);
        click(R.id.bindCard_cardArea_layout);
        // The card area opens a dialog listing the bound cards. Its add button leads to the bind
        // page once the main looper is idled, since performClick on a dialog view does not idle
        // it.
        Dialog cards = ShadowDialog.getLatestDialog();
        cards.findViewById(R.id.bind_card_list_add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitForPage(BankCardBindPage.class);
        // A two-character holder name keeps its first character and masks one.
        assertEquals("赵*", ((TextView) page().findViewById(R.id.security_name_edit)).getText().toString());
        // The number is typed with spaces, as a user would enter it. The stored number asserted
        // below has the spaces removed.
        bindCard("6217 0000 0000 2222", "13700137005");
        waitForPage(CardBindView.class);
        assertEquals(2, user.cards.size());
        assertEquals("6217000000002222", user.cards.get(1).cardNo);
    }
}
