/*
 * Shows a paged list of commission history records of type 4, with pull-to-refresh and load-more
 * handled by SpreadView. Requests go through DistributionApi, and their results arrive later as
 * DistCommissionHistoryBean events in onEvent. The activity registers with EventBus in onResume
 * and unregisters in onPause, so results posted while it is paused are not delivered here. pageNo
 * holds the last page requested: onLoadMore raises it before asking, and a failed later page
 * lowers it again so the next load retries the same page. A response for page 1, or one arriving
 * during a refresh, replaces the adapter's items, while other pages are appended.
 */
package com.welbebex.android.distribution.home.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.spread.SpreadView;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.home.bean.DistCommissionHistoryBean;
import com.welbebex.lib.distribution.user.api.DistributionApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DistMyComissionHistoryActivity extends ApActivity implements View.OnClickListener, SpreadView.OnRefreshListener, SpreadView.OnLoadMoreListener{
    private RelativeLayout backLayout;
    private SpreadView spreadView;
    private TextView noDataView;

    private HistoryAdapter adapter;
    private int pageNo = 1;
    /**
     * Total count from the last successful response, used to close a load-more that failed.
     */
    private int lastTotalNum;
    private static final int PAGE_SIZE = 10;
    private ArrayList<DistCommissionHistoryBean.DistCommissionHistoryInfo> commissionList = new ArrayList<>();
    public static final int COMMISSION_TYPE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_home_commision_history_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Every resume reloads page 1, and that response replaces whatever pages were already
        // loaded.
        loadFirstPage();
    }

    private void loadFirstPage() {
        showProgress();
        // Resetting to 1 makes the next onLoadMore request page 2.
        pageNo = 1;
        DistributionApi.getInstance(hostContext).getCommissionHistory(pageNo, PAGE_SIZE, COMMISSION_TYPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends whichever spinner is active after a failed response. For example, if page 3 fails,
     * pageNo drops back to 2, so the next load-more asks for page 3 again. A failed first-page
     * load outside a refresh needs nothing more, since onEvent has already hidden the progress.
     */
    private void finishAfterError() {
        if (spreadView.isRefreshing()) {
            spreadView.finishRefresh();
        } else if (pageNo > 1) {
            pageNo--;
            spreadView.finishLoadMore(adapter.getItemCount(), lastTotalNum);
        }
    }
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backLayout.setOnClickListener(this);
        noDataView = (TextView) findViewById(R.id.noDataTV);
        spreadView = (SpreadView) findViewById(R.id.spreadView);
        adapter = new HistoryAdapter();
        spreadView.prepare();
        spreadView.setOnRefreshListener(this);
        spreadView.setOnLoadMoreListener(this);
        spreadView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            this.finish();
        }
    }

    @Override
    public void onLoadMore() {
        // The pre-increment requests the next page: when pageNo is 1, it becomes 2 and page 2 is
        // requested.
        DistributionApi.getInstance(hostContext).getCommissionHistory(++pageNo, PAGE_SIZE, COMMISSION_TYPE);
    }

    @Override
    public void onRefresh() {
        // The no-data view is hidden before reloading and only reappears if the new result is
        // empty or the request fails with 10086.
        if (commissionList != null) {
            noDataView.setVisibility(View.GONE);
            commissionList.clear();
        }
        loadFirstPage();
    }

    public void onEvent(DistCommissionHistoryBean bean){
        // Progress is hidden on every response, whether it succeeded or failed.
        hideProgress();
        if (bean.errCode == 0) {
            if (bean.obj != null) {
                // commissionList now refers to the response's own list; the adapter copies its
                // elements, so later clearing this list leaves the shown items alone.
                commissionList = bean.obj.list;
                lastTotalNum = bean.obj.totalNum;
                // a refresh or the first page replaces the list, later pages are appended
                if (spreadView.isRefreshing() || bean.obj.pageNo == 1) {
                    spreadView.finishRefresh();
                    adapter.setItems(commissionList);
                } else {
                    adapter.appendItems(commissionList);
                    spreadView.finishLoadMore(adapter.getItemCount(), bean.obj.totalNum);
                }
                // This only shows the no-data view; nothing in this method hides it again when
                // items exist.
                if (adapter.getItemCount() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.errCode == 10086) {
            finishAfterError();
            noDataView.setVisibility(View.VISIBLE);
            ToastUtil.show(hostContext, getString(R.string.text_network_error));
        } else {
            finishAfterError();
            if (!TextUtils.isEmpty(bean.errMsg)) {
                ToastUtil.show(hostContext, bean.errMsg);
            }
        }
    }

    /**
     * Keeps its own item list: setItems and appendItems copy elements in and then redraw every
     * row.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {
        private ArrayList<DistCommissionHistoryBean.DistCommissionHistoryInfo> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHistoryHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHistoryHolder is the only place holders are made.
            bindItem((HistoryViewHolder) holder, position);
        }

        public HistoryViewHolder createHistoryHolder(ViewGroup viewGroup, int viewType) {
            View itemView = View.inflate(hostContext,R.layout.dist_home_commision_history_item, null);
            HistoryViewHolder holder = new HistoryViewHolder(itemView);
            holder.setIsRecyclable(true);
            return holder;
        }

        public void bindItem(HistoryViewHolder holder, int position) {
            // An empty createtime shows "0"; otherwise the text is parsed as a long and passed to
            // ValidateUtil.formatDate.
            holder.timeView.setText(TextUtils.isEmpty(items.get(position).createtime) ? "0" : ValidateUtil.formatDate(Long.valueOf(items.get(position).createtime).longValue()));
            // An empty name shows a fixed placeholder string.
            holder.productView.setText(TextUtils.isEmpty(items.get(position).name) ? "暂无" : items.get(position).name);
            // An empty amount is formatted as "0", so the row still shows a price with the
            // currency unit.
            holder.consumeView.setText(TextUtils.isEmpty(items.get(position).money) ? ValidateUtil.formatPriceWithYuan("0"): ValidateUtil.formatPriceWithYuan(items.get(position).money));
            holder.consumeView.setTextColor(hostContext.getResources().getColor(R.color.welbebex_c3));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void appendItems(ArrayList<DistCommissionHistoryBean.DistCommissionHistoryInfo> list) {
            if (list != null) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void clearItems() {
            if (items.size() > 0) {
                items.clear();
            }
        }

        /**
         * A null list leaves the current items as they are.
         */
        public void setItems(ArrayList<DistCommissionHistoryBean.DistCommissionHistoryInfo> list) {
            if (list != null) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the time, product and amount text views of one history row.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            private TextView timeView, productView, consumeView;
            public HistoryViewHolder(View itemView) {
                super(itemView);
                this.timeView = (TextView) itemView.findViewById(R.id.usedTimeTV);
                this.productView = (TextView) itemView.findViewById(R.id.usedProductTV);
                this.consumeView = (TextView) itemView.findViewById(R.id.usedConsumeTV);
            }
        }
    }
}
