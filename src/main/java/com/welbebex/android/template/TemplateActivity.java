/*
 * Runs the app's main screen: MainView, SortMainView, ActivityView, FakeCartView and MyView sit at
 * pager indexes 0 to 4, and the bottom buttons and intent entry actions switch between them.
 * onPageSelected drives the skin and each page's show, hide and select callbacks. Startup
 * registers push and shows a cached open-screen ad when its rules allow, then requests a new ad,
 * the config and, after a delay, the theme skin. Server results arrive in the onEvent methods,
 * which cache the next ad, apply skins and patches, show update dialogs and popups and set the
 * cart badge. The pageViews list is shared by the adapter and the lifecycle callbacks, so
 * initViews must fill it before the pager gets its adapter.
 */
package com.welbebex.android.template;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.hotfix.bean.BeanAppPatch;
import com.dranerel.commonbusinesslib.hotfix.manager.PatchManager;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.dialog.GuideDialog;
import com.dranerel.commonbusinesslib.widget.dialog.UpdateDialog;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ScrollViewPager;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.welbebex.android.distribution.home.widget.SelectPostDialog;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.base.utils.AppInfoUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.base.utils.PrefsManager;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.dranerel.lib.net.service.api.DeviceApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.Jpush.PushHandler;
import com.welbebex.android.Jpush.bean.JPushBean;
import com.welbebex.android.Jpush.manager.PushManager;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanAppUpdate;
import com.welbebex.android.template.bean.BeanCartCount;
import com.welbebex.android.template.bean.BeanOpenAd;
import com.welbebex.android.template.bean.BeanPopupAd;
import com.welbebex.android.template.bean.BeanThemeBottonSkin;
import com.welbebex.android.template.bean.BeanThemeSkin;
import com.welbebex.android.template.home.fragment.ActivityView;
import com.welbebex.android.template.home.fragment.FakeCartView;
import com.welbebex.android.template.home.fragment.MainView;
import com.welbebex.android.template.home.fragment.MyView;
import com.welbebex.android.template.home.fragment.SortMainView;
import com.welbebex.android.template.home.widget.HomeGuideDialog;
import com.welbebex.android.template.home.widget.PopupAdManager;
import com.welbebex.android.template.home.widget.SkinManager;
import com.welbebex.android.template.user.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens both to its own pager and to the bottom buttons; an index into pageViews is the tab
 * number used by clicks, entry actions, reportTabChange and the lifecycle loops.
 */
