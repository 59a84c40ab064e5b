package com.dranerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranerel.lib.core.business.api.OrderApi;
import com.dranerel.lib.module.service.api.CartOperationApi;
import com.dranerel.lib.net.api.service.AddressApi;
import com.dranerel.lib.net.api.service.GrouponService;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.welbebex.android.template.bean.BeanCartNum;
import com.welbebex.android.template.bean.BeanCartPage;
import com.welbebex.android.template.bean.BeanGrouponOrder;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanOrderConfirmReceive;
import com.welbebex.android.template.bean.BeanOrderDetail;
import com.welbebex.android.template.bean.BeanOrderGoPay;
import com.welbebex.android.template.bean.BeanPayInfo;
import com.welbebex.android.template.bean.BeanPreOrderInfo;
import com.welbebex.android.template.bean.BeanResult;
import com.welbebex.android.template.bean.BeanUpdateId;
import com.welbebex.android.template.bean.BeanUserCoupon;
import com.welbebex.android.template.bean.BeanUserExchangeCoupon;
import com.welbebex.android.template.bean.inner.CartProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.Orders;
import stub.server.Store;

/** The cart's, the order's and the coupon's rules, through the API classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest extends ApiTestBase {

    /**
     * Searches every category of a cart page for the line with the item code and returns null when
     * it is gone, which is how a removed line is asserted.
     */
    private CartProduct line(BeanCartPage page, String itemCode) {
        for (com.welbebex.android.template.bean.inner.CartCategory c : page.data.list) {
            for (CartProduct p : c.list) {
                if (p.itemCode.equals(itemCode)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void cartKeepsStockAndPurchaseLimits() throws Exception {
        // The last argument comes back as the reply's extra, which lets a subscriber tell which
        // request a posted result answers.
        BeanResult added = await(() -> CartOperationApi.getInstance().addToCart("1001", 2, "", "7TAG_ADDCART"), BeanResult.class);
        assertTrue(added.isSuccessCode());
        assertEquals("7TAG_ADDCART", added.extra);
        // Two of 1001 are already in the cart, so adding 4 more is refused with the server's
        // per-person limit text instead of being added.
        assertEquals("每人限购5件", await(() -> CartOperationApi.getInstance().addToCart("1001", 4, "", 1), BeanResult.class).desc);
        // Asking for 3 of 1002 is refused with the stock shortage text, and 4001 is refused
        // outright.
        assertEquals("库存不足，仅剩2件", await(() -> CartOperationApi.getInstance().addToCart("1002", 3, "", 1), BeanResult.class).desc);
        assertFalse(await(() -> CartOperationApi.getInstance().addToCart("4001", 1, "", 1), BeanResult.class).isSuccessCode());

        // The cart is grouped by category; the first group holds the two added units, selected by
        // default.
        BeanCartNum cart = await(() -> CartNumApi.getInstance().getCartNum(), BeanCartNum.class);
        assertEquals("保税仓", cart.data.list.get(0).name);
        CartProduct p = cart.data.list.get(0).list.get(0);
        // compareTo is used instead of equals because BigDecimal equals also compares scale, so 2
        // and 2.00 would differ.
        assertEquals(0, new BigDecimal(2).compareTo(p.num));
        assertEquals("Y", p.selectFlag);

        // Setting the line to 6 breaks the same limit and is refused; 3 is accepted, and the
        // returned page shows it.
        assertFalse(await(() -> CartOperationApi.getInstance().updateNum(p.cid, "6", ""), BeanCartPage.class).isSuccessCode());
        BeanCartPage page = await(() -> CartOperationApi.getInstance().updateNum(p.cid, "3", ""), BeanCartPage.class);
        assertEquals(0, new BigDecimal(3).compareTo(line(page, "1001").num));
        // Selection takes a JSON array of cid and selectFlag pairs; unselecting keeps the line in
        // the cart with flag N.
        page = await(() -> CartOperationApi.getInstance().selectItems("[{\"cid\":\"" + p.cid + "\",\"selectFlag\":\"N\"}]"), BeanCartPage.class);
        assertEquals("N", line(page, "1001").selectFlag);
        // A quantity of 0 removes the line, so it is no longer found.
        page = await(() -> CartOperationApi.getInstance().updateNum(p.cid, "0", ""), BeanCartPage.class);
        assertNull(line(page, "1001"));
    }

    @Test
    public void orderTotalsCouponAndStateChanges() throws Exception {
        long aid;
        synchronized (Store.get()) {
            // A second address, added straight to the store under its lock and without an ID card
            // number, so the first submission below is refused.
            aid = Store.get().members.addAddress(user, "李四", "13900000001", "浙江", "杭州", "西湖区", "文三路2号").aid;
        }
        // A code can be exchanged only once; the second exchange reports false.
        assertTrue(await(() -> CollectApi.getInstance().exchangeCoupon("WELCOME10"), BeanUserExchangeCoupon.class).data.result);
        assertFalse(await(() -> CollectApi.getInstance().exchangeCoupon("WELCOME10"), BeanUserExchangeCoupon.class).data.result);
        // The first coupon in the list requested with 1 is the one just exchanged.
        String coupon = await(() -> CollectApi.getInstance().requestCoupons(1, 0, 10), BeanUserCoupon.class).data.list.get(0).couponCode;

        String items = "[{\"itemCode\":\"2001\",\"buyNum\":3}]";
        // One 3001 stays under the coupon's minimum spend, so the preview is refused with that
        // message.
        assertEquals("未满99.00元，不能使用该优惠券", await(() -> OrderApi.getInstance().loadPreOrder(coupon, aid,
                "[{\"itemCode\":\"3001\",\"buyNum\":1}]", null, null), BeanPreOrderInfo.class).desc);
        // Three of 2001 give products 136.50, no freight and tax 16.24, minus the 10.00 coupon:
        // 136.50 + 0.00 + 16.24 - 10.00 = 142.74, and the items require an ID card check.
        BeanPreOrderInfo pre = await(() -> OrderApi.getInstance().loadPreOrder(coupon, aid, items, null, null), BeanPreOrderInfo.class);
        assertEquals(new BigDecimal("136.50"), pre.data.totalProductPrice);
        assertEquals(new BigDecimal("0.00"), pre.data.totalFreight);
        assertEquals(new BigDecimal("16.24"), pre.data.totalTallage);
        assertEquals(new BigDecimal("10.00"), pre.data.couponFee);
        assertEquals(new BigDecimal("142.74"), pre.data.totalNeedPay);
        assertEquals("Y", pre.data.checkIdCard);

        // Reused by every submission below: the address, the coupon, the pay type and the same
        // three items.
        String order = "{\"aid\":" + aid + ",\"couponCode\":\"" + coupon + "\",\"payType\":\"WXPAY\",\"items\":" + items + "}";
        // Refused until the address carries an ID card, which the next call adds.
        assertFalse(await(() -> OrderApi.getInstance().submitOrder(order), BeanPayInfo.class).isSuccessCode());
        assertTrue(await(() -> AddressApi.getInstance().updateIdCard(aid, "33010619900101123X", "张三"), BeanUpdateId.class).data.result);
        // Stock is read straight from the store to check that an order takes units and a
        // cancellation returns them.
        int stock = Store.get().catalog.product("2001").inventory;
        BeanPayInfo pay = await(() -> OrderApi.getInstance().submitOrder(order), BeanPayInfo.class);
        assertEquals(new BigDecimal("142.74"), pay.data.needPay);
        // Submitting deducts the 3 units and moves the coupon into the list requested with 2.
        assertEquals(stock - 3, Store.get().catalog.product("2001").inventory);
        assertEquals(coupon, await(() -> CollectApi.getInstance().requestCoupons(2, 0, 10), BeanUserCoupon.class).data.list.get(0).couponCode);
        // Paying later for the open order reuses the pay number issued at submission.
        assertEquals(pay.data.payNo, await(() -> OrderApi.getInstance().goPay(pay.data.orderNo), BeanOrderGoPay.class).data.payNo);

        // Cancelling closes the order, restores the 3 units and returns the coupon to the list
        // requested with 1; a second cancel and a payment on the closed order are both refused.
        assertTrue(await(() -> OrderApi.getInstance().cancelOrder(pay.data.orderNo), BeanOrderCancel.class).isSuccessCode());
        assertEquals("CLOSE", await(() -> OrderApi.getInstance().getOrderDetail(pay.data.orderNo), BeanOrderDetail.class).data.orderStatus);
        assertEquals(stock, Store.get().catalog.product("2001").inventory);
        assertEquals(coupon, await(() -> CollectApi.getInstance().requestCoupons(1, 0, 10), BeanUserCoupon.class).data.list.get(0).couponCode);
        assertFalse(await(() -> OrderApi.getInstance().cancelOrder(pay.data.orderNo), BeanOrderCancel.class).isSuccessCode());
        assertFalse(await(() -> OrderApi.getInstance().goPay(pay.data.orderNo), BeanOrderGoPay.class).isSuccessCode());

        // The same order is accepted again because the cancellation freed the coupon; once the
        // store marks it paid, it can no longer be cancelled.
        BeanPayInfo paid = await(() -> OrderApi.getInstance().submitOrder(order), BeanPayInfo.class);
        Orders.markPaid(paid.data.payNo);
        assertFalse(await(() -> OrderApi.getInstance().cancelOrder(paid.data.orderNo), BeanOrderCancel.class).isSuccessCode());
        // Receipt is confirmed per package: refused before Orders.ship and accepted after it, and
        // the order then ends as FINISH.
        String pack = await(() -> OrderApi.getInstance().getOrderDetail(paid.data.orderNo), BeanOrderDetail.class).data.packageList.get(0).packageCode;
        assertFalse(await(() -> OrderApi.getInstance().confirmReceive(pack), BeanOrderConfirmReceive.class).isSuccessCode());
        Orders.ship(paid.data.orderNo);
        assertTrue(await(() -> OrderApi.getInstance().confirmReceive(pack), BeanOrderConfirmReceive.class).isSuccessCode());
        assertEquals("FINISH", await(() -> OrderApi.getInstance().getOrderDetail(paid.data.orderNo), BeanOrderDetail.class).data.orderStatus);
    }

    @Test
    public void smallGroupTakesItsLimitThenTurnsOthersAway() throws Exception {
        // Left unclosed so that the group fields and the address can be appended for each
        // submission.
        String join = "{\"items\":[{\"itemCode\":\"2001\",\"buyNum\":1}],\"groupId\":\"G1\"";
        // Without a groupOpenId the submission opens a new group in G1 for the current user, with
        // 49.17 to pay for one unit.
        BeanPayInfo opened = await(() -> OrderApi.getInstance().submitOrder(join + ",\"aid\":" + aid(user) + "}"), BeanPayInfo.class);
        assertEquals(new BigDecimal("49.17"), opened.data.needPay);
        // Scans G1's groups for the entry owned by this user's uin; if several match, the last one
        // wins.
        String owner = String.valueOf(user.uin);
        String groupOpenId = null;
        for (BeanOtherGroupon.OtherGroupon g : await(() -> CartNumApi.getInstance().getOtherGroupons("G1"), BeanOtherGroupon.class).data) {
            groupOpenId = owner.equals(g.userId) ? g.groupOpenId : groupOpenId;
        }
        String member = join + ",\"groupOpenId\":\"" + groupOpenId + "\",\"aid\":";
        // login saves a new user's session, so the following submissions come from that user.
        Store.User second = login();
        assertTrue(await(() -> OrderApi.getInstance().submitOrder(member + aid(second) + "}"), BeanPayInfo.class).isSuccessCode());
        // A user already in the group cannot join it again.
        assertFalse(await(() -> OrderApi.getInstance().submitOrder(member + aid(second) + "}"), BeanPayInfo.class).isSuccessCode());
        // With two members the group is still in progress; a third member completes it with 3
        // joined, and a fourth user is refused with the server's full-group text.
        assertEquals("ING", await(() -> GrouponService.getInstance().getGrouponOrders(0, "ALL", null), BeanGrouponOrder.class).data.list.get(0).status);
        Store.User third = login();
        assertTrue(await(() -> OrderApi.getInstance().submitOrder(member + aid(third) + "}"), BeanPayInfo.class).isSuccessCode());
        assertEquals(3, await(() -> GrouponService.getInstance().getGrouponOrders(0, "SUC", null), BeanGrouponOrder.class).data.list.get(0).joinNum);
        Store.User fourth = login();
        assertEquals("该团已满或已结束", await(() -> OrderApi.getInstance().submitOrder(member + aid(fourth) + "}"), BeanPayInfo.class).desc);
    }
}
