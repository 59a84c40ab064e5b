/*
 * Shows a paged list of group-buy deals with pull-to-refresh, load-more paging and an optional
 * notice banner. Requests go out through GrouponService and NoticeService, and the results are
 * consumed by the two EventBus onEvent handlers, which is why the activity registers in onCreate
 * and unregisters in onDestroy. A refresh resets the cursor startNum to 0, while load-more reuses
 * the cursor stored by the last successful reply. The list handler clears or appends rows
 * depending on that cursor.
 */
package com.welbebex.android.template.groupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.dialog.GuideDialog;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreListViewContainer;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.api.service.GrouponService;
import com.dranerel.lib.net.api.service.NoticeService;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanGrouponList;
import com.welbebex.android.template.bean.BeanGrouponNotice;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 团购Groupon
 * 
 */
public class GrouponListActivity extends ApActivity {
    private final static String TAG = GrouponListActivity.class.getSimpleName();

    private com.welbebex.android.template.groupon.adapter.GrouponListAdapter adapter;
    private ListView listView;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Paging cursor sent with each list request. 0 means a fresh first page; after each successful
     * reply it holds the startNum that the reply carried.
     */
    private int startNum = 0;

    private View toGrouponView;
    private static final int REQUEST_ORDER = 1;

    /**
     * Index of the first visible row above which the back-to-top button appears. Rows 0 to 10,
     * header views included, keep it hidden.
     */
    private static final int BACK_TOP_THRESHOLD = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_list_activity);
        // Registering before any request is sent lets the replies to the requests fired below, and
        // to the auto-refresh, reach onEvent.
        EventBus.getDefault().register(this);

        initViews();

        loadGrouponConfig();
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrouponListActivity.this.finish();
            }
        });

        findViewById(R.id.backTopBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });

        toGrouponView = findViewById(R.id.toGrouponIV);
        toGrouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the order screen; everyone else is sent to login
                // instead.
                if (AppUtils.isLogin()) {
                    Intent intent = new Intent(GrouponListActivity.this, GrouponOrderActivity.class);
                    GrouponListActivity.this.startActivity(intent);
                } else {
                    LoginNavigator.startLogin((Activity)GrouponListActivity.this.mContext,true);
                }
            }
        });

        initPtrFrame();
        initListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_ORDER opens the order screen; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ORDER) {
            Intent intent = new Intent(this, GrouponOrderActivity.class);
            startActivity(intent);
        }
    }

    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.createHeader(this.mContext, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself rather than the content view passed in, so a pull starts
                // a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header.getView());
        ptrFrame.addPtrUIHandler(header.getPtrUIHandler());
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The first load goes through autoRefresh after a 100 ms post. It shows the header and
        // reaches refreshList through onRefreshBegin, just like a manual pull.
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
    private void refreshList() {
        // Resetting the cursor to 0 makes onEvent clear the adapter before adding the reply's
        // rows, instead of appending them.
        startNum = 0;
        GrouponService.getInstance().getGrouponList(startNum);
    }

    private void loadGrouponConfig() {
        // Asks for notices under the key "GN". The reply is handled by onEvent(BeanGrouponNotice).
        NoticeService.getInstance().getNotice("GN");
    }

    private void addNoticeHeader(String content) {
        final View headerView = LayoutInflater.from(this.mContext).inflate(R.layout.groupon_list_header_view, null);

        headerView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; the header view stays attached to the list.
                com.dranerel.commonbusinesslib.utils.ViewUtils.hideView(headerView);
            }
        });
        TextView contentTV = (TextView) headerView.findViewById(R.id.bottomView);
        contentTV.setText(content);

        listView.addHeaderView(headerView);
        listView.requestLayout();
    }

    private void initListView() {
        adapter = new com.welbebex.android.template.groupon.adapter.GrouponListAdapter(this.mContext);

        listView = (ListView) findViewById(R.id.commonLV);
        listView.setDividerHeight(0);

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the next page at the cursor stored by the last successful reply.
                GrouponService.getInstance().getGrouponList(startNum);
            }
        });

        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll. For example, with row 11 at the top the button shows, and
                // at row 10 it is gone.
                findViewById(R.id.backTopBtn).setVisibility(firstVisibleItem > BACK_TOP_THRESHOLD ? View.VISIBLE : View.GONE);
            }
        });

        listView.setAdapter(adapter);

    }

    /**
     * Events
     * 
     * @param bean
     */
    public synchronized void onEvent(BeanGrouponList bean) {
        // The pull header and the load-more footer are both finished first, so any reply, success
        // or failure, ends whichever request was running.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMoreFinish(true, false);
        }
        if (bean.isSuccessCode()) {
            LogUtils.info("BeanGrouponList:" + bean);
            // Cursor 0 means this reply answers a refresh: old rows are dropped and the footer
            // gets true as its second flag. For a later page, an empty list passes false instead;
            // for example, cursor 20 returning no rows gives loadMoreFinish(true, false).
            if (startNum == 0) {
                adapter.clearData();
                loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
            } else {
                if (bean.data.list.isEmpty()) {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), false);
                } else {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
                }
            }
            startNum = bean.data.startNum;
            adapter.addData(bean.data.list);
        } else {
            // A failed reply keeps the existing rows and cursor. Only the footer is updated and
            // the description is logged.
            loadMoreContainer.loadMoreFinish(true, false);
            LogUtils.error("get ProductGetActList code = " + bean.desc);
        }
    }

    public void onEvent(BeanGrouponNotice bean) {
        // Only the first notice's content is shown, and only when the reply succeeded with a
        // non-empty list.
        if (bean.isSuccessCode() && bean.data != null && bean.data.size() != 0) {
            addNoticeHeader(bean.data.get(0).content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showGuideDialogIfFirst() {
        // Shows the guide once: the flag is cleared right after the dialog is shown, so later
        // calls skip it.
        boolean flagFirst = AppUtils.isFirstGuide();
        if (flagFirst) {
            GuideDialog mGuideDialog = new GuideDialog(this);
            mGuideDialog.show();
            AppUtils.setFirstGuide(false);
        }
    }
}
