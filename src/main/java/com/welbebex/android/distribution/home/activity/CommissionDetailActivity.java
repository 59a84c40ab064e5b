/*
 * Shows one content item's commission earnings. onCreate reads contentId and listType, registers
 * on the EventBus and asks DistFindApi for page 1; replies arrive in onEvent as
 * DistCommissionDetailBean. The load-more handler increments pageNo before each further request,
 * so pageNo names the last page asked for. onEvent fills the header from titleInfo and effect and
 * replaces the rows on page 1 or appends later pages. It then tells the container whether rows
 * remain by comparing the adapter count with totalNum.
 */
package com.welbebex.android.distribution.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.home.bean.DistCommissionDetailBean;

import java.util.Collections;

import de.greenrobot.event.EventBus;

/**
 * Earnings of one promoted product or essay (extras contentId, listType): its shares, orders and
 * commission, and the commission records page by page.
 */
public class CommissionDetailActivity extends ApActivity {

    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;
    private String contentId;
    private String listType;
    private RecordAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private TextView titleView;
    private TextView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        contentId = getIntent().getStringExtra("contentId");
        listType = getIntent().getStringExtra("listType");
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_commision_detail));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView = (TextView) findViewById(R.id.headTV);
        adapter = new RecordAdapter();
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                DistFindApi.getInstance(getApplicationContext()).queryCommissionDetails(contentId, listType, ++pageNo, PAGE_SIZE);
            }
        });
        ((ListView) findViewById(R.id.listLV)).setAdapter(adapter);
        // Registering before the first query lets its reply reach onEvent; onDestroy undoes the
        // registration.
        EventBus.getDefault().register(this);
        DistFindApi.getInstance(getApplicationContext()).queryCommissionDetails(contentId, listType, pageNo, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DistCommissionDetailBean bean) {
        if (bean.errCode != 0 || bean.obj == null) {
            // Error code 10086 shows the generic network-error string; any other failure shows the
            // server's errMsg.
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            // Only a failed later page is rolled back. pageNo returns to the last loaded page, so
            // the next load-more asks for the same page again, and finishing with an empty list
            // ends the footer's loading state. A failed first page leaves the list as it is.
            if (pageNo > 1) {
                pageNo--;
                loadMoreContainer.loadMoreFinishWithList(Collections.emptyList(), true);
            }
            return;
        }
        // The header needs both titleInfo and effect; if either is missing, the title keeps the
        // generic string set in onCreate.
        if (bean.obj.titleInfo != null && bean.obj.effect != null) {
            titleView.setText(bean.obj.titleInfo.title);
            headView.setVisibility(View.VISIBLE);
            headView.setText(ValidateUtil.formatPriceWithYuan(bean.obj.titleInfo.price) + "\n分享 " + bean.obj.effect.shareNum
                    + "  订单 " + bean.obj.effect.orderNum + "  佣金 " + bean.obj.effect.commission);
        }
        // The reply's own pageNo decides: page 1 replaces the rows and any later page is appended.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.commmissionList);
        // E.g. with totalNum 25, pages of 10, 10 and 5 leave 25 rows, 25 < 25 is false, and paging
        // stops.
        loadMoreContainer.loadMoreFinishWithList(bean.obj.commmissionList, adapter.getCount() < bean.obj.totalNum);
    }

    private class RecordAdapter extends BaseListAdapter<DistCommissionDetailBean.CommmissionListInfo> {

        RecordAdapter() {
            super(CommissionDetailActivity.this, R.layout.dist_simple_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, DistCommissionDetailBean.CommmissionListInfo item) {
            // Each record shows its order id inside the title string, its commission time
            // converted from a string to a long for formatting, and its commission with a plus
            // sign.
            helper.setText(R.id.itemTitleTV, getString(R.string.dist_text_order_title, item.orderId));
            helper.setText(R.id.itemDescTV, ValidateUtil.formatDateTime(ValidateUtil.parseLongOrZero(item.commissionTime)));
            helper.setText(R.id.itemRightTV, "+" + item.commission);
        }
    }
}
