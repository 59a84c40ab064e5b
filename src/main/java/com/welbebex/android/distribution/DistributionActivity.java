/*
 * Hosts four page views (home, find, message, my) in a ScrollViewPager with a bottom tab bar, and
 * switches pages from tab clicks, swipes or an entry-action extra on the launch intent. onCreate
 * registers on the event bus, may show a first-run guide, starts the notice-count request and
 * builds the views before handling the intent. Page changes flow through onPageSelected into
 * selectTab, which redraws the tab bar, and showPage, which tells each page whether it is the
 * visible one. onResume and onPause drive lifecycle calls on every page. onResume sends the user
 * to TemplateActivity when the rebate preference is off. onEvent receives the notice count and
 * toggles the badge.
 */
package com.welbebex.android.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.GuideDialog2;
import com.welbebex.android.base.widget.ScrollViewPager;
import com.welbebex.android.distribution.edit.activity.DistEditActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.activity.DistMyGeneralizeActivity;
import com.welbebex.android.distribution.home.fragment.DistFindFragment;
import com.welbebex.android.distribution.home.fragment.DistMessageFragment;
import com.welbebex.android.distribution.home.fragment.DistMyFragment;
import com.welbebex.android.distribution.home.view.DistHomeView;
import com.welbebex.android.distribution.home.widget.SelectPostDialog;
import com.welbebex.android.distribution.user.activity.DistBusinessCardActivity;
import com.welbebex.android.distribution.user.activity.DistPersonalHomePageActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.message.api.DistMessageApi;
import com.welbebex.lib.distribution.message.bean.DistMessageCount;
import com.welbebex.lib.module.user.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own pager listener and click listener, so tab clicks and page changes both
 * come back into this class.
 */
