/*
 * Starts withdrawals through YiJiPayPlugin.startWithdraw instead of the payment call, for four
 * wallet users. A certified user with a card sees card, bank and balance, withdraws 30 of 100.00,
 * the gateway leaves 70.00, and 200 goes back to the app. A user with certifyRank 2 gets a refusal
 * dialog while the loading page stays. An amount made of a bare minus sign is refused with the
 * balance untouched. A user without a card goes from the NFC bind page to binding one.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorrafen.bankcard.AccountLoadingView;
import com.dorrafen.bankcard.BankCardBindPage;
import com.dorrafen.bankcard.NfcBindPage;
import com.dorrafen.bankcard.WithdrawPage;
import com.welbebex.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PayGateway;

/** A host withdraws a wallet user's balance to the bound debit card; the gateway takes it off the balance. */
public class WithdrawTest extends PayFlowTest {

    @Test
    public void withdrawalShowsCardAndBalanceAndEndsOnTheResult() {
        PayGateway.User user = gateway.addUser("wallet7", "secret7", "周八", "110101199301011234", "13700137007", "135790");
        // The balance is a string on the gateway user, so the assertions compare formatted text
        // such as 100.00.
        user.balance = "100.00";
        gateway.bindCard(user, null, "6225880000007777", "13700137007");
        startWithdraw(user, "W1007");

        WithdrawPage page = waitForPage(WithdrawPage.class);
        // The page fills in card and balance from a gateway reply, so that reply is handled before
        // the fields are read.
        waitForReply();
        // Of 6225880000007777 only the last four digits show, behind two asterisks.
        assertEquals("**7777", ((TextView) page.findViewById(R.id.card_num)).getText().toString());
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.text_name)).getText().toString());
        assertEquals("100.00", ((TextView) page.findViewById(R.id.current_balance)).getText().toString());
        type(R.id.input_money, "30");
        type(R.id.input_password, "135790");
        click(R.id.btn_ok);

        // The result is a dialog, not a page, so the test polls the latest dialog until it holds a
        // result text view.
        waitFor("the withdraw result", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_result) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("提现申请成功", ((TextView) result.findViewById(R.id.text_result)).getText().toString());
        assertEquals("30元", ((TextView) result.findViewById(R.id.text_amount)).getText().toString());
        // 30 taken from 100.00 leaves 70.00 on the gateway's user.
        assertEquals("70.00", user.balance);
        result.findViewById(R.id.btn_ok).performClick();
        // Confirming the result dialog finishes the SDK screen with 200.
        assertEquals(200, resultToCaller());
    }

    @Test
    public void uncertifiedUserGetsTheRefusalAndNoWithdrawPage() {
        PayGateway.User user = gateway.addUser("wallet17", "secret17", "周八", "110101199301011235", "13700137017", "135790");
        // certifyRank is the only field changed from an otherwise ready user, so the test expects
        // it alone to cause the refusal.
        user.certifyRank = "2";
        gateway.bindCard(user, null, "6225880000017777", "13700137017");
        startWithdraw(user, "W1017");

        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_result) != null);
        // The loading page is still on top, so the refusal came before any withdraw page was
        // pushed.
        assertEquals(AccountLoadingView.class, page().getClass());
        assertEquals("实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_result)).getText().toString());
    }

    @Test
    public void aSignWithoutDigitsIsRefusedAsTheAmount() {
        PayGateway.User user = gateway.addUser("wallet18", "secret18", "周九", "110101199301011236", "13700137018", "246802");
        user.balance = "100.00";
        gateway.bindCard(user, null, "6225880000018888", "13700137018");
        startWithdraw(user, "W1018");

        waitForPage(WithdrawPage.class);
        waitForReply();
        // A lone minus sign holds no digit, and the SDK refuses it with a toast.
        type(R.id.input_money, "-");
        type(R.id.input_password, "246802");
        click(R.id.btn_ok);
        waitForToast("提现金额不合法");
        // The balance is unchanged, so no withdrawal reached the gateway.
        assertEquals("100.00", user.balance);
    }

    @Test
    public void aUserWithoutACardBindsOneForTheWithdrawal() {
        PayGateway.User user = gateway.addUser("wallet19", "secret19", "吴十", "110101199301011237", "13700137019", "135790");
        // No card is bound for this user, so the withdrawal has no card to pay out to.
        startWithdraw(user, "W1019");

        waitForPage(NfcBindPage.class);
        // From the NFC bind page this button leads to manual card binding.
        click(R.id.ph_service);
        waitForPage(BankCardBindPage.class);
        bindCard("6217 0000 0000 3333", "13700137019");
        // The new card is the user's first and is stored without the typed spaces.
        assertEquals("6217000000003333", user.cards.get(0).cardNo);
    }

    /**
     * Plays the app's side: it builds a plain activity and asks the plugin to start a withdrawal
     * with request code 301. It then builds the SDK screen from the intent the plugin recorded.
     * Unlike startPay, it does not check the request code, but it assigns sdk, which page and
     * resultToCaller read.
     */
    private void startWithdraw(PayGateway.User user, String outBizNo) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        YiJiPayPlugin.startWithdraw(host, 301, "YOUR_PARTNER_ID", user.userId, outBizNo, "http://shop.example/notify", "YOUR_SIGN_KEY");
        sdk = Robolectric.buildActivity(YijiPayActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }
}
