/*
 * Tests group buys against a stub server's order store. openGroup goes from the list, through the
 * rice-flour group's product page and the order confirmation, to a submitted, unpaid order for a
 * 3-person group. The other tests mark that order paid through Orders and then check the group in
 * three places: from another user's side, in the user's group-buy orders and on the group's
 * detail. last returns the final order in the store's iteration order, and openGroup uses it to
 * find the order it made.
 */
package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welbebex.android.R;
import com.welbebex.android.template.groupon.activity.GrouponDetailActivity;
import com.welbebex.android.template.groupon.activity.GrouponListActivity;
import com.welbebex.android.template.groupon.activity.GrouponOrderActivity;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Orders;

/** Group-buys, joining one, my group-buy orders, a group's progress. */
@RunWith(RobolectricTestRunner.class)
public class GrouponJobsTest extends ShopJobTest {


    /** Starts a group of the rice-flour group-buy (3 people) through the order confirmation. */
    private Orders.Order openGroup() throws Exception {
        loggedIn();
        synchronized (store) {
            // The confirmation needs an address on file, so one is seeded.
            store.members.addAddress(user, "张三", "13800000000", "北京市", "北京市", "朝阳区", "建国路1号");
        }
        // The list is opened first so that the product page has it as the page before, the refer
        // checked below.
        open(GrouponListActivity.class, new Intent());
        GrouponProductDetailActivity product = open(GrouponProductDetailActivity.class, new Intent().putExtra("EXTRA_GBPID", "G1"));
        untilShown(product, "有机米粉 3人团");
        // Paying on the product page opens the confirmation carrying group id G1.
        tap(product, R.id.grouponPayLL);
        OrderConfirmActivity confirm = next(OrderConfirmActivity.class);
        // The order's statistics name the page before this one as refer.
        assertEquals("pageId=GrouponProductDetailActivity&sourceId=&refer=GrouponListActivity",
                JSON.parseArray(confirm.getIntent().getStringExtra("cart_extra")).getJSONObject(0).getString("pprd"));
        assertEquals("G1", confirm.getIntent().getStringExtra("GROUPID_EXTRA"));
        untilShown(confirm, "建国路1号");
        untilShown(confirm, "有机米粉");
        tap(confirm, R.id.tv_pay_activity_to_pay);
        // A bonded-warehouse product: the receiver's ID card is confirmed first.
        Dialog idCard = ShadowDialog.getLatestDialog();
        ((TextView) idCard.findViewById(R.id.idCardET)).setText("110105199001011234");
        idCard.findViewById(R.id.confirmTV).performClick();
        // Waits until an order exists and the final one belongs to this user.
        until(() -> !store.orders.orders.isEmpty() && last().user == user);
        // Confirming the ID card dialog stores the number on the address.
        assertEquals("110105199001011234", store.members.of(user).addresses.get(0).receiverIdcard);
        return last();
    }

    /**
     * The final order in the store's iteration order, or null when there is none; read without the
     * store lock.
     */
    private Orders.Order last() {
        Orders.Order o = null;
        for (Orders.Order each : store.orders.orders.values()) {
            o = each;
        }
        return o;
    }

    @Test
    public void listAndNoticeOpenAGroupBuy() throws Exception {
        loggedIn();
        GrouponListActivity list = open(GrouponListActivity.class, new Intent());
        untilShown(list, "有机米粉 3人团");
        untilShown(list, "儿童牙刷 全民团");
        untilShown(list, "团购商品成团后统一发货");
        View row = find(list.getWindow().getDecorView(), "有机米粉 3人团");
        // Climbs from the title view to the list's own child, the row that handles the click.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        // Clicking the rice-flour row opens its product page with group-buy id G1.
        assertEquals("G1", shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_GBPID"));
    }

    @Test
    public void startAGroupThenSomeoneJoinsIt() throws Exception {
        Orders.Order mine = openGroup();
        assertEquals("G1", mine.groupId);
        // The new order waits for payment; markPaid then makes the group one that others can join.
        assertEquals("WAITPAY", mine.status);
        Orders.markPaid(mine.payNo);
        // Kept before loggedIn switches to another user, so that the owner's group can still be
        // found in the list.
        String owner = user.phone;
        // Another user sees the open group and joins it.
        loggedIn();
        GrouponProductDetailActivity product = open(GrouponProductDetailActivity.class, new Intent().putExtra("EXTRA_GBPID", "G1"));
        // The quick-join block shows once a paid group is open.
        until(() -> product.findViewById(R.id.fastGrouponRL).isShown());
        tap(product, R.id.toLookUpTV);
        // The open groups are listed in a popup, where the owner's phone is looked up.
        View row = find(shadowOf(app).getLatestPopupWindow().getContentView(), owner);
        // Climbs from the phone's view until it reaches the row that also holds a join button.
        while (row.findViewById(R.id.joinTV) == null) {
            row = (View) row.getParent();
        }
        // Earlier starts are cleared so that the next started activity is the one the join opens.
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.joinTV).performClick();
        Intent join = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("G1", join.getStringExtra("GROUPID_EXTRA"));
        // The joined group's open id must be one the server knows.
        assertTrue(store.orders.groups.containsKey(join.getStringExtra("GROUP_OPEN_ID_EXTRA")));
    }

    @Test
    public void myGroupBuyOrders() throws Exception {
        Orders.Order mine = openGroup();
        Orders.markPaid(mine.payNo);
        GrouponOrderActivity orders = open(GrouponOrderActivity.class, new Intent());
        untilShown(orders, "有机米粉 3人团");
        // The group has 1 of its 3 members.
        untilShown(orders, "已参团1/3人");
        // Two tabs in quick turn: the list is the last one's (no refunds), whatever reply comes last.
        orders.findViewById(R.id.tabRB2).performClick();
        orders.findViewById(R.id.tabRB4).performClick();
        until(() -> orders.findViewById(R.id.noDataTV).isShown());
        idle();
        // Checked again after more looper time, so that a late reply for the earlier tab has not
        // replaced the empty list.
        assertTrue(orders.findViewById(R.id.noDataTV).isShown());
    }

    @Test
    public void aGroupsProgressAndInvite() throws Exception {
        Orders.Order mine = openGroup();
        Orders.markPaid(mine.payNo);
        GrouponDetailActivity group = open(GrouponDetailActivity.class, new Intent()
                .putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, "G1").putExtra(GrouponDetailActivity.EXTRA_OPEN_ID, mine.group.groupOpenId));
        // 3 members are needed and 1 has joined, so 2 are still missing.
        untilShown(group, "还差2人成团");
        tap(group, R.id.shareBtnTV);
    }
}
