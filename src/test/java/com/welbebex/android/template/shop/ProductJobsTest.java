/*
 * Drives the product detail screen under Robolectric, one item code at a time, and checks each
 * result on screen and in the shared store. It covers picking a spec and an amount, adding to the
 * cart, buying now, buying while logged out, favouriting, stock reminders and customer service.
 * Every test except the logged-out one calls loggedIn() first and then opens the screen through
 * product(). Each test then reads the store, the latest toast, or the intent of the next activity
 * that the tap started.
 */
package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Carts;

/** The product screen, as every caller opens it with an item code. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ShopJobTest {

    private ProductDetailActivity product(String itemCode) throws Exception {
        // The item code travels in the EXTRA_ITEM_CODE extra. The helper then waits for the
        // catalog's title for that code to show, so callers can tap straight away.
        ProductDetailActivity p = open(ProductDetailActivity.class, new Intent().putExtra("EXTRA_ITEM_CODE", itemCode));
        untilShown(p, store.catalog.product(itemCode).itemTitle);
        return p;
    }

    @Test
    public void detailAndPickingAnotherSpecAndAmount() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("1001");
        // 59.0 is the price text expected for item 1001, checked before any spec is changed.
        untilShown(p, "59.0");
        // The detail page spans the screen's width.
        assertEquals(p.getWindow().getDecorView().getWidth(), p.findViewById(R.id.nextTV).getWidth());
        assertTrue(p.findViewById(R.id.haveLL).isShown());
        tap(p, R.id.chooseBtn);
        Dialog selector = p.standardSelector.dialog;
        until(selector::isShowing);
        // Picking the M码 spec in the selector dialog moves the page to another item: the title
        // changes and itemCode becomes 1002, so each spec has its own item code.
        assertTrue(find(selector.getWindow().getDecorView(), "M码").performClick());
        idle();
        untilShown(p, "婴儿纸尿裤 M码");
        assertEquals("1002", p.itemCode);
        // M码 has two in stock: the amount stops there.
        for (int i = 0; i < 3; i++) {
            selector.findViewById(R.id.plusBtn).performClick();
        }
        // The amount is read from the selector dialog, not the page, because the plus button and
        // its counter live in the dialog.
        assertEquals("2", ((android.widget.TextView) selector.findViewById(R.id.amountTV)).getText().toString());
    }

    @Test
    public void addToCartStoresTheLine() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("2001");
        tap(p, R.id.addCartBtn);
        // The cart line is checked in the store for this user: one line, item 2001, amount 1. The
        // badge on the page must then show 1 as well.
        until(() -> store.carts.of(user).size() == 1);
        Carts.Line line = store.carts.of(user).get(0);
        assertEquals("2001", line.itemCode);
        assertEquals(1, line.num);
        until(() -> "1".equals(text(p, R.id.cartNumTV)));
    }

    @Test
    public void buyNowOpensTheOrderConfirmationWithTheItem() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("2001");
        tap(p, R.id.buyBtn);
        // Buy now skips the cart. The next started activity is the order confirmation, and its
        // cart_extra is a JSON array whose first element carries the item code and a buyNum of 1.
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        JSONObject item = JSON.parseArray(confirm.getStringExtra("cart_extra")).getJSONObject(0);
        assertEquals("2001", item.getString("itemCode"));
        assertEquals(1, item.getIntValue("buyNum"));
    }

    @Test
    public void buyingLoggedOutAsksForALogin() throws Exception {
        // The login flag is cleared directly instead of calling loggedIn(), so the buy tap must
        // start the login screen rather than the order confirmation.
        com.dranerel.commonbusinesslib.utils.AppUtils.setLoggedIn(false);
        ProductDetailActivity p = product("2001");
        tap(p, R.id.buyBtn);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("3001");
        // The same collect icon toggles. The first tap adds 3001 to the member's favourites; the
        // second removes it and shows the removal toast.
        tap(p, R.id.collectIV);
        until(() -> store.members.of(user).favourites.contains("3001"));
        tap(p, R.id.collectIV);
        until(() -> !store.members.of(user).favourites.contains("3001"));
        until(() -> "已取消收藏".equals(toast()));
    }

    @Test
    public void soldOutProductTakesAnArrivalReminder() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("3002");
        // For 3002 the out-of-stock block shows and buy is disabled, which leaves the reminder
        // button as the way to act.
        assertTrue(p.findViewById(R.id.noneLL).isShown());
        assertFalse(p.findViewById(R.id.buyBtn).isEnabled());
        tap(p, R.id.remindBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reminder dialog comes prefilled with the account's phone. Its negative button is the
        // one that submits here, after which the store lists 3002 among the member's reminders.
        assertEquals(user.phone, ((EditText) dialog.findViewById(R.id.phoneET)).getText().toString());
        dialog.findViewById(R.id.negativeBtn).performClick();
        until(() -> store.members.of(user).reminders.contains("3002"));
        until(() -> p.getString(R.string.product_remind_stock_succ).equals(toast()));
    }

    @Test
    public void customerServiceOpensTheServicePage() throws Exception {
        loggedIn();
        ProductDetailActivity p = product("2001");
        // The service row opens the web screen with its url extra set to AppConfig.SERVICE_URL.
        tap(p, R.id.rl_service);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(TWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(com.welbebex.lib.net.config.AppConfig.SERVICE_URL, web.getStringExtra("url"));
    }
}
