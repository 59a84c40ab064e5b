/*
 * Drives a payment whose order has no buyer. The card bound to uin 2003 opens the confirm page,
 * then the user switches to a wallet login and the SDK shows that wallet's own card. Backing out
 * twice and accepting the dialog logs the wallet out, so the trade's buyer id is cleared again.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dorrafen.bankcard.AccountPage;
import com.dorrafen.bankcard.CardBindView;
import com.dorrafen.bankcard.CardConfirmView;
import com.welbebex.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.PayGateway;

/** Log in with a wallet account, pay with its card, then log out again. */
public class AccountLoginTest extends PayFlowTest {

    @Test
    public void loginShowsWalletCardsAndLogoutReturnsToTheMemberCard() {
        PayGateway.Trade trade = gateway.openTrade("SO1003", "12.00", "示例商城", null);
        gateway.bindCard(null, "2003", "6217000000005678", "13900139001");
        PayGateway.User user = gateway.addUser("wallet3", "secret3", "李四", "110101198001011234", "13700137003", "112233");
        gateway.bindCard(user, null, "6228480000009012", "13700137003");
        startPay(trade, "2003");

        waitForPage(CardConfirmView.class);
        click(R.id.paysdk_account_pay_link);
        waitForPage(AccountPage.class);
        type(R.id.account_no, "wallet3");
        type(R.id.account_pwd, "secret3");
        // Stands in for the user tapping the account field before ticking the permission box and
        // logging in.
        focus(R.id.account_no);
        click(R.id.permission);
        click(R.id.login);

        CardBindView cards = waitForPage(CardBindView.class);
        assertEquals("中国农业银行", ((TextView) cards.findViewById(R.id.bindCard_bankName_txt)).getText().toString());
        // Logging in makes the wallet user the trade's buyer.
        assertEquals(user.userId, trade.buyerId);

        // The first back press returns to the login page. The second raises a confirm dialog, and
        // its positive button logs out.
        sdk.onBackPressed();
        waitForPage(AccountPage.class);
        sdk.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // performClick is called directly here rather than through click, so the main looper is
        // idled by hand before waiting for the confirm page.
        shadowOf(Looper.getMainLooper()).idle();
        waitForPage(CardConfirmView.class);
        // After logout the trade has no buyer again, as when it was opened.
        assertNull(trade.buyerId);
    }
}
