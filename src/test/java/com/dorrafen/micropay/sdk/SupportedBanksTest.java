/*
 * From the card number page, the supported-bank link opens the bank list. The test waits for the
 * list's adapter, expects three entries on the first tab, then two after switching to the credit
 * tab.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dorrafen.bankcard.BankCardListView;
import com.dorrafen.bankcard.BankCardPage;
import com.welbebex.android.R;

import org.junit.Test;

import stub.server.PayGateway;

/** The list of supported banks, debit cards first, credit cards on the other tab. */
public class SupportedBanksTest extends PayFlowTest {

    @Test
    public void banksAreListedByCardType() {
        PayGateway.Trade trade = gateway.openTrade("SO1008", "5.00", "示例商城", null);
        startPay(trade, "2008");

        waitForPage(BankCardPage.class);
        click(R.id.select_phone_pay);
        BankCardListView banks = waitForPage(BankCardListView.class);
        ListView list = banks.findViewById(R.id.bankCardListView);
        // The adapter is set only once the list has loaded, so its presence is what the test waits
        // on.
        waitFor("the bank list", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        click(R.id.creditButton);
        // click idles the main looper, so the tab switch is applied before the count is read
        // again.
        assertEquals(2, list.getAdapter().getCount());
    }
}
