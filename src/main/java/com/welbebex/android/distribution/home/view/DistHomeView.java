/*
 * Builds the distributor home screen: a pull-to-refresh product list whose header holds a looping
 * ad banner and a DistHomeBodyView. Requests go out through the API singletons, and their
 * responses come back as bus events to the onEvent overloads. Those handlers fill the banner,
 * commission panel, reward list and product list, and most of them close the refresh spinner.
 * pageNo is shared: refreshes reset it to 1, and the load-more handler increments it before each
 * request. initListeners queues one automatic refresh the first time it runs, and that refresh
 * calls requestFirstPage.
 */
package com.welbebex.android.distribution.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.HorizontalScrollViewPager;
import com.welbebex.android.base.widget.IndicatorView;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.activity.DistIncomeDetailednessActivity;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.android.distribution.home.activity.DistMyGeneralizeActivity;
import com.welbebex.android.distribution.home.activity.DistSearchProductActivity;
import com.welbebex.android.distribution.home.adapter.ProductListAdapter;
import com.welbebex.android.module.home.adapter.BannerPagerAdapter;
import com.welbebex.android.module.home.util.AdPagerController;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;
import com.welbebex.lib.distribution.home.api.RebateApi;
import com.welbebex.lib.distribution.home.bean.DistHomeCommission;
import com.welbebex.lib.distribution.home.bean.DistLimitReward;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.module.home.api.HomeApiClient;
import com.welbebex.lib.module.home.bean.HomeQueryAct;
import com.welbebex.lib.module.product.bean.ActivityInfo;
import com.welbebex.lib.module.user.util.UserPreferences;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class DistHomeView extends ApView implements
        ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout shareLayout, bargainLayout, earnLayout;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Set once initListeners has queued the first auto-refresh, so later calls do not queue
     * another.
     */
    private boolean refreshScheduled = false;
    private DistHomeBodyView bodyView;
    private LoadMoreListViewContainer loadMoreContainer;
    private ProductListAdapter productAdapter;
    private ListView productList;
    /**
     * The product page last requested. It is reset to 1 on refresh and incremented by the
     * load-more handler.
     */
    private int pageNo = 1;
    private int pageSize = 6;
    /**
     * The first visible list position beyond which the back-to-top button is shown.
     */
    private static final int SCROLL_THRESHOLD = 10;
    private HorizontalScrollViewPager adPager;
    private BannerPagerAdapter adAdapter;
    private IndicatorView adIndicator;
    private AdPagerController adPagerController;
    /**
     * onPageSelected derives the number of banner pages from this list's size, so it is replaced
     * together with the adapter's items.
     */
    private List<ActivityInfo> activityList;

    public DistHomeView(Context context) {
        super(context);
        setContentView(R.layout.dist_home_view);
        // Registration happens before any request is sent, so responses to the first refresh can
        // reach the onEvent methods.
        BusRegistrar.register(this);
        activityList = new ArrayList<>();
        adPagerController = new AdPagerController(getActivity());
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DistSearchProductActivity.class));
            }
        });
        findViewById(R.id.cateAndSearchBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DistAddProductNewActivity.class));

            }
        });

        findViewById(R.id.backTopBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productList != null) {
                    productList.setSelection(0);
                }
            }
        });

        initRefreshLayout();
        initProductList();
    }

    /**
     * Sends four independent requests. The banner, reward and product handlers each call
     * refreshComplete, so the spinner closes on whichever of those responses arrives first.
     */
    private void requestFirstPage() {
        pageNo = 1;
        HomeApiClient.getInstance(context.getApplicationContext()).getActivityList("101", pageNo , 10);
        DistributionApi.getInstance(context.getApplicationContext()).loadHomeCommission();
        RebateApi.getInstance(context.getApplicationContext()).requestHighRateProducts();
        DistFindApi.getInstance(context.getApplicationContext()).queryProductList("5", "TYPE_HOME", pageNo , 10, pageSize);
    }

    /**
     * Reloads page 1 of the products only, leaving the banner, commission and rewards as they are.
     */
    private void refreshProductList() {
        pageNo = 1;
        DistFindApi.getInstance(context.getApplicationContext()).queryProductList("5", "TYPE_HOME", pageNo, 10, pageSize);
    }

    public synchronized void onEvent(HomeQueryAct bean) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        // Only channel 101, the one requested in requestFirstPage, fills the banner; other
        // channels only close the spinner.
        if (bean.chanid.equals("101")) {
            if (bean.errCode == 0) {
                activityList = bean.obj.activityList;
                adAdapter.setItems(activityList);
                adIndicator.setCount(activityList.size());
                adAdapter.notifyDataSetChanged();
                // The controller is bound to the pager and started after the adapter has its new
                // items.
                adPagerController.bind(adPager);
                adPagerController.start();
                // Selects page 1, the first real banner, because page 0 is the wrap-around copy.
                adPager.setCurrentItem(1);
                Logger.info("get ProductListingAds success");
            } else {
                Logger.debug("get ProductGetActList code = " + bean.errCode);
            }
        }
    }

    public synchronized void onEvent(DistLimitReward bean) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (bean.errCode == 0) {
            // Hands the reward list to the body view, which also starts its countdown ticker.
            bodyView.setList(bean.obj);
            Logger.info("get ProductListingAds success");
        } else {
            Logger.debug("get ProductGetActList code = " + bean.errCode);
        }
    }

    public void onEvent(DistFindProduct bean) {
        if (bean != null && !bean.type.equals("TYPE_HOME")) {
            return;
        }

        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (bean.errCode == 0) {
            // Page 1 means a refresh, so the old products are cleared before the new ones are
            // added.
            if (bean.obj.pageNo == 1) {
                productAdapter.clear();
                // A true second argument keeps further loading allowed, and the first argument
                // reports whether this page came back empty.
                loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
            } else {
                // The count includes this page. With totalNum 12 and pages of 6, page 2 arrives
                // while the adapter holds 6, so 6 + 6 < 12 fails and no more pages are asked for.
                if (productAdapter.getCount() + bean.obj.list.size() < bean.obj.totalNum) {
                    loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }
            // The response's g_chan is stored in the adapter and saved to user preferences before
            // the items are added.
            productAdapter.setChannel(bean.obj.g_chan);
            UserPreferences.getInstance(context).setGChan(bean.obj.g_chan);
            productAdapter.addItems(bean.obj.list);
        } else {
            // On an error, further loading is stopped and a network-error toast is shown.
            loadMoreContainer.loadMoreFinish(true, false);
            ToastUtil.show(context, getActivity().getString(R.string.text_network_error));
        }
    }

    public void onEvent(DistHomeCommission bean) {
        // Errors are dropped without a message. Unlike the other handlers, this one does not close
        // the refresh spinner.
        if (bean.errCode == 0) {
            bodyView.setCommissionInfo(bean);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);

        MaterialHeader header = new MaterialHeader(context);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding of 15 dp above and 10 dp below is converted to pixels for the screen density.
        header.setPadding(0, DensityUtils.dip2px(context, 15.0F), 0, DensityUtils.dip2px(context, 10.0F));
        header.setPtrFrameLayout(refreshLayout);

        // Pinning the content keeps the list in place while the header slides down over it.
        refreshLayout.setPinContent(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when productList is scrolled to its top. The check uses
                // the list rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, productList, header);
            }
        });
        // Horizontal swipes, such as on the banner, do not start a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // With pull-to-refresh off, the refresh starts when the finger is released rather than as
        // soon as the pull distance is reached.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initProductList() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.dist_home_header_view, null);
        bodyView = (DistHomeBodyView) headerView.findViewById(R.id.bodyView);
        adPager = (HorizontalScrollViewPager) headerView.findViewById(R.id.adVP);
        ViewGroup.LayoutParams lp = adPager.getLayoutParams();
        // The banner is half the screen width tall; a 720 px wide screen gives a 360 px banner.
        lp.height = (int) (AliasGenerator.getScreenWidth(context) * 0.5f);
        adPager.setLayoutParams(lp);
        adIndicator = (IndicatorView) headerView.findViewById(R.id.loopIndicatorView);
        adAdapter = new BannerPagerAdapter(context);
        adPager.setAdapter(adAdapter);
        adPager.addOnPageChangeListener(this);
        // Keeps up to 10 pages on each side alive, so the looping jumps do not rebuild pages.
        adPager.setOffscreenPageLimit(10);
        // Disable pull-to-refresh while the banner is dragged horizontally
        adPager.setOnMoveListener(new HorizontalScrollViewPager.OnMoveListener() {
            @Override
            public void onHorizontalDrag() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onTouchRelease() {
                // Pull-to-refresh is enabled again as soon as the touch on the banner ends.
                refreshLayout.setEnabled(true);
            }
        });

        productAdapter = new ProductListAdapter(context);
        productAdapter.setMode("MODE_DIST_HOME");
        productList = (ListView) findViewById(R.id.productLV);
        productList.setDividerHeight(0);
        // The header is added before setAdapter, which older ListView versions require. It shifts
        // every click position by one.
        productList.addHeaderView(headerView);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Increments pageNo before sending, so each load-more asks for the page after the
                // last one requested.
                DistFindApi.getInstance(context.getApplicationContext()).queryProductList("5", "TYPE_HOME", ++pageNo, 10, pageSize);
            }
        });
        productList.setOnItemClickListener(this);
        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows once the first visible row, with the header counted as row 0,
                // is past position 10.
                findViewById(R.id.backTopBtn).setVisibility(firstVisibleItem > SCROLL_THRESHOLD ? View.VISIBLE : View.GONE);
            }
        });
        productList.setAdapter(productAdapter);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        bargainLayout = (LinearLayout) findViewById(R.id.ll_bargain);
        earnLayout = (LinearLayout) findViewById(R.id.ll_earn);
        shareLayout.setOnClickListener(this);
        bargainLayout.setOnClickListener(this);
        earnLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == productList) {
            try {
                // Subtract one for the list header
                openProductDetail(position-1);
            } catch (Exception e) {
                // Any failure while opening the detail screen is only printed, and the click is
                // ignored.
                e.printStackTrace();
            }
        }
    }

    public void openProductDetail(int position) {
        if (context != null && productAdapter != null) {
            Intent intent = new Intent();
            // Passes the product id from the adapter row, plus EXTRA_DIST set to true, to
            // ProductDetailActivity.
            intent.putExtra("EXTRA_PID", productAdapter.getItem(position).pid);
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("EXTRA_DIST",true);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The banner pages are wrapped by one extra page at each end for looping
        int size = activityList.size() + 2;
        // With 3 banners, size is 5. Landing on page 0 jumps to page 3, the last real banner, and
        // landing on page 4 jumps to page 1, both without animation.
        if (position == 0) {
            adPager.setCurrentItem(size - 2, false);
        } else if (position == size - 1) {
            adPager.setCurrentItem(1, false);
        }

        // Real pages 1 to size-2 map to indicator indices 0 to size-3, so the wrap pages never
        // move the indicator.
        if (position > 0 && position < size - 1) {
            adIndicator.setCurrentIndex(position - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        if (!refreshScheduled) {
            // autoRefresh runs 100 ms later on the refresh layout's queue. It shows the header and
            // calls onRefreshBegin, which calls requestFirstPage.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100L);
        }
        refreshScheduled = true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResumeData() {
        super.onResumeData();
        // After this point the view receives no bus events and the body view's countdown ticks
        // stop.
        BusRegistrar.unregister(this);
        bodyView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Each of the three shortcut layouts opens its own activity; clicks from any other view do
        // nothing.
        if (view == shareLayout) {
            Intent intent_share = new Intent(context, DistMyGeneralizeActivity.class);
            context.startActivity(intent_share);
        } else if (view == bargainLayout) {
            Intent intent_share = new Intent(context, DistIncomeDetailednessActivity.class);
            context.startActivity(intent_share);
        } else if (view == earnLayout) {
            Intent intent_share = new Intent(context, DistMyCommissionActivity.class);
            context.startActivity(intent_share);
        }
    }
}
