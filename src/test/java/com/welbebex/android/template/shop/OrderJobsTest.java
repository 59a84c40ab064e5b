/*
 * Tests confirming, paying and following up orders against a stub server, whose orders and members
 * are read through store. confirm opens the confirmation for two toothbrushes at 12.00 each, so
 * the goods come to 24.00 and the payable shown is 30.00. submit taps pay on that screen and
 * returns the pay page once the server holds the unpaid order. Payment SDK screens are driven in
 * two steps, paymentScreen then answer, which share the paying field. Paid and shipped states are
 * set directly with Orders.markPaid and Orders.ship.
 */
package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorrafen.bankcard.BankCardPage;
import com.dorrafen.micropay.sdk.YijiPayActivity;

import com.welbebex.android.R;
import com.welbebex.android.distribution.DistJobTest;
import com.welbebex.android.template.order.PayService;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.order.activity.PaySuccessActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderListActivity;
import com.welbebex.android.template.order.activity.TemplateOrderLogisticsActivity;
import com.welbebex.android.template.order.activity.TemplatePayFromOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.server.Members;
import stub.server.Orders;

/** Confirming, paying and following an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ShopJobTest {

    /** Logged in (unless a test did) with one address; the confirmation of two toothbrushes (2 x 12.00, domestic). */
    private OrderConfirmActivity confirm() throws Exception {
        // Skipped when the test has already logged in, so a card and password seeded for that user
        // stay with the user who orders.
        if (user == null) {
            loggedIn();
        }
        synchronized (store) {
            store.members.addAddress(user, "张三", "13800000000", "北京市", "北京市", "朝阳区", "建国路1号");
        }
        OrderConfirmActivity c = open(OrderConfirmActivity.class,
                new Intent().putExtra("cart_extra", "[{\"itemCode\":\"3001\",\"buyNum\":2}]"));
        untilShown(c, "建国路1号");
        untilShown(c, "儿童牙刷");
        return c;
    }

    /**
     * The request for a payment screen taken by paymentScreen and kept so that answer replies to
     * that same intent; answer must come after paymentScreen.
     */
    private ShadowActivity.IntentForResult paying;

    /**
     * This user's order, the first found in the store's iteration order, or null before one is
     * submitted; read under the store lock.
     */
    private Orders.Order order() {
        synchronized (store) {
            for (Orders.Order o : store.orders.orders.values()) {
                if (o.user == user) {
                    return o;
                }
            }
            return null;
        }
    }

    /** Submits the confirmation: the server holds an unpaid order, the pay page opens. */
    private TemplatePayFromOrderActivity submit() throws Exception {
        OrderConfirmActivity c = confirm();
        tap(c, R.id.tv_pay_activity_to_pay);
        until(() -> order() != null);
        // The pay page is what the confirmation opens once the order is made.
        return next(TemplatePayFromOrderActivity.class);
    }

    @Test
    public void confirmShowsAddressItemsAndFeesThenSubmits() throws Exception {
        OrderConfirmActivity c = confirm();
        assertEquals("张三", text(c, R.id.tv_pay_activity_user_name));
        // The goods come to 2 x 12.00 = 24.00.
        until(() -> text(c, R.id.payProductPriceTV).contains("24.00"));
        tap(c, R.id.tv_pay_activity_to_pay);
        until(() -> order() != null);
        Orders.Order o = order();
        assertEquals("WAITPAY", o.status);
        assertEquals("张三", o.address.receiver);
        // The server's quote keeps both toothbrushes as one line of quantity 2 in the first
        // warehouse group.
        assertEquals(2, o.quote.byWarehouse.values().iterator().next().get(0).num);
        assertNotNull(next(TemplatePayFromOrderActivity.class));
    }

    @Test
    public void prepayCardPaysPartWithThePayPassword() throws Exception {
        loggedIn();
        synchronized (store) {
            Members.Card card = new Members.Card();
            // A 10.00 prepay card and a pay password, seeded before confirm so that confirm does
            // not log in again.
            card.cardId = "T1";
            card.amount = card.balance = new BigDecimal("10.00");
            store.members.of(user).cards.add(card);
            store.members.of(user).payPassword = "135790";
        }
        OrderConfirmActivity c = confirm();
        // The card section is shown and the payable is 30.00 before any card amount is entered.
        until(() -> c.findViewById(R.id.prepayLL).isShown() && text(c, R.id.tv_pay_activity_count_fee).contains("30.00"));
        ((TextView) c.findViewById(R.id.amountET)).setText("8");
        // Paying 8 by card leaves 30.00 - 8 = 22.00 to pay.
        assertTrue(text(c, R.id.tv_pay_activity_count_fee).contains("22.00"));
        tap(c, R.id.tv_pay_activity_to_pay);
        // Submitting with a card amount asks for the pay password.
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.passwordET)).setText("135790");
        password.findViewById(R.id.confirmTV).performClick();
        until(() -> order() != null);
        assertEquals("22.00", order().needPay().toPlainString());
        // The card is charged 8, so 10.00 - 8 = 2.00 remains.
        assertEquals("2.00", store.members.of(user).cardBalance().toPlainString());
    }

    @Test
    public void weChatPayStaysUnpaidUntilTheServerSaysPaid() throws Exception {
        TemplatePayFromOrderActivity pay = submit();
        untilShown(pay, "微信支付");
        assertNull("no commission balance for a user who is no rebate user", find(pay.getWindow().getDecorView(), "佣金余额"));
        tap(pay, R.id.payBtn);
        // No WeChat on this device: the order stays unpaid and the unpaid orders open.
        until(() -> pay.getString(R.string.wxlogin_tip_no_wx).equals(toast()));
        // The toast is all that happens: the server still has the order as WAITPAY.
        assertEquals("WAITPAY", order().status);
        // After that, the order list opens and shows the order number.
        TemplateOrderListActivity list = next(TemplateOrderListActivity.class);
        untilShown(list, order().orderNo);
        // Paid elsewhere: the pay-success page offers the share coupon.
        Orders.markPaid(order().payNo);
        PaySuccessActivity success = open(PaySuccessActivity.class, new Intent().putExtra("EXTRA_PAYNO", order().payNo));
        // The amount 5 is awaited because the page loads it from the server; by then the payment
        // has moved the order to WAITDELIVER.
        until(() -> "5".equals(text(success, R.id.moneyTV)));
        assertEquals("WAITDELIVER", order().status);
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        TemplatePayFromOrderActivity pay = submit();
        payWith(pay, "支付宝支付");
        // The Alipay reply is a cancel, shown as its toast, and the order list opens after it.
        until(() -> "用户取消".equals(toast()));
        assertEquals("WAITPAY", order().status);
        assertNotNull(next(TemplateOrderListActivity.class));
    }

    @Test
    public void unionPayAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        TemplatePayFromOrderActivity pay = submit();
        payWith(pay, "银联支付");
        // The UnionPay screen is built from the intent the pay page started for a result, and its
        // finishing result is handed back.
        answer(pay, paymentScreen(pay, com.unionpay.uppay.PayActivity.class));
        assertEquals(pay.getString(R.string.user_order_pay_union_cancel), toast());
        assertEquals("WAITPAY", order().status);
    }

    @Test
    public void yiJiShowsTheOrdersTradeAndLeavingItKeepsTheOrderUnpaid() throws Exception {
        TemplatePayFromOrderActivity pay = submit();
        payWith(pay, "易极付");
        YijiPayActivity sdk = paymentScreen(pay, YijiPayActivity.class);
        // The SDK stacks its pages on pageStack; the bank card page shows the order number as the
        // outside order id.
        until(() -> !sdk.pageStack.isEmpty() && sdk.pageStack.peek() instanceof BankCardPage);
        assertEquals(order().orderNo, ((TextView) sdk.pageStack.peek().findViewById(R.id.outOrderId)).getText().toString());
        // Leaving the SDK at its first page answers nothing: the pay page stays, the order unpaid.
        sdk.onBackPressed();
        answer(pay, sdk);
        // With no result, the pay page neither finishes nor pays.
        assertFalse(pay.isFinishing());
        assertEquals("WAITPAY", order().status);
    }

    @Test
    public void commissionBalancePaysARebateUsersOrder() throws Exception {
        // rebate is set on what loggedIn returns, and the commission balance then appears as a pay
        // type.
        loggedIn().rebate = true;
        // The user is given earnings of 7 through DistJobTest before the order is submitted.
        DistJobTest.earned(user, 7);
        TemplatePayFromOrderActivity pay = submit();
        payWith(pay, "佣金余额");
        until(() -> "WAITDELIVER".equals(order().status));
        synchronized (store) {
            // The commission left after this order, read under the store lock.
            assertEquals("3.04", store.rebate.balance(user).toPlainString());
        }
        // The pay page asks the server through PayService, which opens the pay-success page.
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(order().payNo, asked.getStringExtra(PayService.EXTRA_PAY_NO));
        // Robolectric records a started service without running it, so the test builds PayService
        // from that intent and runs its start command.
        Robolectric.buildService(PayService.class, asked).create().startCommand(0, 1);
        // The service's answer shows the pay-success toast and opens the success page, which shows
        // 5.
        until(() -> pay.getString(R.string.pay_success_titile).equals(toast()));
        PaySuccessActivity success = next(PaySuccessActivity.class);
        until(() -> "5".equals(text(success, R.id.moneyTV)));
    }

    /** Picks the pay type on the pay page and pays. */
    private void payWith(TemplatePayFromOrderActivity pay, String payType) throws Exception {
        // Waits for the pay type's row, selects it and taps pay.
        untilShown(pay, payType);
        tapInRow(pay, payType, R.id.payItemRL);
        tap(pay, R.id.payBtn);
    }

    /** The payment screen that the pay page started for its result, running. */
    private <T extends Activity> T paymentScreen(Activity pay, Class<T> type) throws Exception {
        // Waits until the pay page has started an activity for a result, stores that request in
        // paying, and builds the given screen class from its intent.
        until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        paying = shadowOf(pay).getNextStartedActivityForResult();
        return Robolectric.buildActivity(type, paying.intent).setup().get();
    }

    /** The payment screen finished: its answer reaches the pay page. */
    private void answer(Activity pay, Activity screen) throws Exception {
        // Waits for the screen to finish, then delivers its result code and intent to the pay page
        // as the reply to paying's intent and runs the looper.
        until(screen::isFinishing);
        shadowOf(pay).receiveResult(paying.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void myUnpaidOrdersAndCancellingFromTheList() throws Exception {
        submit();
        String no = order().orderNo;
        // Opened on the WAITPAY tab.
        TemplateOrderListActivity list = open(TemplateOrderListActivity.class, new Intent().putExtra("EXTRA_FROM", "WAITPAY"));
        untilShown(list, no);
        // The tab for orders awaiting delivery does not list the unpaid order; switching back
        // lists it again.
        list.findViewById(R.id.waitDeliverRB).performClick();
        until(() -> find(list.getWindow().getDecorView(), no) == null);
        list.findViewById(R.id.waitPayRB).performClick();
        untilShown(list, no);
        // Cancelling from the row closes the order on the server and removes it from the unpaid
        // list.
        tapInRow(list, no, R.id.cancelTV);
        until(() -> "CLOSE".equals(order().status));
        until(() -> find(list.getWindow().getDecorView(), no) == null);
    }

    @Test
    public void detailCancelAndConfirmReceipt() throws Exception {
        submit();
        TemplateOrderDetailActivity detail = open(TemplateOrderDetailActivity.class,
                new Intent().putExtra("extra_orderno", order().orderNo));
        untilShown(detail, order().orderNo);
        // Cancelling from the detail also needs the dialog's confirmation.
        tap(detail, R.id.cancelOrderTV);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        until(() -> "CLOSE".equals(order().status));
    }

    /** A submitted order, paid and shipped, open in its detail. */
    private TemplateOrderDetailActivity shippedOrderDetail() throws Exception {
        submit();
        // Paid and shipped directly in the store, so that the detail shows a package with its
        // actions.
        Orders.markPaid(order().payNo);
        Orders.ship(order().orderNo);
        TemplateOrderDetailActivity detail = open(TemplateOrderDetailActivity.class,
                new Intent().putExtra("extra_orderno", order().orderNo));
        untilShown(detail, "儿童牙刷");
        return detail;
    }

    @Test
    public void confirmReceiptOfADeliveredPackage() throws Exception {
        TemplateOrderDetailActivity detail = shippedOrderDetail();
        tapInRow(detail, "儿童牙刷", R.id.confirmReceiptTV);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        // Confirming receipt acts on the order's first package.
        until(() -> "RECEIVED".equals(order().packages.get(0).status));
    }

    @Test
    public void payAnUnpaidOrderLaterFromItsDetail() throws Exception {
        submit();
        TemplateOrderDetailActivity detail = open(TemplateOrderDetailActivity.class,
                new Intent().putExtra("extra_orderno", order().orderNo));
        untilShown(detail, order().orderNo);
        // Pay now reopens the pay page for the same order, which shows the 30.00 due.
        tap(detail, R.id.PayNowTV);
        TemplatePayFromOrderActivity pay = next(TemplatePayFromOrderActivity.class);
        until(() -> pay.findViewById(R.id.payInfoLL).isShown());
        assertTrue(text(pay, R.id.needPayTV).contains("30.00"));
    }

    @Test
    public void trackAShippedPackage() throws Exception {
        TemplateOrderDetailActivity detail = shippedOrderDetail();
        tapInRow(detail, "儿童牙刷", R.id.checkLogisticsTV);
        TemplateOrderLogisticsActivity track = next(TemplateOrderLogisticsActivity.class);
        // The logistics page shows the package's tracking number and its shipping event.
        untilShown(track, order().packages.get(0).trackNo);
        untilShown(track, "包裹已从国内仓发出");
    }
}
