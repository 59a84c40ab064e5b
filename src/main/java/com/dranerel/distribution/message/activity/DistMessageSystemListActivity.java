/*
 * Shows the system-message list as a paged grid with pull-to-refresh and load-more. Each request
 * goes out through DistMessageApi. Its reply comes back as a DistBeanMessageSystem event on
 * EventBus, and onEvent appends the page to the adapter and advances the nextStartNum cursor. The
 * first page loads by itself shortly after creation, through an automatic refresh. Tapping a
 * message opens DistMessageDetailActivity with that message's fields as extras, and leaving the
 * screen records the current time as the last read time.
 */
package com.dranerel.distribution.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.loadmore.GridViewWithHeaderAndFooter;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreGridViewContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R;
import com.dranerel.distribution.bean.DistBeanMessageSystem;
import com.dranerel.distribution.bean.inner.MessageInfo;
import com.dranerel.distribution.message.adapter.MessageListAdapter;
import com.dranerel.lib.net.api.dist.DistMessageApi;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 分销消息-系统消息列表
 *
 */
public class DistMessageSystemListActivity extends ApActivity implements AdapterView.OnItemClickListener {

    private GridViewWithHeaderAndFooter messageGrid;
    private LoadMoreGridViewContainer loadMoreContainer;
    private MessageListAdapter messageAdapter;
    private RelativeLayout noDataLayout;
    private PtrClassicFrameLayout ptrLayout;
    private TextView titleView;
    /**
     * Paging cursor sent with every request; reset to 0 for a refresh and replaced by the startNum
     * the server returns with each non-empty page.
     */
    private int nextStartNum = 0;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_message_list_activity);
        // Registration happens before the first request (the auto refresh is posted later), so the
        // reply can reach onEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stamps the moment this screen is destroyed as the last read time, whether or not any
        // page loaded.
        AppUtils.setLastReadTime(System.currentTimeMillis());
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_system_notice));
        noDataLayout = (RelativeLayout) findViewById(R.id.noDataView);

        // The refresh handler built here uses messageAdapter and messageGrid, which initGridView
        // sets next; this works because the handler first runs from the refresh posted 100 ms
        // later.
        initPtrLayout();
        // init grid view
        initGridView();
    }

    private void initPtrLayout() {
        // header
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        final PtrHeader ptrHeader = PtrHeaderFactory.createHeader(context, ptrLayout);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // onEvent only ever appends, so the list is emptied first to make a refresh
                // replace the data instead of duplicating it.
                messageAdapter.clearData();
                requestFirstPage();  // 开始下拉刷新.
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is only allowed while the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageGrid, header);
            }
        });
        ptrLayout.disableWhenHorizontalMove(true);
        ptrLayout.setHeaderView(ptrHeader.getView());
        ptrLayout.addPtrUIHandler(ptrHeader.getPtrUIHandler());
        ptrLayout.setPullToRefresh(true);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        // The first load is deferred 100 ms through the view's message queue; autoRefresh then
        // calls onRefreshBegin, which clears and requests page 0.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 100);
    }

    private void initGridView() {
        messageGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.productGV);
        messageAdapter = new MessageListAdapter(context, R.layout.dist_message_item);
        // 上拉自动加载更多
        loadMoreContainer = (LoadMoreGridViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Fire-and-forget request from the current cursor; the page arrives later in
                // onEvent.
                DistMessageApi.getInstance().requestSystemMessages(nextStartNum);
            }
        });

        messageGrid.setAdapter(messageAdapter);
        messageGrid.setOnItemClickListener(DistMessageSystemListActivity.this);
    }

    /**
     * Handles replies to both the first-page and load-more requests in the same way; the refresh
     * header is closed first so it stops on failure too.
     */
    public synchronized void onEvent(DistBeanMessageSystem bean) {
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        if (bean.isSuccessCode()) {
            messageAdapter.addData(bean.data.list);
            // An empty page leaves nextStartNum unchanged.
            if (bean.data.list == null || bean.data.list.size() == 0) {
                loadMoreContainer.loadMoreFinish(false, true);
            } else {
                // Example: a request from 0 that returns startNum 10 makes the next load-more ask
                // from 10.
                nextStartNum = bean.data.startNum;
                loadMoreContainer.loadMoreFinish(false, false);
            }
        } else {
            // On failure only a toast is shown; the list and cursor stay as they were.
            ToastUtils.showToast(context, getString(R.string.text_network_error));
        }
        // The empty-state view is shown after any reply, failed ones included, whenever the
        // adapter holds no items.
        noDataLayout.setVisibility(messageAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void requestFirstPage() {
        nextStartNum = 0;
        DistMessageApi.getInstance().requestSystemMessages(nextStartNum);
    }

    /**
     * 消息详情
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Taps whose position is not below the message count are ignored.
        if (index < (messageAdapter.getCount())) {
            Intent intent = new Intent();
            // The item is read through the grid's own adapter, and four of its fields are passed
            // as string extras to the detail screen.
            intent.putExtra("EXTRA_TITLE", ((MessageInfo) adapterView.getAdapter().getItem(index)).title);
            intent.putExtra("EXTRA_TIME", ((MessageInfo) adapterView.getAdapter().getItem(index)).notifyTime);
            intent.putExtra("EXTRA_CONTENT", ((MessageInfo) adapterView.getAdapter().getItem(index)).content);
            intent.putExtra("EXTRA_IMAGEURL", ((MessageInfo) adapterView.getAdapter().getItem(index)).titleImg);
            intent.setClass(context, DistMessageDetailActivity.class);
            startActivity(intent);
        }
    }
}
