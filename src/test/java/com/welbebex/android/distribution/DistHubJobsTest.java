/*
 * Checks how the rebate hub is reached and what its home and My tabs show. The hub opens through a
 * rebate link routed from a web page. It also opens from the My tab's entry after a password or
 * SMS login, and from a type-101 push passed through the push receiver to the main frame. Users
 * without the rebate flag get no hub and no entry. The remaining tests read the home product list
 * through its header-wrapping adapter. They share a product by link or by SMS and check the ledger
 * and the coins, copy a selling point to the clipboard, and open the screens in the post menu.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.welbebex.android.Jpush.receiver.FakeApPushReceiver;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.adapter.ProductListAdapter;
import com.welbebex.android.distribution.user.activity.DistBusinessCardActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.lib.module.user.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import stub.server.RebateJspHandlers;
import stub.server.Store;

/** The hub from the program's rebate link, the My tab and a push after the program's login, its home, share a product, copy a selling point, my page, post menu. */
@RunWith(RobolectricTestRunner.class)
public class DistHubJobsTest extends DistJobTest {

    /** The hub as the program opens it: a rebate link (appJson type 140) in a web page, through the URL router. */
    private DistributionActivity hub() throws Exception {
        TWebActivity web = open(TWebActivity.class, new Intent(app, TWebActivity.class).putExtra("url", "http://m.mall.example/help.html"));
        assertTrue(UrlRouter.route(web, "http://m.mall.example/rebate.html?appJson={\"type\":140}"));
        return next(DistributionActivity.class);
    }

    /**
     * The product list carries header views, so its adapter is a HeaderViewListAdapter; the
     * product adapter is the wrapped one, and the helper waits until that adapter has rows.
     */
    private ProductListAdapter homeProducts(DistributionActivity hub) throws Exception {
        ListView list = (ListView) hub.findViewById(R.id.productLV);
        until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return (ProductListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void hubOpensForRebateUsersOnly() throws Exception {
        // Two items at 59.00 with 8% commission give 2 × 4.72 = 9.44, the annual income checked
        // below.
        earned(rebateUser(), 2);
        DistributionActivity hub = hub();
        assertTrue(!hub.isFinishing());
        tap(hub, R.id.myBtn);
        // Waits for the My tab's figures to load before reading them.
        until(() -> text(hub, R.id.pointTV).equals("0"));
        // The full-width yen sign is replaced so that either form of the sign matches.
        assertEquals("¥9.44", text(hub, R.id.myAnnualIncomeTV).replace("￥", "¥"));

        // With the rebate flag cleared, the same link gives a hub that finishes at once, followed
        // by TemplateActivity.
        UserPreferences.getInstance(app).setRebate(false);
        DistributionActivity bounced = hub();
        assertTrue(bounced.isFinishing());
        next(TemplateActivity.class);
    }

    /** A type-101 push as the push service opens it: the main frame gets it and opens what it names. */
    private void push101(Activity main) throws Exception {
        // Clearing the queue makes the next started activity the one the receiver starts.
        shadowOf(app).clearNextStartedActivities();
        new FakeApPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":101}"));
        // The intent the receiver started is handed to the running main frame as a new intent,
        // which is how the frame gets the push.
        controller(main).newIntent(shadowOf(app).getNextStartedActivity());
        idle();
    }

    private void hubFromMyTab(Activity main) throws Exception {
        // The hub entry shows only for rebate users; a plain account's My tab keeps it hidden.
        assertTrue(main.findViewById(R.id.welbebexCenterTV).isShown());
        tap(main, R.id.welbebexCenterTV);
        assertFalse(next(DistributionActivity.class).isFinishing());
    }

    @Test
    public void passwordLoginOfARebateUserOpensTheHubFromTheMyTabAndAPush() throws Exception {
        Activity main = loggedInFromMyTab(rebateAccount(), false);
        hubFromMyTab(main);
        push101(main);
        assertFalse(next(DistributionActivity.class).isFinishing());
    }

    @Test
    public void smsLoginOfARebateUserOpensTheHubFromTheMyTab() throws Exception {
        hubFromMyTab(loggedInFromMyTab(rebateAccount(), true));
    }

    @Test
    public void otherUsersGetNoHubEntryAndNoHubFromAPush() throws Exception {
        Activity main = loggedInFromMyTab(account("pw123456"), false);
        assertFalse(main.findViewById(R.id.welbebexCenterTV).isShown());
        push101(main);
        // A null here means the push started nothing for a user without the rebate flag.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeListsProductsAndSharesOne() throws Exception {
        Store.User u = rebateUser();
        DistributionActivity hub = hub();
        ProductListAdapter products = homeProducts(hub);
        // The home list is expected to show six products.
        assertEquals(6, products.getCount());
        // Three banners and their two looping copies; the totals beside the commission show too.
        assertEquals(5, ((ViewPager) hub.findViewById(R.id.adVP)).getChildCount());
        // A width above zero means the totals view was laid out and not hidden.
        assertTrue(hub.findViewById(R.id.tradeCountTV).getWidth() > 0);
        View row = products.getView(0, null, (ListView) hub.findViewById(R.id.productLV));
        assertTrue(row.findViewById(R.id.btn_share).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_fuzhilj).performClick());
        // A product share is recorded in the ledger as "P" plus the product id.
        until(() -> RebateJspHandlers.ledger(u).shared.containsKey("P1001"));
        // One product share gives 5 coins.
        assertEquals(5, member(u).coin);
    }

    /** A phone with a SIM card shares a product by SMS: the messaging app opens and the share counts. */
    @Test
    public void shareAProductBySms() throws Exception {
        Store.User u = rebateUser();
        DistributionActivity hub = hub();
        View row = homeProducts(hub).getView(0, null, (ListView) hub.findViewById(R.id.productLV));
        // Giving the phone a SIM operator makes the SMS share path available; that path starts an
        // ACTION_SENDTO activity.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        assertTrue(row.findViewById(R.id.btn_share).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_sms).performClick());
        // The messaging app must be started before the share is counted; a null here fails the
        // test.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
        until(() -> RebateJspHandlers.ledger(u).shared.containsKey("P1001"));
    }

    @Test
    public void copyASellingPoint() throws Exception {
        rebateUser();
        DistributionActivity hub = hub();
        ProductListAdapter products = homeProducts(hub);
        View row = products.getView(0, null, (ListView) hub.findViewById(R.id.productLV));
        assertTrue(row.findViewById(R.id.clipView).performClick());
        // Copying asks for confirmation first; the positive button confirms it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        // 轻薄透气 is the selling point expected for the first product row.
        assertEquals("轻薄透气", cm.getText().toString());
    }

    @Test
    public void postMenuOpensTheScreens() throws Exception {
        rebateUser();
        DistributionActivity hub = hub();
        tap(hub, R.id.editBtn);
        DialogFragment menu = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("selectPostDialog");
        assertTrue(menu.getView().findViewById(R.id.postProductBtn).performClick());
        // The product option must start the category picker; next fails if it does not.
        next(DistAddProductNewActivity.class);
        tap(hub, R.id.editBtn);
        menu = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("selectPostDialog");
        assertTrue(menu.getView().findViewById(R.id.postBusinessCardBtn).performClick());
        next(DistBusinessCardActivity.class);
    }
}
