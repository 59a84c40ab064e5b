package com.dorrafen.micropay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.bankcard.BankCardBindView;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.welbebex.android.R;
import com.welbebex.android.module.pay.YiJiPayManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.PayGateway;
import stub.server.StubServer;

/** Shared steps of the payment SDK's job tests: the app's call, the pages, the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public abstract class PayFlowTest {

    protected final PayGateway gateway = PayGateway.get();
    protected Activity host;
    protected YijiPayActivity sdk;

    @Before
    public void startServer() {
        StubServer.start();
    }

    /** The app's call: YiJiPayManager.startPay from a screen; returns the SDK's screen it starts. */
    protected YijiPayActivity startPay(PayGateway.Trade trade, String uin) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        YiJiPayManager.getInstance(host).startPay(trade.tradeNo, uin);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        ActivityController<YijiPayActivity> c = Robolectric.buildActivity(YijiPayActivity.class, started.intent);
        sdk = c.setup().get();
        return sdk;
    }

    /** Runs the main looper until the condition holds (gateway replies arrive on it). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + " on " + page() + ", toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the toast the SDK shows, e.g. when its SMS code was sent. */
    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the gateway's reply to the last request was handled (its loading dialog closed). */
    protected void waitForReply() {
        waitFor("the gateway's reply", () -> !LoadingDialogs.isLoadingShowing());
    }

    protected BasePage page() {
        return sdk.pageStack.isEmpty() ? null : sdk.pageStack.peek();
    }

    protected <T extends BasePage> T waitForPage(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(page()));
        return type.cast(page());
    }

    protected void type(int id, String text) {
        ((TextView) page().findViewById(id)).setText(text);
    }

    /** The user taps into a field: it takes the focus. */
    protected void focus(int id) {
        View v = page().findViewById(id);
        v.requestFocus();
        shadowOf(sdk).setCurrentFocus(v);
    }

    protected void click(int id) {
        View v = page().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the bind-card page: enters the card, asks for the SMS code and binds the card with it. */
    protected void bindCard(String cardNo, String mobile) {
        type(R.id.security_card_no_edit, cardNo);
        click(R.id.back_card_bind_bt);
        waitForPage(BankCardBindView.class);
        type(R.id.et_mobile, mobile);
        click(R.id.check_btn);
        waitForReply();
        type(R.id.sms_code_input, gateway.lastCode(mobile));
        click(R.id.bind_sure);
        waitForToast("保存银行卡成功");
    }

    /** The result the SDK's screen returned to the app's screen once it finished. */
    protected int resultToCaller() {
        waitFor("the SDK screen to finish", () -> sdk.isFinishing());
        return shadowOf(sdk).getResultCode();
    }
}
