/*
 * Drives the My tab's entries and checks each screen against the member data in the store: profile
 * edits, coupon tabs and redemption, picking a coupon for an order, favourites, prepay cards,
 * daily sign-in with points exchange, and the message centre. Tests seed the store while holding
 * its lock and open a screen through fromMyTab or an explicit intent. They then wait for the
 * expected text and tap rows by the text those rows contain. tapDialog clicks a button in the
 * latest dialog and then calls idle() before the test checks the outcome.
 */
package com.welbebex.android.template.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.module.user.activity.UserInfoActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.template.user.activity.PrepayCardBindingActivity;
import com.welbebex.android.template.user.activity.PrepayCardManageActivity;
import com.welbebex.android.template.user.activity.PrepayCardUsedRecordActivity;
import com.welbebex.android.template.user.activity.SignActivity;
import com.welbebex.android.template.user.activity.TemplateFavouriteBrandOrProActivity;
import com.welbebex.android.template.user.activity.TemplateLogisticsAssistantActivity;
import com.welbebex.android.template.user.activity.TemplateMessageCentreActivity;
import com.welbebex.android.template.user.activity.TemplatePropertyMessageActivity;
import com.welbebex.android.template.user.activity.UserCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.server.Catalog;
import stub.server.Members;
import stub.server.Store;

