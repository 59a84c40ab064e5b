/*
 * Lists system notices page by page in a grid, with pull-to-refresh and load-more, and opens
 * DistMessageDetailActivity for a tapped notice. A delayed auto refresh clears the adapter and
 * requests page 1; load-more increments pageNo and requests that page. Replies arrive from the
 * default EventBus as DistMessageList events in onEvent, which appends items and updates the
 * load-more footer. Here pageNo is the page last requested and is never read from a reply. Leaving
 * the screen stores the current time in MessagePrefs as the notify time.
 */
package com.welbebex.android.distribution.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.loadmore.GridViewWithHeaderAndFooter;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreGridViewContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.distribution.message.adapter.DistMessageAdapter;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.distribution.message.api.DistMessageApi;
import com.welbebex.lib.distribution.message.bean.DistMessageList;
import com.welbebex.lib.distribution.message.pref.MessagePrefs;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class DistMessageSystemListActivity extends ApActivity implements
        AdapterView.OnItemClickListener {

    private TextView titleView;
    private RelativeLayout noDataView;
    private PtrClassicFrameLayout refreshLayout;
    private GridViewWithHeaderAndFooter gridView;
    private DistMessageAdapter adapter;
    private LoadMoreGridViewContainer loadMoreContainer;

    private static final int PAGE_SIZE = 10;
    /**
     * Page last requested, starting at 1; loadFirstPage resets it and each load-more increments it
     * before sending.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_message_list_activity);
        // Registered before the delayed auto refresh sends page 1, so its reply reaches onEvent.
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
        // Written before super.onDestroy, as the current wall-clock time in milliseconds.
        MessagePrefs.getInstance(hostContext).setNotifyTime(System.currentTimeMillis());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_system_notice));
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);
        // initRefresh runs before initList creates the adapter. This is only valid because the
        // refresh handler reaches the adapter after the delayed auto refresh fires.
        initRefresh();
        initList();
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        final MaterialHeader header = new MaterialHeader(hostContext);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(hostContext, 15.0F), 0, DensityUtils.dip2px(hostContext, 10.0F));
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setPinContent(true);
        // 刷新
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Empties the grid before page 1 is requested; onEvent clears again when page 1
                // arrives.
                adapter.clearData();
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                               View content, View header) {
                // Refresh is allowed only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Deferred by 100 ms so the adapter exists when onRefreshBegin calls clearData.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    private void initList() {
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.productGV);
        adapter = new DistMessageAdapter(hostContext, R.layout.dist_message_item);
        // load more container
        loadMoreContainer = (LoadMoreGridViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo is advanced before the request, so the first load-more asks for page 2.
                // A failed reply steps it back in onEvent.
                DistMessageApi.getInstance(hostContext.getApplicationContext()).fetchNoticeList(++pageNo, PAGE_SIZE);
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid with header and footer can report clicks on footer cells whose positions lie at
        // or beyond the adapter's count; this check keeps getItem in range.
        if(position < adapter.getCount()){
            Intent intent = new Intent();
            // The nid becomes messageId in the detail screen, which fetches that notice.
            intent.putExtra(DistMessageDetailActivity.EXTRA_NID,
                    adapter.getItem(position).nid);
            intent.setClass(hostContext, DistMessageDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Called for each DistMessageList posted while registered. refreshComplete runs first, so the
     * pull header closes whatever the outcome. On success page 1 replaces the list and later pages
     * append, and the footer is told whether the page was empty and whether more remain. Example:
     * if load-more raises pageNo to 3 and that reply fails, pageNo drops back to 2, so the next
     * load-more asks for 3 again.
     */
    public synchronized void onEvent(DistMessageList data) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        // A zero errCode is taken to mean obj and noticeList are present. A failed reply shows no
        // message; it steps back and ends a load-more and reaches the empty-list check below.
        if (data.errCode == 0) {
            if (data.obj.pageNo == 1) {
                adapter.clearData();
                loadMoreContainer.loadMoreFinish(data.obj.noticeList.isEmpty(), true);
            } else {
                // The count includes this page. Example: with totalNum 25 and pages of 10, page 3
                // arrives with 20 held and 5 new, and 25 passes false, false.
                if (adapter.getCount() + data.obj.noticeList.size() >= data.obj.totalNum) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(data.obj.noticeList.isEmpty(), true);
                }
            }
            // pageNo is left alone on success because it already holds the page that was
            // requested.
            adapter.addData(data.obj.noticeList);
        } else if (pageNo > 1) {
            pageNo--;
            loadMoreContainer.loadMoreFinish(true, true);
        }
        // The no-data view is shown while the list is empty and hidden otherwise.
        if (adapter.getCount() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets pageNo so the first load-more after a refresh asks for page 2; a failed page 1 leaves
     * it at 1.
     */
    private void loadFirstPage() {
        pageNo = 1;
        DistMessageApi.getInstance(hostContext.getApplicationContext()).fetchNoticeList(pageNo, PAGE_SIZE);
    }
}
