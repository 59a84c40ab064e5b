/*
 * Sets up a device with NFC, then starts a payment for a wallet user with no bound card, and the
 * SDK opens on the NFC bind page. Choosing the first pay method starts the card reader screen for
 * a result. The test builds that screen itself, backs out of it and passes its result to the SDK,
 * which shows the NFC failure toast. Backing out of the SDK then hands RESULT_CANCELED to the app
 * with the trade still unpaid.
 */
package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.brivofen.core.PluginConstants;
import com.brivofen.nfc.ui.PayStartActivity;
import com.dorrafen.bankcard.NfcBindPage;
import com.welbebex.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import stub.server.PayGateway;

/** Pay by reading the card over NFC; no card is presented, so the SDK reports the failure and stays unpaid. */
public class NfcPayTest extends PayFlowTest {

    @Test
    public void nfcReadWithoutACardFailsAndTheOrderStaysUnpaid() {
        // NFC is made available at three levels (hardware, system feature and an enabled adapter),
        // all before startPay builds the SDK screen.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        PayGateway.User user = gateway.addUser("wallet10", "secret10", "周八", "110101198801011234", "13700137010", null);
        PayGateway.Trade trade = gateway.openTrade("SO1010", "66.00", "示例商城", user.userId);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        startPay(trade, "2010");

        waitForPage(NfcBindPage.class);
        click(R.id.btn_nfc_pay);
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        // The pay button shows a list dialog of methods, and item 0 is the one that leads to the
        // reader.
        shadowOf(ways).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric does not launch a started activity, so the test takes the recorded intent
        // and request code and checks they target PayStartActivity.
        ShadowActivity.IntentForResult read = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(PayStartActivity.class.getName(), read.intent.getComponent().getClassName());
        assertEquals(PluginConstants.NFC_REQUEST_CODE, read.requestCode);
        // The reader screen is built from that same intent and then left with back, as if no card
        // was ever held to the phone.
        PayStartActivity reader = Robolectric.buildActivity(PayStartActivity.class, read.intent).setup().get();
        reader.onBackPressed();
        // Handing the reader's result code and intent back by hand is what delivers the outcome to
        // the SDK screen, as onActivityResult would on a device.
        shadowOf(sdk).receiveResult(read.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());

        waitForToast("NFC获取信息失败");
        sdk.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, resultToCaller());
        assertEquals("WAIT_BUYER_PAY", trade.status);
    }
}