public class TemplateActivity extends ApActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String EXTRA_ENTER_ACTION = "enterAction";

    /**
     * Used as a value of EXTRA_ENTER_ACTION rather than as a key: handleEnterAction and
     * onNewIntent compare the action string with it.
     */
    public static final String EXTRA_ENTER_FROM_LOGIN = "enterFromLogin";
    /**
     * 跳到购物车
     */
    public static final String ENTER_CART_VIEW_ACTION = "ACTION_ENTER_CARTVIEW";
    /**
     * 跳到个人中心
     */
    public static final String ENTER_MY_VIEW_ACTION = "ACTION_ENTER_MYVIEW";
    /**
     * 跳到主页
     */
    public static final String ENTER_HOME_ACTION = "ACTION_ENTER_HOME";
    /**
     * 跳到分类
     */
    public static final String ENTER_SORT_ACTION = "ACTION_ENTER_SORT";
    /**
     * 跳到登陆
     */
    public static final String ENTER_LOGIN_ACTION = "ACTION_ENTER_LOGIN";

    private LinearLayout homeButton;
    private LinearLayout cartButton;
    private LinearLayout sortButton;
    private LinearLayout myButton;
    private LinearLayout overseasButton;
    private View editButton;
    private TextView countTextView;
    private ImageView tipsImageView;
    public static boolean sFirstLaunch = true;

    private ScrollViewPager bodyPager;
    private PageAdapter pageAdapter;
    private List<ApView> pageViews;
    private SkinManager skinManager;
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * Tab after the last bottom-button click, compared by reportTabChange; it starts at 0, so a
     * home click right after launch requests no popup, while the startup report with -1 always
     * does.
     */
    private int lastTabIndex = 0;
    /**
     * 广告跳过button
     */
    private ImageView closeImageView;
    /**
     * 共有图片部分
     */
    private RelativeLayout actImageLayout;
    /**
     * 网页Layout
     */
    private RelativeLayout actWebLayout;
    /**
     * 广告容器
     */
    private SimpleDraweeView adImageView;

    private SelectPostDialog selectPostDialog;

    public static final String TEMP_HOME_AD_KEY = "TEMP_HOME_AD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_activity);
        // The list must exist before initViews adds the pages and the adapter reads it.
        pageViews = new ArrayList<>();
        ActivityTracker.register(this);
        initViews();
        initStartup();
        handleEnterAction(getIntent());
        // Requests the next open-screen ad, which onEvent(BeanOpenAd) downloads and caches; any ad
        // shown on this launch came from the cache in initStartup.
        ActivityCartApi.getInstance().loadOpenAd(1);
        initConfig();
        postDelayedInit();
        // Page 0 gets its select callback here only when no entry action moved the pager off it;
        // onPageSelected is not relied on for the first page.
        if (bodyPager.getCurrentItem() == 0) {
            pageViews.get(0).onSelectView();
        }
    }

    private void initViews() {
        skinManager = new SkinManager(this);
        actWebLayout = (RelativeLayout) findViewById(R.id.actWbRl);
        actImageLayout = (RelativeLayout) findViewById(R.id.actImgRl);
        adImageView = (SimpleDraweeView) actImageLayout.findViewById(R.id.actIV);
        closeImageView = (ImageView) findViewById(R.id.closeImageBtn);

        // Insertion order fixes the tab indexes 0 to 4 used by onClick, handleEnterAction and
        // onNewIntent.
        pageViews.add(new MainView(context));
        pageViews.add(new SortMainView(context));
        pageViews.add(new ActivityView(context));
        pageViews.add(new FakeCartView(context));
        pageViews.add(new MyView(context));
        pageAdapter = new TemplateActivity.PageAdapter(context);

        bodyPager = (ScrollViewPager) findViewById(R.id.bodyView);
        // A limit of 5 keeps all five pages attached, so destroyItem is not called while moving
        // between tabs.
        bodyPager.setOffscreenPageLimit(5);
        bodyPager.addOnPageChangeListener(this);
        bodyPager.setAdapter(pageAdapter);

        editButton = findViewById(R.id.editBtn);
        editButton.setOnClickListener(this);
        homeButton = (LinearLayout) findViewById(R.id.homeBtn);
        sortButton = (LinearLayout) findViewById(R.id.exemptionBtn);
        cartButton = (LinearLayout) findViewById(R.id.cartBtn);
        overseasButton = (LinearLayout) findViewById(R.id.overseasBtn);
        myButton = (LinearLayout) findViewById(R.id.myBtn);
        countTextView = (TextView) findViewById(R.id.countTV);
        tipsImageView = (ImageView) findViewById(R.id.tipsIV);
        homeButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        myButton.setOnClickListener(this);
        overseasButton.setOnClickListener(this);
    }

    /**
     * Tab switches here use no animation, and missing or unknown actions leave the pager as it is.
     * The home and from-login actions both land on page 0 and may show the home guide, while the
     * login action opens LoginActivity on top without changing tabs.
     */
    private void handleEnterAction(Intent intent) {
        LogUtils.d("----------------------->>>>>");
        if (intent.hasExtra(EXTRA_ENTER_ACTION)) {
            String action = intent.getStringExtra(EXTRA_ENTER_ACTION);
            LogUtils.d("----------------------->>>>>" + action);
            if (ENTER_CART_VIEW_ACTION.equals(action)) {
                this.bodyPager.setCurrentItem(3, false);
            } else if (ENTER_MY_VIEW_ACTION.equals(action)) {
                this.bodyPager.setCurrentItem(4, false);
            } else if (ENTER_HOME_ACTION.equals(action)) {
                this.bodyPager.setCurrentItem(0, false);
                showGuideDialog();
            } else if (ENTER_SORT_ACTION.equals(action)) {
                this.bodyPager.setCurrentItem(1, false);
            } else if (EXTRA_ENTER_FROM_LOGIN.equals(action)) {
                this.bodyPager.setCurrentItem(0, false);
                showGuideDialog();
            } else if (ENTER_LOGIN_ACTION.equals(action)) {
                this.startActivity(new Intent(this, LoginActivity.class));
            }
        }

    }

    /**
     * 显示用户引导HOME
     */
    private void showGuideDialog() {
        // Shows the home guide only when it is enabled and AppUtils still reports a first access.
        if (AppUtils.isHomeGuideEnabled() && AppUtils.isFirstAccess()) {
            HomeGuideDialog mGuideDialog = new HomeGuideDialog(this);
            mGuideDialog.show();
        }
    }

    /**
     * 开屏广告倒计时
     */
    public class CloseCountdownTimer extends CountDownTimer {

        public CloseCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.log("Welbebex", "onTick");
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            LogUtils.log("Welbebex", "onFinish");
            cancel();
            actImageLayout.setVisibility(View.GONE);
            reportTabChange(-1, "index");
        }
    }

    /**
     * APP开屏图片广告
     **/
    private void showSplashAd(final String imagePath, long second, final String closeFlag, final String adUrl) {
        // second is in seconds, so 3 gives a 3000 ms countdown ticking each 1000 ms. The timer
        // starts before the checks below, so its onFinish hides the layer and requests the popup
        // even when they return early.
        final CloseCountdownTimer timer = new CloseCountdownTimer(second * 1000, 1000);
        timer.start();
        LogUtils.log("Welbebex", "path = " + imagePath);
        //如果当前广告存在，不重复播放广告
        if (actImageLayout.getVisibility() != View.GONE) {
            return;
        }
        //如果path为空则不显示广告
        if (imagePath == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        final File file = new File(imagePath);
        // Only the locally downloaded file is shown; if it does not exist the layer stays hidden.
        if (file.exists()) {
            actImageLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(adImageView, Uri.fromFile(file));
            // Y in any case shows the skip button; any other value keeps it INVISIBLE, still
            // taking its space.
            if (closeFlag.equalsIgnoreCase("Y")) {
                closeImageView.setVisibility(View.VISIBLE);
            } else {
                closeImageView.setVisibility(View.INVISIBLE);
            }
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stops onFinish, so skipping hides the ad without the popup
                    // request.
                    timer.cancel();
                    actImageLayout.setVisibility(View.GONE);
                }
            });
            adImageView.setTag(imagePath);
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the ad link in TWebActivity under the url extra; the ad layer
                    // and the timer keep running behind it.
                    Intent intent = new Intent(context, TWebActivity.class);
                    intent.putExtra("url", adUrl);
                    startActivity(intent);
                }
            });
        }
    }

    /*
    * Read Ad caches
    * */
    public BeanOpenAd readAdCache() {
        if (PrefsManager.getInstance().getPreferences().contains(TEMP_HOME_AD_KEY)) {
            String cacheData = PrefsManager.getInstance().getPreferences().getString(TEMP_HOME_AD_KEY, "");
            if (!TextUtils.isEmpty(cacheData) && cacheData != null) {
                //解析JSON数据
                BeanOpenAd ad = JSON.parseObject(cacheData, BeanOpenAd.class);
            }
        }
        return null;
    }

    /**
     * Ads with a non-positive duration or no image are dropped. The rest are flattened into the
     * JSON string that initStartup reads on a later launch, and that string is saved as the ad
     * cache only when the image download reports success.
     */
    public void onEvent(BeanOpenAd bean) {
        if (bean == null) {
            return;
        }
        if (bean.isSuccessCode()) {
            if (bean == null || bean.data.secodes <= 0 || TextUtils.isEmpty(bean.data.advertImg)) {
                return;
            }

            // Key names must match exactly what initStartup reads back, such as isCLose and
            // secodes.
            JSONObject adJson = new JSONObject();
            adJson.put("title", bean.data.title);
            adJson.put("advertId", bean.data.advertId);
            adJson.put("advertImg", bean.data.advertImg);
            adJson.put("advertLink", bean.data.advertLink);
            adJson.put("isCLose", bean.data.isCLose);
            adJson.put("secodes", bean.data.secodes);
            adJson.put("opportunity", bean.data.opportunity);
            adJson.put("endTime", bean.data.endTime);
            String params = adJson.toJSONString();
            LogUtils.log("Welbebex", "params");
            // Parsed back only so its fields can be logged.
            JSONObject parsedAd = (JSONObject) JSONObject.parse(params);
            LogUtils.log("Welbebex", parsedAd.getString("title") + "");
            LogUtils.log("Welbebex", parsedAd.getString("advertId") + "");
            LogUtils.log("Welbebex", parsedAd.getString("advertImg") + "");
            LogUtils.log("Welbebex", parsedAd.getString("advertLink") + "");
            LogUtils.log("Welbebex", parsedAd.getString("isCLose") + "");
            LogUtils.log("Welbebex", parsedAd.getString("opportunity") + "");
            SplashAdManager.getInstance().setAdParams(params);
            SplashAdManager.getInstance().download(bean.data.advertImg, SplashAdManager.AD_DIR);
            SplashAdManager.getInstance().setOnDownloadListener(new SplashAdManager.OnDownloadListener() {
                @Override
                public void onDownloaded(String path, String adParams) {
                    //如果成功，保存广告请求返回数据
                    AppUtils.setAdCache(adParams);
                }
            });
        } else if (!bean.isErrorCode() && !TextUtils.isEmpty(bean.desc)) {
        }
    }

    private void showFirstAccessGuide() {
        boolean flagFirstAccess = AppUtils.isFirstAccess();
        if (flagFirstAccess) {
            try {
                GuideDialog mGuideDialog = new GuideDialog(this);
                mGuideDialog.show();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Hands out the prebuilt pages from pageViews instead of creating them; each page object is
     * also its view, which isViewFromObject checks by identity.
     */
    public class PageAdapter extends PagerAdapter {

        private Context context;

        public PageAdapter(Context activity) {
            context = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Every ApView in pageViews must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout view = (LinearLayout) pageViews.get(position);
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object o) {
            // Removing a page from the pager keeps it in pageViews, so instantiateItem can add the
            // same view again.
            collection.removeView((View) o);
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == homeButton) {
            ReportManager.getInstance().reportClick("11013.2.1", AppUtils.getUid());
            bodyPager.setCurrentItem(0, false);
            reportTabChange(0, "index");
        } else if (v == sortButton) {
            ReportManager.getInstance().reportClick("11013.2.2", AppUtils.getUid());
            bodyPager.setCurrentItem(1, false);
            reportTabChange(1, "categ");
        } else if (v == overseasButton) {
            // The overseas tab switches without a click report or a popup request.
            bodyPager.setCurrentItem(2, false);
        } else if (v == cartButton) {
            ReportManager.getInstance().reportClick("11013.2.3", AppUtils.getUid());
            // Logged-out users get the login screen and stay on their current tab.
            if (AppUtils.isLogin()) {
                bodyPager.setCurrentItem(3, false);
                reportTabChange(3, "cart");
            } else {
                LoginNavigator.toLogin(this);
            }
        } else if (v == myButton) {
            ReportManager.getInstance().reportClick("11013.2.4", AppUtils.getUid());
            bodyPager.setCurrentItem(4, false);
            reportTabChange(4, "usercenter");
        }
        // Taken after the switch, so each reportTabChange above compared the new tab with the one
        // before this click; a logged-out cart click records the unchanged tab.
        lastTabIndex = bodyPager.getCurrentItem();
    }

    private void updatePageVisibility(int index) {
        // Only the page at index gets onShowView and all others get onHideView; an index outside 0
        // to 4 hides them all.
        for (int i = 0; i < pageViews.size(); i++) {
            if (i == index) {
                pageViews.get(i).onShowView();
            } else {
                pageViews.get(i).onHideView();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        skinManager.selectTab(position);
        skinManager.applyBottomSkin();
        updatePageVisibility(position);
        pageViews.get(position).onSelectView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String enterFlag = intent.getStringExtra(EXTRA_ENTER_ACTION);
            // With the from-login action, the pager passes through page 2 here, and then
            // handleEnterAction below moves it to page 0 and may show the home guide.
            if (!TextUtils.isEmpty(enterFlag) && enterFlag.equals(EXTRA_ENTER_FROM_LOGIN) && this.bodyPager.getCurrentItem() != 2) {
                this.bodyPager.setCurrentItem(2, false);
            }

            // Push data is handled before the entry action, the same order as in onCreate.
            handlePushIntent(intent);
            handleEnterAction(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Every page is resumed, then only the current one is shown and the rest are hidden.
        if (bodyPager != null && pageAdapter != null && pageAdapter.getCount() > 0) {
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.get(i).onResumeView();
            }
            updatePageVisibility(bodyPager.getCurrentItem());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        if (bodyPager != null) {
            // All pages pause and the current one is hidden, mirroring onResume.
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.get(i).onPauseView();
            }
            pageViews.get(bodyPager.getCurrentItem()).onHideView();
        }

    }

    @Override
    protected void onDestroy() {
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so onBackPressed is not reached from this key. A press
        // more than 2000 ms after the last toast shows the toast again, and one within 2000 ms
        // ends the process. For example, presses at 10000 and 11500 ms exit, while at 10000 and
        // 12500 ms the second press only shows the toast.
        boolean stop = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.show(getApplicationContext(), R.string.app_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }

        } else {
            stop = super.onKeyDown(keyCode, event);
        }
        return stop;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void handlePushIntent(Intent intent) {
        // Push extras travel as a parcelable JPushBean under EXTRA_EXTRA and go to PushHandler
        // along with this activity.
        if (intent.hasExtra(JPushInterface.EXTRA_EXTRA)) {
            JPushBean pushBean = (JPushBean) intent.getParcelableExtra(JPushInterface.EXTRA_EXTRA);
            LogUtils.d("-------------------------->>push" + pushBean.toString());

            PushHandler.handle(pushBean, this);
        }
    }

    public void onEvent(BeanThemeSkin bean) {
        // Only successful responses with data change the stored theme skin.
        if (bean.isSuccessCode() && bean.data != null) {
            skinManager.setThemeSkin(bean);
        }
    }

    public void onEventMainThread(BeanThemeBottonSkin bean) {
        // The top skin in the event is posted on only when the bottom skin was actually applied.
        boolean applied = skinManager.applyBottomSkin();
        if (applied) {
            EventBus.getDefault().post(bean.topSkin);
        }
    }

    private void initJPush() {
        PushManager.getInstance(this).init();
        // Each token the push manager reports is uploaded to the server.
        PushManager.getInstance(this).setOnTokenListener(new PushManager.OnTokenListener() {
            @Override
            public void onToken(String token) {
                LogUtils.d("------------------------------aToken:" + token);

                DeviceApi.getInstance().uploadPushToken(token);
            }
        });
    }

    private void postDelayedInit() {
        // The Handler is created on the main thread during onCreate and loads the bottom-bar skin 500 ms
        // after the open-screen ad request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCartApi.getInstance().loadThemeSkin();
            }
        }, 500);
    }

    /**
     * App 启动初始化，打点等
     */
    private void initStartup() {
        // Push setup and any push in the launch intent are handled before the ad decision.
        initJPush();
        handlePushIntent(getIntent());
        // A cached ad is shown only when it has an advertId and has not passed endTime. EVERY
        // shows it on each launch and resets the stored show date to empty. FIRST shows it when
        // the stored show date differs from today's yyyy-MM-dd string and then stores today, so a
        // second launch on the same day skips it. Any other opportunity value shows nothing and
        // requests no popup, and every other path that shows no ad calls reportTabChange(-1,
        // index) directly.
        if (AppUtils.getAdCache() != null && !TextUtils.isEmpty(AppUtils.getAdCache())) {
            //当前日期String
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String today = formatter.format(curDate);
            //广告时间判断
            JSONObject cachedAd = (JSONObject) JSON.parse(AppUtils.getAdCache());
            // The ad image always lives at this fixed file name in the ad directory, whatever the
            // cached advertImg was.
            String path = SplashAdManager.AD_DIR + "/" + SplashAdManager.AD_FILE_NAME;
            boolean expired = isAdExpired(cachedAd.getString("endTime"));
            if (cachedAd != null && cachedAd.getString("advertId") != null && !expired) {
                if (cachedAd.getString("opportunity").equalsIgnoreCase("EVERY")) {
                    AppUtils.setAdShowDate("");
                    showSplashAd(path, cachedAd.getLong("secodes"), cachedAd.getString("isCLose"), cachedAd.getString("advertLink"));
                } else if (cachedAd.getString("opportunity").equalsIgnoreCase("FIRST")) {
                    //是否需要展示
                    if (today.equalsIgnoreCase(AppUtils.getAdShowDate())) {
                        //不需要展示
                        reportTabChange(-1, "index");
                    } else {
                        //此处应为当天第一次广告
                        AppUtils.setAdShowDate(today);
                        showSplashAd(path, cachedAd.getLong("secodes"), cachedAd.getString("isCLose"), cachedAd.getString("advertLink"));
                    }
                }
            } else {
                reportTabChange(-1, "index");
            }
        } else {
            reportTabChange(-1, "index");
        }

        initStatistics();
    }

    /**
     * Parses endTime as yyyy-MM-dd HH:mm:ss in the device's default time zone. An empty or
     * unparseable value counts as not expired, and an end equal to the current millisecond is
     * still valid.
     */
    private boolean isAdExpired(String time) {
        boolean isExpired = false;
        if (!TextUtils.isEmpty(time)) {
            try {
                Date endDate;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                endDate = formatter.parse(time);
                LogUtils.log("Welbebex", "current = " + System.currentTimeMillis());
                LogUtils.log("Welbebex", "ad time = " + endDate.getTime());
                if (System.currentTimeMillis() - endDate.getTime() > 0) {
                    isExpired = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return isExpired;
    }

    private void initStatistics() {
        DeviceApi.getInstance().reportLaunch();
    }

    /**
     * Shows the update dialog only for a successful response with updateSystem Y, a version that
     * differs from the stored ignore_update_version (a null version always passes) and a non-empty
     * linkUrl. updateSystemForce is passed to the dialog unchanged.
     */
    public void onEvent(BeanAppUpdate bean) {
        if (bean != null && bean.data != null) {
            if (bean.isSuccessCode()) {
                if ("Y".equals(bean.data.updateSystem)) {
                    if (bean.data.version == null || !bean.data.version.equals(PrefsManager.getInstance().getString("ignore_update_version", ""))) {

                    } else return;

                    if (!TextUtils.isEmpty(bean.data.linkUrl)) {
                        UpdateDialog updateDialog = new UpdateDialog(this);
                        updateDialog.show();
                        updateDialog.setUpdateInfo(bean.data.version, bean.data.log, bean.data.linkUrl, bean.data.updateSystemForce);
                    }
                }
            }
        }
    }

    private void initConfig() {
        // The current version name goes with the config request.
        ActivityCartApi.getInstance().loadConfig(AppInfoUtils.getVersionName(this));
    }

    /**
     * 热修复接口返回处理
     */
    public void onEvent(BeanAppPatch bean) {
        // Only successful responses reach PatchManager, which is given the application context.
        if (bean != null && bean.isSuccessCode()) {
            PatchManager.getInstance(context.getApplicationContext()).applyPatch(bean);
        }
    }

    /**
     * Asks for a popup for pageId, tagged with this activity's hashCode, only when newIndex
     * differs from lastTabIndex; the pageId values used are index, categ, cart and usercenter.
     */
    private void reportTabChange(int newIndex, String pageId) {
        if (lastTabIndex != newIndex) {
            PopupAdManager.getInstance().requestPopup(pageId, hashCode());
        }
    }

    /** The cart count that a screen asked for shows on the cart tab; 0 hides it. */
    public void onEvent(BeanCartCount bean) {
        if (bean.isSuccessCode() && bean.data != null) {
            countTextView.setText(String.valueOf(bean.data.cartCount));
            countTextView.setVisibility(bean.data.cartCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEvent(BeanPopupAd bean) {
        // The same hashCode used in reportTabChange is passed here, along with this activity as
        // the host.
        PopupAdManager.getInstance().showPopup(bean, hashCode(), this);
    }
}
