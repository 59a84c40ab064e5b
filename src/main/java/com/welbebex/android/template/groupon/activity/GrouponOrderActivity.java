/*
 * Shows the user's group-buy orders, filtered by a status tab, with pull-to-refresh and load-more
 * paging. Tab changes, pulls and the delayed auto-refresh all go through refreshOrders, which
 * resets the cursor and sends a numbered request through GrouponService. Load-more sends the next
 * page with the same status. Replies arrive in onEvent, which ignores any reply not matching the
 * latest request number, then clears or appends rows and toggles the empty-state text.
 */
package com.welbebex.android.template.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreListViewContainer;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.CustomRadioGroup;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.api.service.GrouponService;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanGrouponOrder;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 团购Groupon
 * 
 */
public class GrouponOrderActivity extends ApActivity {
    private final static String TAG = GrouponOrderActivity.class.getSimpleName();
    private static final int PAGE_SIZE = 10;

    private com.welbebex.android.template.groupon.adapter.GrouponOrderAdapter orderAdapter;
    private ListView listView;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Cursor for the next page. 0 means a fresh list; otherwise it holds the startNum carried by
     * the last successful reply.
     */
    private int startNum = 0;
    /** The number of the last orders request; replies to earlier ones are dropped. */
    private int ordersRequest;

    private TextView noDataView;
    private ImageView successTipView, failureTipView;

    private int tabIndex = 0;
    private CustomRadioGroup tabGroup;

    /**
     * Status codes sent with each request, one per tab.
     */
    private String STATUS_ALL = "ALL";
    private String STATUS_ING = "ING";
    private String STATUS_SUCCESS = "SUC";
    private String STATUS_FAIL_REFUND = "FAILREFUND";

    /**
     * Starts null, so a request sent before any tab is checked carries a null status.
     */
    private String currentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_order_activity);
        // Must be registered before the first request is sent, so that its reply reaches onEvent.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrouponOrderActivity.this.finish();
            }
        });

        noDataView = (TextView) findViewById(R.id.noDataTV);
        successTipView = (ImageView) findViewById(R.id.successGroupTipIV);
        failureTipView = (ImageView) findViewById(R.id.failureGroupTipIV);

        initTabs();

        initPtrFrame();
        initListView();
    }

    private void initTabs() {
        tabGroup = (CustomRadioGroup) findViewById(R.id.tabView);
        tabGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {

                // Each tab sets its index and status code. An id not listed leaves both unchanged
                // but still triggers a refresh.
                switch (checkedId) {
                case R.id.tabRB1:
                    tabIndex = 0;
                    currentStatus = STATUS_ALL;
                    break;
                case R.id.tabRB2:
                    tabIndex = 1;
                    currentStatus = STATUS_ING;
                    break;
                case R.id.tabRB3:
                    tabIndex = 2;
                    currentStatus = STATUS_SUCCESS;
                    break;
                case R.id.tabRB4:
                    tabIndex = 3;
                    currentStatus = STATUS_FAIL_REFUND;
                    break;
                }
                refreshOrders();
            }
        });
    }

    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.createHeader(this.mContext, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the list rather than the passed content view, so pulling refreshes only
                // when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header.getView());
        ptrFrame.addPtrUIHandler(header.getPtrUIHandler());
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The first load runs through autoRefresh 100 ms after setup. It reaches refreshOrders via
        // onRefreshBegin with the header shown.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * refresh List view
     */
    private void refreshOrders() {
        startNum = 0;
        // Scrolls back to the top so the replaced rows are seen from their start.
        listView.setSelection(0);
        // The pre-increment makes the new number both sent and stored. For example, with
        // ordersRequest at 3 this sends 4, so a late reply to request 3 is then dropped by
        // onEvent.
        GrouponService.getInstance().getGrouponOrders(startNum, currentStatus, ++ordersRequest);

    }

    private void initListView() {
        orderAdapter = new com.welbebex.android.template.groupon.adapter.GrouponOrderAdapter(this.mContext);
        listView = (ListView) findViewById(R.id.commonLV);
        listView.setDividerHeight(0);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more also takes a fresh number. A pending page request is therefore
                // superseded by a later refresh or tab change, and the reverse also holds.
                GrouponService.getInstance().getGrouponOrders(startNum, currentStatus, ++ordersRequest);
            }
        });

        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setAdapter(orderAdapter);

    }

    /**
     * Events
     * 
     * @param bean
     */
    public synchronized void onEvent(BeanGrouponOrder bean) {
        // Checked before anything else, so a stale reply leaves the spinner, footer, rows and
        // cursor untouched; the newer request's reply finishes them instead.
        if (!bean.isEquals(ordersRequest)) {
            return;
        }
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        LogUtils.info("BeanGrouponOrder:" + bean);
        if (bean.isSuccessCode()) {
            // Cursor 0 means this reply answers a refresh or tab change, so old rows are cleared
            // before adding. For a later page, an empty list passes false as the footer's second
            // flag and a non-empty one passes true.
            if (startNum == 0) {
                orderAdapter.clearData();
                loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
            } else {
                if (bean.data.list.isEmpty()) {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), false);
                } else {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
                }
            }
            // The next load-more starts at the cursor the reply carries, not at a count kept here.
            startNum = bean.data.startNum;
            orderAdapter.addData(bean.data.list);
        } else {
            // On failure, rows and cursor stay as they were and only the footer is updated.
            loadMoreContainer.loadMoreFinish(true, false);
            LogUtils.error("get ProductGetActList code = " + bean.desc);
        }

        // Runs after success and failure alike, so a failed first load that leaves no rows also
        // shows the empty text.
        if (orderAdapter.getCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops replies from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
