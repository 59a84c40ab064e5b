/*
 * Launch screen that shows either a swipeable guide or a loading image, then opens
 * TemplateActivity and finishes. On startup it reads the guide flag, configures analytics with the
 * channel read from the APK, starts a collect-list load, and registers for EventBus events.
 * Without the guide, entry happens on a one-second timer; with it, entry happens when the user
 * reaches the end of the pager. enterTemplate is the single exit path, and it refuses to run for
 * an instance that was only brought to the front.
 */
package com.welbebex.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ChannelUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.bean.BeanGetSystem;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class SplashActivity extends ApActivity {
    private ImageView loadingView;
    private ViewPager guideViewPager;
    /**
     * Indexes 0 to 3 are guide pages; index 4 is the loading image, and reaching it ends the
     * guide.
     */
    private int[] guideImages = { R.mipmap.ic_home_guild1, R.mipmap.ic_home_guild2, R.mipmap.ic_home_guild3, R.mipmap.ic_home_guild4, R.mipmap.ic_loading };
    private static final int SPLASH_DELAY_MS = 1000;
    public static final String ENTER_ACTION = "enterAction";
    /**
     * Read once in onCreate. It selects the timer path or the guide path and also controls
     * createShortcut.
     */
    private boolean showGuide;
    private boolean canEnterTemplate;
    /**
     * Holds the delayed entry Runnable. It is cleared in onDestroy so a destroyed splash cannot
     * still start TemplateActivity.
     */
    private final Handler enterHandler = new Handler();

    private static final String CHANNEL_360 = "AND360";
    private static final String CHANNEL_BAIDU = "ANDbaidu";
    private static final String CHANNEL_TENCENT = "ANDtencent";
    private static final String CHANNEL_HUAWEI = "ANDhuawei";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finish when the activity is brought to the front of an existing task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish() does not return from onCreate, so setup below still runs. enterTemplate
            // checks the same flag so this instance never opens a second TemplateActivity.
            finish();
        }
        super.onCreate(savedInstanceState);
        // Required for onEvent to receive BeanGetSystem posts. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.splash_activity);
        showGuide = AppUtils.isShowGuide();

        // The channel written into the APK is passed to the Umeng analytics config together with
        // the app key.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, AnalyticsConfig.getAppkey(this), channel));
        initViews();
        scheduleEnter();
    }

    private void initViews() {
        loadingView = (ImageView) findViewById(R.id.loadingIV);
        // This second channel lookup is only logged.
        String channelValue = ChannelUtils.getChannel(mContext);
        LogUtils.log("channelValue:" + channelValue);
        guideViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Without the guide, only the loading image stays visible while the timer runs.
        if (!showGuide) {
            guideViewPager.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            guideViewPager.setAdapter(new GuidePagerAdapter(this));
            guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping onto index 4, the loading image, clears the guide flag so later
                    // launches take the timer path.
                    if (position == 4) {
                        AppUtils.setShowGuide(false);
                        guideViewPager.setVisibility(View.GONE);
                        enterTemplate();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void createShortcut() {
        // 引导页才创建快捷方式
        if (showGuide) {
            // Asks the launcher to add a home-screen icon that reopens this activity. It is only
            // sent while the guide is showing, which is a first run.
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutIntent.putExtra("duplicate", false);
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_logo);
            Intent myIntent = new Intent(this, SplashActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
            sendBroadcast(shortcutIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending Runnable and message, including the delayed
        // enterTemplate.
        enterHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void scheduleEnter() {
        // Starts the collect-list load on both paths without waiting for it.
        CollectApi.getInstance().loadCollectList();

        if (!showGuide) {
            // The guide path waits for the user, so only the non-guide path schedules entry, after
            // 1000 ms.
            enterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterTemplate();
                }
            }, SPLASH_DELAY_MS);
        }
    }

    private void fetchStartupData() {
        ActivityCartApi.getInstance().loadSystemConfig();
    }

    private void enterTemplate() {
        // Skipped for an instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, since onCreate
        // already finished it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            canEnterTemplate = true;
            startActivity(new Intent(this, TemplateActivity.class));
            finish();
        }
    }

    /**
     * EventBus delivers here because of the onEvent name and the BeanGetSystem parameter type. The
     * flag becomes true only when the response succeeded, data is present, and changeSystem is
     * exactly "Y". A null bean, failure or missing data falls through to false.
     */
    public void onEvent(BeanGetSystem bean) {
        if (bean != null) {
            if (bean.isSuccessCode()) {
                if (bean.data != null) {
                    if ("Y".equals(bean.data.changeSystem)) {
                        canEnterTemplate = true;
                        return;
                    }
                }
            }
        }
        canEnterTemplate = false;
    }

    public class GuidePagerAdapter extends PagerAdapter {

        private Context context;

        public GuidePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            if (guideImages[position] != -10086) {
                image.setImageURI(Uri.parse("res:///" + guideImages[position]));
            }
            // The last guide picture, index 3, can also be tapped to leave, with the same effect
            // as swiping to index 4.
            if (position == 3) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.setShowGuide(false);
                        guideViewPager.setVisibility(View.GONE);
                        enterTemplate();
                    }
                });
            }
            // PagerAdapter contract: the page view is added to the container and returned as its
            // key. isViewFromObject matches them by identity, and destroyItem removes the same
            // view.
            collection.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Counts the loading image too, so the pager can reach index 4 and trigger the exit in
            // onPageSelected.
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