/** Profile, coupons, favourites, prepay cards, sign-in and messages, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest extends UserJobTest {

    /** An entry of the My tab for a logged-in user. */
    private <T extends Activity> T fromMyTab(int entryId, Class<T> screen) throws Exception {
        // Taps an entry on the My tab and returns the screen it started, typed as the caller asks.
        tap(myTab(), entryId);
        return next(screen);
    }

    private void giveCoupon(Store.User u, int type) {
        synchronized (store) {
            // couponType picks a catalog coupon kind by number. In these tests type 1 shows as
            // 满99减10 and type 2 as 无门槛5元.
            store.members.giveCoupon(u, store.catalog.couponType(type));
        }
    }

    private static void tapDialog(int buttonId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(dialog.findViewById(buttonId).performClick());
        idle();
    }

    @Test
    public void editProfile() throws Exception {
        Store.User u = account("pw8");
        // The nickname is set on the account before logging in, so the profile must load 小明 from
        // the store.
        u.nickName = "小明";
        // Tapping the name while logged out leads to the login screen first. After logging in, the
        // same tap on the kept main screen opens the profile.
        Activity main = tap(myTab(), R.id.userNameTV);
        LoginActivity login = next(LoginActivity.class);
        tap(login, R.id.welbebexLoginBtn);
        tap(type(login, R.id.inputNameET, u.phone), R.id.loginBtn);
        until(() -> login.findViewById(R.id.loginVerifyLL).isShown());
        tap(type(login, R.id.inputPwdET, "pw8"), R.id.commitTV);
        until(login::isFinishing);
        tap(main, R.id.userNameTV);
        UserInfoActivity profile = next(UserInfoActivity.class);
        until(() -> "小明".equals(text(profile, R.id.userNameET)));
        type(profile, R.id.userNameET, "小红");
        type(profile, R.id.userBirthday, "1990-08-15");
        // Typing the birthday 1990-08-15 makes the screen fill in 狮子座 as the constellation without
        // a save.
        assertEquals("狮子座", text(profile, R.id.userConstellationTV));
        ((Spinner) profile.findViewById(R.id.sexSpinner)).setSelection(1);
        // Spinner position 1 is what the store later holds as sex 1.
        idle();
        // The photo picker's round trip pauses and resumes the screen: the edits stay.
        controller(profile).pause().resume();
        idle();
        // A malformed email is refused with a toast. The valid one then saves every edited field
        // to the same Store.User.
        tap(type(profile, R.id.userEmailET, "not-mail"), R.id.saveBtn);
        assertEquals("邮箱格式不正确", toast());
        tap(type(profile, R.id.userEmailET, "xh@mail.example"), R.id.saveBtn);
        until(() -> "资料保存成功".equals(toast()));
        assertEquals("小红", u.nickName);
        assertEquals(1, u.sex);
        assertEquals("狮子座", u.constellatory);
        assertEquals("xh@mail.example", u.email);
    }

    @Test
    public void couponsInThreeTabsAndRules() throws Exception {
        Store.User u = loggedIn();
        giveCoupon(u, 1);
        synchronized (store) {
            // Coupon type 2 is marked used, so it should appear only in the second tab, while the
            // unused type 1 appears in the first.
            store.members.giveCoupon(u, store.catalog.couponType(2)).used = true;
        }
        UserCouponActivity coupons = fromMyTab(R.id.couponView, UserCouponActivity.class);
        untilShown(coupons, "满99减10");
        // The used coupon must not show in the first tab.
        assertEquals(null, find(coupons.getWindow().getDecorView(), "无门槛5元"));
        tap(coupons, R.id.titileLL2);
        untilShown(coupons, "无门槛5元");
        tap(coupons, R.id.titileLL3);
        // With nothing expired, the third tab shows its empty message.
        untilShown(coupons, "暂无已过期的优惠券");
        tap(coupons, R.id.couponHelpTV);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每笔订单限用一张优惠券") != null);
    }

    @Test
    public void redeemCouponCode() throws Exception {
        Store.User u = loggedIn();
        UserCouponActivity coupons = fromMyTab(R.id.couponView, UserCouponActivity.class);
        untilShown(coupons, "暂无未使用的优惠券");
        // The code is typed in lower case, yet the store's exchangedCodes holds HELLO5.
        tap(type(coupons, R.id.inputExchangeCodeET, "hello5"), R.id.exchageBtnTV);
        untilShown(coupons, "无门槛5元");
        assertEquals("已兑换无门槛5元", toast());
        synchronized (store) {
            assertTrue(store.members.of(u).exchangedCodes.contains("HELLO5"));
        }
    }

    @Test
    public void pickCouponForOrder() throws Exception {
        Store.User u = loggedIn();
        giveCoupon(u, 1);
        giveCoupon(u, 2);
        String item;
        synchronized (store) {
            // Any catalog product serves: the first in the map's iteration order.
            item = store.catalog.products.values().iterator().next().itemCode;
        }
        // As the order confirmation opens it: picker mode, with the order's items (one piece, under 99).
        Intent pick = new Intent(app, UserCouponActivity.class).putExtra("FROM_PAY", true)
                .putExtra("EXTRA_PARAMS", "[{\"itemCode\":\"" + item + "\",\"buyNum\":1}]");
        UserCouponActivity coupons = open(UserCouponActivity.class, pick);
        untilShown(coupons, "满99减10");
        // With one piece under 99, the 满99减10 coupon is refused by a toast and the picker stays
        // open.
        tapInRow(coupons, "满99减10", R.id.couponRL);
        assertEquals("该优惠券暂不可用", toast());
        tapInRow(coupons, "无门槛5元", R.id.couponRL);
        until(coupons::isFinishing);
        // Choosing the usable coupon finishes the picker with result code 100 and a couponFee of 5
        // in the result intent.
        assertEquals(100, shadowOf(coupons).getResultCode());
        assertEquals(5, shadowOf(coupons).getResultIntent().getIntExtra("couponFee", 0));
    }

    @Test
    public void favourites() throws Exception {
        Store.User u = loggedIn();
        List<Catalog.Product> products = new ArrayList<>(store.catalog.products.values());
        // Sorting by salePrice puts the cheapest product first and the dearest last in the list.
        products.sort(Comparator.comparing(p -> p.salePrice));
        Catalog.Product cheaper = products.get(0);
        Catalog.Product dearer = products.get(products.size() - 1);
        synchronized (store) {
            // Favourites are added dearer first, then cheaper.
            store.members.of(u).favourites.add(dearer.itemCode);
            store.members.of(u).favourites.add(cheaper.itemCode);
        }
        TemplateFavouriteBrandOrProActivity favourites = fromMyTab(R.id.favoriteView, TemplateFavouriteBrandOrProActivity.class);
        untilShown(favourites, cheaper.itemTitle);
        GridView grid = (GridView) favourites.findViewById(R.id.productGV);
        // Before sorting, the first grid cell holds the dearer product. After sortBtn the first
        // cell must hold the cheaper one.
        assertTrue(find(grid.getChildAt(0), dearer.itemTitle) != null);
        tap(favourites, R.id.sortBtn);
        until(() -> grid.getChildCount() > 0 && find(grid.getChildAt(0), cheaper.itemTitle) != null);
        // Clicking the cell opens the product screen with the product's code in EXTRA_ITEM_CODE.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(cheaper.itemCode, product.getStringExtra("EXTRA_ITEM_CODE"));
        // The like button asks for confirmation. The positive button then removes the favourite
        // from the store, leaving one, and from the grid.
        tapInRow(favourites, cheaper.itemTitle, R.id.likeBtn);
        tapDialog(R.id.positiveBtn);
        until(() -> store.members.of(u).favourites.size() == 1);
        assertEquals(null, find(grid, cheaper.itemTitle));
    }

    @Test
    public void prepayCards() throws Exception {
        Store.User u = loggedIn();
        synchronized (store) {
            store.members.of(u).payPassword = "135790";
        }
        PrepayCardManageActivity cards = fromMyTab(R.id.prepayCardView, PrepayCardManageActivity.class);
        tap(cards, R.id.addCardTV);
        PrepayCardBindingActivity bind = next(PrepayCardBindingActivity.class);
        // Card P0001 with password 123456 binds and shows a balance of 200.00. The card list then
        // shows the number as P000 1.
        tap(type(type(bind, R.id.cardNoET, "P0001"), R.id.cardPwET, "123456"), R.id.submitBtn);
        untilShown(bind, "200.00");
        tap(bind, R.id.lookMyPreCardBtn);
        untilShown(cards, "P000 1");
        synchronized (store) {
            Members.Card card = store.members.of(u).cards.get(0);
            assertEquals("C1", card.cardId);
            // A usage record is added straight to the card in the store. JSONObject(true) keeps
            // the keys in insertion order.
            card.records.add(new JSONObject(true).fluentPut("precardNo", "P0001").fluentPut("tradeAmount", "12.50").fluentPut("tradeTime", "2026-01-02 10:00:00"));
        }
        tapInRow(cards, "P000 1", R.id.lookHistoryLL);
        // The record screen must show the added trade amount, 12.50.
        untilShown(next(PrepayCardUsedRecordActivity.class), "12.50");
    }

    @Test
    public void signInAndExchangePoints() throws Exception {
        Store.User u = loggedIn();
        synchronized (store) {
            // Starting at 25 points, signing in adds 10, giving 35. Exchanging 无门槛5元 then costs
            // 30, leaving 5 points and one coupon.
            store.members.of(u).points = 25;
        }
        SignActivity sign = fromMyTab(R.id.signView, SignActivity.class);
        untilShown(sign, "25");
        tap(sign, R.id.signBtn);
        untilShown(sign, "已签到");
        assertEquals(35, store.members.of(u).points);
        tapInRow(sign, "无门槛5元", R.id.exchageLL);
        // The negative button cancels: points stay at 35.
        tapDialog(R.id.negativeBtn);
        assertEquals(35, store.members.of(u).points);
        tapInRow(sign, "无门槛5元", R.id.exchageLL);
        tapDialog(R.id.positiveBtn);
        until(() -> store.members.of(u).points == 5);
        assertEquals(1, store.members.of(u).coupons.size());
    }

    @Test
    public void messageCentre() throws Exception {
        Store.User u = loggedIn();
        giveCoupon(u, 2);
        synchronized (store) {
            // One logistic message is added directly, and the coupon given above brings its own
            // message into the asset list.
            Members.message(store.members.of(u), "logistic", "包裹已发出", "您的包裹已由仓库发出");
        }
        TemplateMessageCentreActivity centre = fromMyTab(R.id.messageIV, TemplateMessageCentreActivity.class);
        untilShown(centre, "您的包裹已由仓库发出");
        untilShown(centre, "您获得了一张无门槛5元优惠券");
        tap(centre, R.id.logisticsRL);
        untilShown(next(TemplateLogisticsAssistantActivity.class), "包裹已发出");
        tap(centre, R.id.propertyRL);
        TemplatePropertyMessageActivity assets = next(TemplatePropertyMessageActivity.class);
        untilShown(assets, "优惠券到账");
        tapInRow(assets, "优惠券到账", R.id.itemLL);
        next(UserCouponActivity.class);
        // After the asset message is opened, the first stored message has isRead set to 1.
        assertEquals(1, store.members.of(u).messages.get(0).isRead);
    }

    @Test
    public void feedbackAndServicePages() throws Exception {
        loggedIn();
        TemplateMessageCentreActivity centre = fromMyTab(R.id.messageIV, TemplateMessageCentreActivity.class);
        tap(centre, R.id.feedbackRL);
        // Feedback opens the web screen on AppConstants.FEEDBACK_URL. For the service centre the
        // test only requires a non-empty url.
        assertEquals(AppConstants.FEEDBACK_URL, next(TWebActivity.class).getIntent().getStringExtra("url"));
        tap(centre, R.id.serviceCenter);
        assertFalse(next(TWebActivity.class).getIntent().getStringExtra("url").isEmpty());
    }
}
