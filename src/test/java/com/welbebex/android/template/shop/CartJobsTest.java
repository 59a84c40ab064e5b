/*
 * Tests the cart screen against a stub server's cart store. cart() puts two lines in for a
 * logged-in user, 2001 twice at 45.50 and 3001 once at 12.00, so the total starts at 2 x 45.50 +
 * 12.00 = 103.00. Each test then taps a control in the toothbrush row, which is item 3001, and
 * waits for both the server's line and the shown total to change.
 */
package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.welbebex.android.R;
import com.welbebex.android.template.cart.activity.CartActivity;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Carts;

/** The cart page (the cart tab's page, as the product screen's cart icon opens it). */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends ShopJobTest {


    /** Two lines in two warehouses: 2 x 45.50 bonded, 1 x 12.00 domestic. */
    private CartActivity cart() throws Exception {
        loggedIn();
        synchronized (store) {
            store.carts.add(user, store.catalog.product("2001"), 2);
            store.carts.add(user, store.catalog.product("3001"), 1);
        }
        // Opened with an empty intent, then waits until the toothbrush row is drawn.
        CartActivity cart = open(CartActivity.class, new Intent());
        untilShown(cart, "儿童牙刷");
        return cart;
    }

    /**
     * The server's line for an item code in this user's cart, or null once that line is gone.
     */
    private Carts.Line line(String itemCode) {
        for (Carts.Line l : store.carts.of(user)) {
            if (l.itemCode.equals(itemCode)) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void groupsAndTotals() throws Exception {
        CartActivity cart = cart();
        // Lines are grouped under one header per warehouse.
        untilShown(cart, "保税仓");
        untilShown(cart, "国内仓");
        until(() -> text(cart, R.id.tv_all_price).contains("103.00"));
    }

    @Test
    public void unselectingAnItemLowersTheTotal() throws Exception {
        CartActivity cart = cart();
        tapInRow(cart, "儿童牙刷", R.id.cb_select_item);
        until(() -> !line("3001").selected);
        // Unselecting 3001 drops its 12.00: 103.00 - 12.00 = 91.00.
        until(() -> text(cart, R.id.tv_all_price).contains("91.00"));
        // The other line stays selected.
        assertTrue(line("2001").selected);
    }

    @Test
    public void changingTheQuantity() throws Exception {
        CartActivity cart = cart();
        tapInRow(cart, "儿童牙刷", R.id.rl_add);
        until(() -> line("3001").num == 2);
        // A second toothbrush adds another 12.00: 2 x 45.50 + 2 x 12.00 = 115.00.
        until(() -> text(cart, R.id.tv_all_price).contains("115.00"));
    }

    @Test
    public void deletingALine() throws Exception {
        CartActivity cart = cart();
        tapInRow(cart, "儿童牙刷", R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        until(() -> line("3001") == null);
        // Only the deleted line goes; the other line keeps its quantity of 2.
        assertEquals(2, line("2001").num);
    }

    @Test
    public void favouriteFromTheCart() throws Exception {
        CartActivity cart = cart();
        tapInRow(cart, "儿童牙刷", R.id.like);
        until(() -> store.members.of(user).favourites.contains("3001"));
    }

    @Test
    public void checkingOutTwoWarehousesAsksWhichOne() throws Exception {
        CartActivity cart = cart();
        tap(cart, R.id.btn_pay);
        // With lines in two warehouses, paying opens a dialog that asks which group to check out.
        Dialog divide = ShadowDialog.getLatestDialog();
        divide.findViewById(R.id.two_rb).performClick();
        divide.findViewById(R.id.negativeBtn).performClick();
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // Choosing the second option sends only the 3001 line, as the first entry of the
        // cart_extra JSON.
        assertEquals("3001", JSON.parseArray(confirm.getStringExtra("cart_extra")).getJSONObject(0).getString("itemCode"));
    }

    @Test
    public void emptyCartShowsRecommendations() throws Exception {
        loggedIn();
        CartActivity cart = open(CartActivity.class, new Intent());
        // An empty cart shows the empty view instead of the list, together with a grid of
        // recommended products.
        until(() -> cart.findViewById(R.id.cart_empty).isShown());
        assertFalse(cart.findViewById(R.id.cart_list).isShown());
        until(() -> ((GridView) cart.findViewById(R.id.productGV)).getAdapter().getCount() > 0);
        // The server still holds no cart line for this user.
        assertNull(line("2001"));
    }
}