public class DistributionActivity extends ApActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 进入页面的动作
     */
    public static final String ENTER_ACTION = "ENTER_ACTION";
    /**
     * 进入我的推广页
     */
    public static final String ACTION_ENTER_MY_GENERALIZE = "ACTION_ENTER_MY_GENERALIZE";
    /**
     * 进入我的推广商品tab
     */
    public static final String ACTION_ENTER_MY_GENERALIZE_PRODUCT = "ACTION_ENTER_MY_GENERALIZE_PRODUCT";
    /**
     * 进入编辑页
     */
    public static final String ACTION_ENTER_EDIT_ACTIVITY = "ACTION_ENTER_EDIT_ACTIVITY";
    /**
     * 进入我的页
     */
    public static final String ACTION_ENTER_MY_ACTIVITY = "ACTION_ENTER_MY_ACTIVITY";
    /**
     * 进入发现
     */
    public static final String ACTION_ENTER_FIND_ACTIVITY = "ACTION_ENTER_FIND_ACTIVITY";

    /**
     * Indexed by tab position 0..3 (home, find, message, my), the same order as mImageViewArray,
     * mTextviewArray and the pages in pageViews; selectTab requires all four arrays to have equal
     * length.
     */
    private int[] mUnSelectedImages = {R.mipmap.dist_ic_home_normal,
            R.mipmap.ic_find_normal,
            R.mipmap.ic_message_normal, R.mipmap.dist_ic_user_normal};

    private int[] mSelectedImages = {R.mipmap.dist_ic_home_pressed,
            R.mipmap.dist_ic_find_pressed,
            R.mipmap.dist_ic_message_pressed, R.mipmap.dist_ic_user_pressed};


    /**
     * The cartIV and cartTV ids belong to the message tab at index 2, matching messageButton being
     * bound to R.id.cartBtn.
     */
    private int[] mImageViewArray = {R.id.homeIV, R.id.findIV, R.id.cartIV,
            R.id.myIV};
    private int[] mTextviewArray = {R.id.homeTV, R.id.findTV, R.id.cartTV,
            R.id.myTV,};

    private ScrollViewPager bodyPager;
    private DistPagerAdapter mDistPagerAdapter;
    private LinearLayout homeButton, messageButton, findButton, myButton;
    private SelectPostDialog postDialog;
    /**
     * Pages in pager order; the adapter hands out these same instances rather than inflating new
     * ones, and onResume, onPause and showPage loop over this list.
     */
    private List<ApView> pageViews;
    /**
     * Badge that onEvent shows when the summed notice count is above zero.
     */
    private TextView countTV;
    private View editBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_activity);

        // Must exist before initViews fills it and before the adapter's getCount reads it.
        pageViews = new ArrayList<>();
        // Lets onEvent receive the DistMessageCount posted for the request made in
        // loadMessageCount; undone in onDestroy.
        BusRegistrar.register(this);
        showFirstRunGuide();
        loadMessageCount();
        this.initViews();
        // Runs after initViews because the my and find actions call bodyPager.setCurrentItem,
        // which needs the pager to exist.
        handleEnterAction(getIntent());
    }


    private void initViews() {
        // Insertion order fixes page indices 0..3 that onClick, handleEnterAction and the tab
        // arrays all rely on.
        pageViews.add(new DistHomeView(hostContext));
        pageViews.add(new DistFindFragment(hostContext));
        pageViews.add(new DistMessageFragment(hostContext));
        pageViews.add(new DistMyFragment(hostContext));

        mDistPagerAdapter = new DistPagerAdapter(hostContext);

        bodyPager = (ScrollViewPager) findViewById(R.id.bodyView);
        // With only four pages, a limit of 5 keeps every page attached once created, so switching
        // tabs does not remove page views.
        bodyPager.setOffscreenPageLimit(5);
        bodyPager.addOnPageChangeListener(this);
        bodyPager.setAdapter(mDistPagerAdapter);

        editBtn = findViewById(R.id.editBtn);
        editBtn.setOnClickListener(this);

        homeButton = (LinearLayout) findViewById(R.id.homeBtn);
        messageButton = (LinearLayout) findViewById(R.id.cartBtn);
        findButton = (LinearLayout) findViewById(R.id.findBtn);
        myButton = (LinearLayout) findViewById(R.id.myBtn);

        countTV = (TextView) findViewById(R.id.countTV);

        homeButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        findButton.setOnClickListener(this);
        myButton.setOnClickListener(this);
    }


    /**
     * On errCode 0 it sums notify and orderNotify, e.g. 2 + 1 = 3 shows the badge and 0 + 0 hides
     * it. A null obj leaves the badge as it was. Other nonzero codes are logged unless the code is
     * 10086.
     */
    public void onEvent(DistMessageCount bean) {
        if (bean != null) {
            if (bean.errCode == 0) {
                Logger.log(bean.toString());
                if (bean != null && bean.obj != null) {
                    int count = bean.obj.notify + bean.obj.orderNotify;
                    if(count>0){
                        countTV.setVisibility(View.VISIBLE);
                    }else {
                        countTV.setVisibility(View.GONE);
                    }
                }

            } else if (bean.errCode != 10086) {
                Logger.d("get ProductGetActList code = " + bean.errCode);
            }
        }
    }

    private void showFirstRunGuide() {
        // Only reads the first-login flag; nothing in this class resets it, so the guide appears
        // whenever the preference still reports a first login.
        boolean flagFirstAccess = UserPreferences.getInstance(hostContext).isFirstLogin();
        if (flagFirstAccess) {
            try {
                GuideDialog2 mGuideDialog = new GuideDialog2(this);
                mGuideDialog.show();
            } catch (Exception e) {

            }
        }
    }


    /**
     * First resets every icon to its unselected image, then gives the tab at index its selected
     * icon and brown text while the rest get gray text; an index outside 0..3 leaves every tab
     * unselected.
     */
    public void selectTab(int index) {
        for (int i = 0; i < mTextviewArray.length; i++) {
            setTabImage(mImageViewArray[i], mUnSelectedImages[i]);
        }

        for (int i = 0; i < mTextviewArray.length; i++) {
            if (index == i) {
                setTabImage(mImageViewArray[i], mSelectedImages[i]);
                ((TextView) findViewById(mTextviewArray[i]))
                        .setTextColor(getResources().getColor(
                                R.color.common_brown));
            } else {
                ((TextView) findViewById(mTextviewArray[i]))
                        .setTextColor(getResources().getColor(
                                R.color.common_gray));
            }
        }
    }


    /**
     * The id must name an ImageView in this layout, since the result is cast and used without a
     * null check.
     */
    private void setTabImage(int resId, int image) {
        ImageView iv = (ImageView) this.findViewById(resId);
        iv.setImageResource(image);
    }


    /**
     * Only fires the request; the count arrives later through the event bus in onEvent.
     */
    private void loadMessageCount() {
        DistMessageApi.getInstance(hostContext.getApplicationContext()).fetchNoticeCount();

    }

    @Override
    public void onClick(View v) {
        // Tab buttons map to pages 0..3 and switch without animation; onPageSelected then updates
        // the tab bar when the item actually changes.
        if (v == homeButton) {
            bodyPager.setCurrentItem(0, false);
        } else if (v == findButton) {
            bodyPager.setCurrentItem(1, false);
        } else if (v == messageButton) {
            bodyPager.setCurrentItem(2, false);
        } else if (v == myButton) {
            bodyPager.setCurrentItem(3, false);
        } else if (v == editBtn) {
            // A new dialog is built on each click. Its item listener opens one of four screens by
            // button id.
            postDialog = new SelectPostDialog();
            postDialog.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.postProductBtn) {
                        Intent intent = new Intent(hostContext, DistAddProductNewActivity.class);
                        startActivity(intent);
                    } else if (v.getId() == R.id.postArticleBtn) {
                        Intent intent = new Intent(hostContext, DistEditActivity.class);
                        startActivity(intent);
                    } else if (v.getId() == R.id.postMainPageBtn) {
                        Intent intent = new Intent(hostContext, DistPersonalHomePageActivity.class);
                        hostContext.startActivity(intent);
                    }else if (v.getId() == R.id.postBusinessCardBtn) {
                        hostContext.startActivity(new Intent(hostContext, DistBusinessCardActivity.class));
                    }
                    // Runs for every item click, so an id matching none of the four branches just
                    // closes the dialog.
                    postDialog.dismiss();
                }
            });
            postDialog.show(getSupportFragmentManager(), "selectPostDialog");
        }
    }


    /**
     * Serves the prebuilt views in pageViews; each page object is the view itself.
     */
    public class DistPagerAdapter extends PagerAdapter {
        private Context context;

        public DistPagerAdapter(Context context) {
            this.context = context;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast requires every ApView in pageViews to be a LinearLayout.
            LinearLayout view = (LinearLayout) pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports zero pages if the list has not been created yet.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects returned by instantiateItem are the views themselves, so reference
            // equality is enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleEnterAction(intent);
    }

    private void handleEnterAction(Intent intent) {
        if (intent != null) {
            // Stores the new intent so later getIntent calls see the latest extras.
            setIntent(intent);
            String action = intent.getStringExtra(ENTER_ACTION);
            // Logs the intent's action, not the ENTER_ACTION extra that drives the branches below.
            Logger.d(getClass().getSimpleName(), "action = " + intent.getAction());
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_ENTER_MY_GENERALIZE)) {
                    Intent dIntent = new Intent(hostContext, DistMyGeneralizeActivity.class);
                    // The same ENTER_ACTION key is reused to tell DistMyGeneralizeActivity it came
                    // from editing; the product variant below passes no extra.
                    dIntent.putExtra(ENTER_ACTION, "ACTION_ENTER_FROM_EDIT");
                    startActivity(dIntent);
                } else if (action.equals(ACTION_ENTER_MY_GENERALIZE_PRODUCT)) {
                    Intent dIntent = new Intent(hostContext, DistMyGeneralizeActivity.class);
                    startActivity(dIntent);
                } else if (action.equals(ACTION_ENTER_EDIT_ACTIVITY)) {
                    Intent intentEdit = new Intent(hostContext, DistEditActivity.class);
                    startActivity(intentEdit);
                } else if (action.equals(ACTION_ENTER_MY_ACTIVITY)) {
                    bodyPager.setCurrentItem(3, false);
                } else if (action.equals(ACTION_ENTER_FIND_ACTIVITY)) {
                    bodyPager.setCurrentItem(1, false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isRebate = UserPreferences.getInstance(hostContext)
                .isRebate();
        if (!isRebate) {
            Intent mainIntent = new Intent(hostContext, TemplateActivity.class);
            mainIntent.putExtra("enterAction",
                    "enterFromLogin");
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        } else {
            if (bodyPager != null && mDistPagerAdapter != null
                    && mDistPagerAdapter.getCount() > 0) {
                for (int i = 0; i < pageViews.size(); i++) {
                    pageViews.get(i).initViews();
                }
                showPage(bodyPager.getCurrentItem());
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bodyPager != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.get(i).initData();
            }
            // Indexes pageViews by the pager's current item, which stays within 0..3 because the
            // adapter reports four pages.
            pageViews.get(bodyPager.getCurrentItem()).onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate so the bus stops delivering
        // to a destroyed activity.
        BusRegistrar.unregister(this);
        super.onDestroy();
    }

    /**
     * Only the page at position gets initListeners; all others get onRefresh, so a position
     * outside 0..3 refreshes every page.
     */
    private void showPage(int position) {
        for (int i = 0; i < pageViews.size(); i++) {
            if (i == position) {
                pageViews.get(i).initListeners();
            } else {
                pageViews.get(i).onRefresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the flip animation is used for this exit.
        overridePendingTransition(R.anim.flip_horizontal_in,
                R.anim.flip_horizontal_out);
    }
}
