/*
 * Drives the app's screens through Robolectric against the stub server. It covers splash and
 * guide, the main frame's tabs, the open-screen and popup ads, the update prompt, skins, hot-fix
 * records, push and WeChat entries, the web page's link routing and the settings screens. Replies
 * arrive asynchronously, so the helpers idle, step and until pump the main looper while moving
 * Robolectric's clock. launch goes through the splash into a TemplateActivity whose first page
 * refreshes have finished. Started activities are read from the application's shadow queue, and
 * assertStarted drains it so that each check sees only the latest start.
 */
package com.welbebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.hotfix.manager.PatchManager;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.dialog.UpdateDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welbebex.android.Jpush.receiver.FakeApPushReceiver;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.home.fragment.SortView;
import com.welbebex.android.template.home.widget.HomeGuideDialog;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.template.user.activity.SettingActivity;
import com.welbebex.android.wxapi.WXEntryActivity;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.module.wechat.bean.WechatLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import stub.server.Store;
import stub.server.StubServer;

/** The jobs of the start and main frame, run from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {
    /**
     * The Robolectric application; each activity a screen starts is queued on its shadow.
     */
    private Application app;
    /**
     * Set by launch and kept so that a test can pause, stop and destroy the main frame it opened.
     */
    private ActivityController<TemplateActivity> mainController;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainFrame() throws Exception {
        // A first start shows the guide pager and hides the splash image.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.view_pager);
        assertTrue(guide.isShown());
        assertFalse(splash.findViewById(R.id.loadingIV).isShown());
        // Idling 1.5 s starts nothing while the guide is open; moving to page 4 starts the main
        // frame and records that the guide has been shown.
        idle(1500);
        assertNull("the guide waits for the user", shadowOf(app).getNextStartedActivity());
        guide.setCurrentItem(4);
        assertEquals(TemplateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppUtils.isShowGuide());
        // Later starts show the splash image and go on by themselves.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.loadingIV).isShown());
        idle(1500);
        assertEquals(TemplateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNoMainFrame() throws Exception {
        AppUtils.setShowGuide(false);
        // The splash is destroyed early, and after 1.5 s of idling no main frame has been started.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        idle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndTheCartAsksForALogin() throws Exception {
        TemplateActivity main = launch();
        ViewPager body = (ViewPager) main.findViewById(R.id.bodyView);
        // exemptionBtn selects pager page 1 and marks itself selected; myBtn selects page 4.
        main.findViewById(R.id.exemptionBtn).performClick();
        assertEquals(1, body.getCurrentItem());
        assertTrue(main.findViewById(R.id.exemptionBtn).isSelected());
        main.findViewById(R.id.myBtn).performClick();
        assertEquals(4, body.getCurrentItem());
        // Without a login the cart tab leaves the pager on page 4 and starts the login screen
        // instead.
        main.findViewById(R.id.cartBtn).performClick();
        assertEquals(4, body.getCurrentItem());
        assertStarted(LoginActivity.class);
    }

    @Test
    public void openScreenAdIsCachedThenShownAndOpensItsPage() throws Exception {
        launch();
        // The first launch only fetches and caches the ad; a second main frame then finds the
        // cache and shows it with its close button.
        until(() -> AppUtils.getAdCache() != null);
        TemplateActivity main = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.actImgRl).isShown());
        assertTrue(main.findViewById(R.id.closeImageBtn).isShown());
        // Tapping the ad opens the web screen at the seed's advertLink; after 3.5 s of idling the
        // countdown has hidden it.
        main.findViewById(R.id.actIV).performClick();
        Intent web = assertStarted(TWebActivity.class);
        assertEquals(seed("openAd").getString("advertLink"), web.getStringExtra("url"));
        idle(3500);
        assertFalse("the countdown closes the ad", main.findViewById(R.id.actImgRl).isShown());
    }

    @Test
    public void homePopupAdShowsOnceADay() throws Exception {
        launch();
        // Waits until the popup dialog appears; tapping its image opens its page in the web
        // screen.
        until(() -> popup() != null);
        popup().findViewById(R.id.popupAdIV).performClick();
        assertEquals("http://m.mall.example/act/new.html", assertStarted(TWebActivity.class).getStringExtra("url"));
        // Clearing Robolectric's list of shown dialogs means a popup found after the second launch
        // would have to be new; none appears within 1 s.
        ShadowDialog.reset();
        launch();
        idle(1000);
        assertNull(popup());
    }

    /**
     * Returns the first shown dialog that contains the popup image view, or null.
     */
    private static Dialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.popupAdIV) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void newerServerVersionPromptsAnUpdate() throws Exception {
        launch();
        // Passes once any shown dialog is an UpdateDialog that is still showing; until fails the
        // test after 10 s otherwise.
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateDialog && d.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void serverSkinPaintsTheBottomBar() throws Exception {
        TemplateActivity main = launch();
        // The selected-text colour comes from the server's skin seed; it paints the home tab's
        // first label at start and the my tab's label once that tab is selected.
        String selected = seed("skin").getString("textSelectColor");
        assertEquals(android.graphics.Color.parseColor(selected), firstText((ViewGroup) main.findViewById(R.id.homeBtn)).getCurrentTextColor());
        main.findViewById(R.id.myBtn).performClick();
        assertEquals(android.graphics.Color.parseColor(selected), firstText((ViewGroup) main.findViewById(R.id.myBtn)).getCurrentTextColor());
    }

    @Test
    public void hotFixPatchOfThisVersionIsRecorded() throws Exception {
        // The manager is a process-wide singleton: a new one keeps this test's application.
        ReflectionHelpers.setStaticField(PatchManager.class, "instance", null);
        launch();
        // Waits for an md5 entry in the app_patch preferences, then checks that the recorded
        // jpversion is 1.0.
        until(() -> app.getSharedPreferences("app_patch", Context.MODE_PRIVATE).getString("md5", null) != null);
        assertEquals("1.0", app.getSharedPreferences("app_patch", Context.MODE_PRIVATE).getString("jpversion", null));
    }

    @Test
    public void homeGuideShowsOnTheFirstVisitOnly() throws Exception {
        // Entering with the home action shows a HomeGuideDialog on the first visit; after the
        // reset, a second frame opened the same way shows none.
        Intent home = new Intent(app, TemplateActivity.class).putExtra(TemplateActivity.EXTRA_ENTER_ACTION, TemplateActivity.ENTER_HOME_ACTION);
        Robolectric.buildActivity(TemplateActivity.class, home).setup();
        boolean guide = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            guide |= d instanceof HomeGuideDialog;
        }
        assertTrue(guide);
        ShadowDialog.reset();
        Robolectric.buildActivity(TemplateActivity.class, home).setup();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof HomeGuideDialog);
        }
    }

    @Test
    public void enterActionsOpenATabOrTheLogin() throws Exception {
        ActivityController<TemplateActivity> main = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra(TemplateActivity.EXTRA_ENTER_ACTION, TemplateActivity.ENTER_CART_VIEW_ACTION)).setup();
        // The cart action opens pager page 3; a new intent with the login action starts the login
        // screen.
        assertEquals(3, ((ViewPager) main.get().findViewById(R.id.bodyView)).getCurrentItem());
        main.newIntent(new Intent().putExtra(TemplateActivity.EXTRA_ENTER_ACTION, TemplateActivity.ENTER_LOGIN_ACTION));
        assertStarted(LoginActivity.class);
    }

    @Test
    public void firstBackPressOnlyWarns() throws Exception {
        // The second press within two seconds ends the process (System.exit), which a test JVM must not
        // do: the clock is set well past the first press's two seconds, and back is pressed once.
        TemplateActivity main = launch();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // onKeyDown consumes the key, shows the app_exit toast and leaves the frame open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void openedPushOpensItsOrderAndTheTokenReachesTheServer() throws Exception {
        // Logs in before the frame starts, then waits until the server's record of this user holds
        // a push token equal to the saved session id.
        Store.User user = login();
        ActivityController<TemplateActivity> main = Robolectric.buildActivity(TemplateActivity.class).setup();
        until(() -> {
            synchronized (Store.get()) {
                return AppUtils.getSid().equals(Store.get().members.of(user).pushToken);
            }
        });
        // A type 2 push carries an order number; the receiver starts the main frame, and that
        // frame, given the intent, opens the order detail for O1001.
        Intent push = openedPush("{\"type\":2,\"orderNo\":\"O1001\"}");
        new FakeApPushReceiver().onReceive(app, push);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        main.newIntent(toMain);
        assertEquals("O1001", assertStarted(TemplateOrderDetailActivity.class).getStringExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY));
    }

    @Test
    public void distributionPushOpensTheHubForRebateUsersOnly() throws Exception {
        ActivityController<TemplateActivity> main = Robolectric.buildActivity(TemplateActivity.class).setup();
        // Clears the starts queued during the frame's setup, so the next queued start is the
        // receiver's.
        shadowOf(app).clearNextStartedActivities();
        // Without the rebate flag the type 102 push, handed to the frame, starts nothing; after
        // setRebate(true) the same push opens the distribution hub with ACTION_ENTER_MY_ACTIVITY.
        new FakeApPushReceiver().onReceive(app, openedPush("{\"type\":102}"));
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());

        UserPreferences.getInstance(app).setRebate(true);
        new FakeApPushReceiver().onReceive(app, openedPush("{\"type\":102}"));
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("ACTION_ENTER_MY_ACTIVITY", assertStarted(DistributionActivity.class).getStringExtra("ENTER_ACTION"));
    }

    @Test
    public void cartBadgeCountsWhatTheProductScreenAdded() throws Exception {
        // The badge is checked on the frame launched behind the product screen, once the store
        // holds one cart line for the logged-in user.
        Store.User user = login();
        TemplateActivity main = launch();
        // A product without specs, opened over the main frame.
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("EXTRA_ITEM_CODE", "2001")).setup().get();
        // One second of idling lets the product detail load before the add button is tapped.
        idle(1000);
        product.findViewById(R.id.addCartBtn).performClick();
        until(() -> Store.get().carts.of(user).size() == 1);
        TextView badge = (TextView) main.findViewById(R.id.countTV);
        until(() -> badge.isShown() && "1".equals(badge.getText().toString()));
    }

    @Test
    public void homeTabListsTheModuleAndOpensAProduct() throws Exception {
        TemplateActivity main = launch();
        // Pager child 0 is the home tab; its first refresh lists the module and product 1001's
        // title.
        View home = ((ViewGroup) main.findViewById(R.id.bodyView)).getChildAt(0);
        until(() -> hasText(home, "海外直邮"));
        assertTrue(hasText(home, Store.get().catalog.product("1001").itemTitle));
        // Scrolled to its end, the home tab loads more products; the overseas tab keeps its own rows.
        RecyclerView homeList = (RecyclerView) home.findViewById(R.id.mainRV);
        // Child 2 is the overseas tab; its row count is kept so that the home tab's loading more
        // can be shown not to change it.
        RecyclerView overseas = (RecyclerView) ((ViewGroup) main.findViewById(R.id.bodyView)).getChildAt(2).findViewById(R.id.mainRV);
        int homeRows = homeList.getAdapter().getItemCount();
        int overseasRows = overseas.getAdapter().getItemCount();
        // Scrolling the home list to its last row makes it load more, so its adapter grows.
        homeList.scrollToPosition(homeRows - 1);
        until(() -> homeList.getAdapter().getItemCount() > homeRows);
        idle(500);
        assertEquals(overseasRows, overseas.getAdapter().getItemCount());
        // Tapping product 1001's title, or its nearest clickable parent, opens its detail with
        // that item code.
        clickText(home, Store.get().catalog.product("1001").itemTitle);
        assertEquals("1001", assertStarted(ProductDetailActivity.class).getStringExtra("EXTRA_ITEM_CODE"));
    }

    @Test
    public void categoryTabShowsCategoriesAndOpensTheirProducts() throws Exception {
        TemplateActivity main = launch();
        main.findViewById(R.id.exemptionBtn).performClick();
        // Child 1 is the category tab, which lists the seeded categories once loaded.
        View sort = ((ViewGroup) main.findViewById(R.id.bodyView)).getChildAt(1);
        until(() -> hasText(sort, "纸尿裤"));
        assertTrue(hasText(sort, "家居"));
        AdapterView<?> small = (AdapterView<?>) sort.findViewById(R.id.smallSortGV);
        // Tapping the first small category opens search results for S11; the search icon opens the
        // same screen with ENTER_FROM_MAIN_VIEW.
        small.performItemClick(small.getChildAt(0), 0, 0);
        assertEquals("S11", assertStarted(ProductSearchResultActivity.class).getStringExtra("categoryId"));
        sort.findViewById(R.id.searchIV).performClick();
        assertEquals("ENTER_FROM_MAIN_VIEW", assertStarted(ProductSearchResultActivity.class).getStringExtra("EXTRA_ACTION"));
        // The SortView is found before the frame is destroyed; after that it must no longer be an
        // EventBus subscriber.
        View categories = findView(sort, SortView.class);
        mainController.pause().stop().destroy();
        assertFalse("a closed frame's category page still takes events", EventBus.getDefault().isRegistered(categories));
    }

    @Test
    public void overseasTabShowsTheDirectMailModule() throws Exception {
        TemplateActivity main = launch();
        main.findViewById(R.id.overseasBtn).performClick();
        // Child 2 shows the overseas module and product 1001 once its tab is selected.
        View overseas = ((ViewGroup) main.findViewById(R.id.bodyView)).getChildAt(2);
        until(() -> hasText(overseas, "海外直邮"));
        assertTrue(hasText(overseas, Store.get().catalog.product("1001").itemTitle));
    }

    @Test
    public void webPageRoutesAppLinksAndProductLinks() throws Exception {
        TWebActivity web = Robolectric.buildActivity(TWebActivity.class,
                new Intent().putExtra("url", "http://m.mall.example/act/new.html")).setup().get();
        // The shadow and the view both come from the first WebView in the decor view; the shadow
        // exposes the installed WebViewClient.
        ShadowWebView shadow = shadowOf((WebView) findView(web.getWindow().getDecorView(), WebView.class));
        WebView view = (WebView) findView(web.getWindow().getDecorView(), WebView.class);
        // An appJson link of type 104 opens the main frame on the my tab, an itemCode link opens
        // that product, and type 440 starts a screen for a result with ENTER_FLAG set to
        // ENTER_FROM_RESULT.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://m.mall.example/x.html?appJson={\"type\":104}");
        assertEquals(TemplateActivity.ENTER_MY_VIEW_ACTION, assertStarted(TemplateActivity.class).getStringExtra("enterAction"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://m.mall.example/item.html?itemCode=2001");
        assertEquals("2001", assertStarted(ProductDetailActivity.class).getStringExtra("EXTRA_ITEM_CODE"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://m.mall.example/x.html?appJson={\"type\":440}");
        assertEquals("ENTER_FROM_RESULT", shadowOf(web).getNextStartedActivityForResult().intent.getStringExtra("ENTER_FLAG"));
        String unknown = "http://m.mall.example/y.html?appJson={\"type\":499}";
        // A type the client does not route is loaded in the web view itself.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, unknown);
        assertEquals(unknown, shadow.getLastLoadedUrl());
    }

    @Test
    public void shareCopiesThePageLink() throws Exception {
        TWebActivity web = Robolectric.buildActivity(TWebActivity.class,
                new Intent().putExtra("url", "http://m.mall.example/act/new.html")).setup().get();
        // The share dialog appears after idling as the latest dialog; its copy-link entry puts the
        // page's link at the start of the clipboard text.
        web.findViewById(R.id.shareBtn).performClick();
        idle(500);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.shareCopyLink).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://m.mall.example/act/new.html"));
    }

    @Test
    public void aboutAndContactUsFromTheSettings() throws Exception {
        TemplateActivity main = launch();
        main.findViewById(R.id.myBtn).performClick();
        main.findViewById(R.id.settingIV).performClick();
        // Each screen is built from the intent its caller started, so the about and contact
        // screens get what the settings screen passed.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, assertStarted(SettingActivity.class)).setup().get();
        setting.findViewById(R.id.aboutView).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, assertStarted(AboutActivity.class)).setup().get();
        // The about screen shows the text 1.0 somewhere among its views.
        assertTrue(hasText(about.getWindow().getDecorView(), "1.0"));
        setting.findViewById(R.id.contactUsView).performClick();
        Activity contact = Robolectric.buildActivity(UserContactUsActivity.class, assertStarted(UserContactUsActivity.class)).setup().get();
        // The contact entry copies 800000000 to the clipboard.
        contact.findViewById(R.id.contactUsQQView).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void myTabShowsTheUserAndRecommendations() throws Exception {
        Store.User user = login();
        synchronized (Store.get()) {
            // The nickname is set in the store, under its lock, before the frame loads the user.
            user.nickName = "小王";
        }
        TemplateActivity main = launch();
        main.findViewById(R.id.myBtn).performClick();
        View my = ((ViewGroup) main.findViewById(R.id.bodyView)).getChildAt(4);
        until(() -> hasText(my, "小王"));
        RecyclerView products = (RecyclerView) findView(my, RecyclerView.class);
        // Waits until the my tab's list holds two rows more than the catalog has products.
        until(() -> products.getAdapter().getItemCount() >= 2 + Store.get().catalog.products.size());
        // The search screen, opened without words, asks for recommendations too: its reply reaches it alone.
        ProductSearchResultActivity search = Robolectric.buildActivity(ProductSearchResultActivity.class).setup().get();
        // The search screen, opened with no words, fills its grid with every catalog product.
        until(() -> ((AdapterView<?>) search.findViewById(R.id.productGV)).getCount() == Store.get().catalog.products.size());
        idle(500);
        // After 0.5 s more the my tab still has exactly two rows beyond the products, so the
        // search reply did not add to it.
        assertEquals(2 + Store.get().catalog.products.size(), products.getAdapter().getItemCount());
        // The coupon entry opens the user's coupon screen.
        my.findViewById(R.id.couponView).performClick();
        assertStarted(com.welbebex.android.template.user.activity.UserCouponActivity.class);
    }

    @Test
    public void weChatLoginAnswerReachesTheLogin() throws Exception {
        // A separate subscriber is needed because the test class itself is never registered on the
        // bus; the finally block unregisters it even when an assertion fails.
        LoginListener subscriber = new LoginListener();
        EventBus.getDefault().register(subscriber);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            // WeChat's SDK hands its answer to the entry screen's onResp.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // A successful SendAuth answer is posted as a WechatLogin carrying the code, and the
            // entry screen finishes.
            entry.onResp(resp);
            assertEquals("wx-code-1", subscriber.got.code);
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void pushReceiverStartsTheMainFrameWithThePush() {
        // The receiver on its own starts an intent with the JPUSH_ACTIVITY action, which the
        // package manager resolves to TemplateActivity.
        new FakeApPushReceiver().onReceive(app, openedPush("{\"type\":1,\"url\":\"http://m.mall.example/a.html\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welbebex.android.action.JPUSH_ACTIVITY", started.getAction());
        assertEquals(TemplateActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    /**
     * Keeps the last WechatLogin posted on the default bus.
     */
    public static class LoginListener {
        WechatLogin got;

        public void onEvent(WechatLogin bean) {
            got = bean;
        }
    }

    /**
     * An opened-notification intent in JPush's form, with the push's JSON in EXTRA_EXTRA.
     */
    private Intent openedPush(String extra) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** A returning user's start: the splash image, then the main frame. */
    private TemplateActivity launch() throws Exception {
        // With the guide off the splash goes on by itself, and 1.2 s of idling lets it start the
        // main frame; its intent is reused so that its extras reach the new frame.
        AppUtils.setShowGuide(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1200);
        Intent next = shadowOf(app).getNextStartedActivity();
        mainController = Robolectric.buildActivity(TemplateActivity.class, next).setup();
        TemplateActivity main = mainController.get();
        // Robolectric's own idling never ends while a pull-to-refresh scroll re-posts itself on a
        // frozen clock: the pages' first refreshes are let finish here.
        ViewGroup body = (ViewGroup) main.findViewById(R.id.bodyView);
        // Pages 0 and 2 must both show their module text before the method returns.
        until(() -> hasText(body.getChildAt(0), "海外直邮") && hasText(body.getChildAt(2), "海外直邮"));
        idle(1500);
        return main;
    }

    private Store.User login() {
        synchronized (Store.get()) {
            // The phone is 139 followed by eight zero-padded digits from nanoTime, so 42 gives
            // 13900000042; the session is saved and the app is marked as logged in.
            Store.User u = Store.get().addUser("139" + String.format("%08d", System.nanoTime() % 100000000L), "pw123456");
            AppUtils.saveSid(Store.get().login(u));
            AppUtils.setLoggedIn(true);
            return u;
        }
    }

    private static com.alibaba.fastjson.JSONObject seed(String key) {
        return Store.get().catalog.seed.getJSONObject(key);
    }

    /** The last started activity, which must be of the given type. */
    private Intent assertStarted(Class<? extends Activity> type) {
        // Drains the whole start queue and keeps the last intent, so earlier starts are discarded
        // and the next call sees only newer ones.
        Intent intent = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertNotNull(type.getSimpleName() + " was not started", intent);
        // Fails if nothing was started or if the last start targets another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TextView firstText(ViewGroup group) {
        // The first TextView in a depth-first walk, used for a tab button's label.
        return (TextView) findView(group, TextView.class);
    }

    /**
     * Depth-first search that tests the view itself before its children, in child order; returns
     * null when nothing matches.
     */
    private static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
        // Matches any TextView whose text contains the string, so part of a title is enough; the
        // search is depth-first like findView.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View root, String text) {
        return viewWithText(root, text) != null;
    }

    /** Clicks the view showing the text, or the nearest clickable parent. */
    private static void clickText(View root, String text) {
        View view = viewWithText(root, text);
        // Walks up the parents to the first clickable one; the text must be present, since
        // otherwise view is null here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Runs the main looper for the given wall-clock time, one task at a time with the clock a
     * millisecond on after each, so that animations that re-post themselves come to their end.
     */
    static void idle(long millis) throws InterruptedException {
        // Bounded by wall-clock time, not by Robolectric's clock, which step moves on its own.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 tasks per step, each followed by 1 ms on the clock, so a task that keeps
        // re-posting itself cannot hold the loop past its wall-clock end.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Then 20 ms more on the clock and a real 5 ms sleep, which gives work on other threads
        // time to post back to the main looper.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        Thread.sleep(5);
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each step and fails with "timed out" once 10 s of wall-clock
        // time have passed.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
        }
    }
}
