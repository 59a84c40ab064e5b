package com.welbebex.android.template.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanLogisAssistantList;
import com.welbebex.android.template.bean.OrderListPro;
import com.welbebex.android.template.order.activity.TemplateOrderLogisticsActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流小助手页面
 */
public class TemplateLogisticsAssistantActivity extends ApActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private LogisticsAdapter listAdapter;
    private LoadMoreHelper wrapperAdapter;
    /**
     * Offset sent with each request. A value of 0 means a fresh load, and onEvent then clears the
     * list. After each success it takes the server's startNum.
     */
    private int pageStart = 0;
    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_logistics_activity);
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed. A BeanLogisAssistantList posted while paused is not
        // delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.message_centre_title_logistics));
        noDataView = (TextView) findViewById(R.id.noDataTV);
        initRefresh();
        initRecycler();
    }

    private void loadData() {
        showLoading();
        CollectApi.getInstance().loadLogisticsAssistantList(pageStart);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);

        PtrHeader header = PtrHeaderFactory.create(context, refreshLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top. The list is passed
                // instead of the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes onEvent clear old rows before adding the first page again.
                pageStart = 0;
                loadData();
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header.getView());
        refreshLayout.addPtrUIHandler(header.getPtrUIHandler());
        // Refresh fires on release, not as soon as the pull reaches the header height. The header
        // then stays visible while loading.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.dataRV);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        listAdapter = new LogisticsAdapter(context, R.layout.logistics_list_item, new ArrayList<BeanLogisAssistantList.LogisAssistantListInfo>());
        wrapperAdapter = new LoadMoreHelper<>(listAdapter);
        wrapperAdapter.setContext(context);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the offset stored from the previous response's startNum.
                loadData();
            }
        });
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    /**
     * 适配器
     */
    private class LogisticsAdapter extends CommonRecyclerAdapter<BeanLogisAssistantList.LogisAssistantListInfo> {

        public LogisticsAdapter(Context context, int layoutId, List<BeanLogisAssistantList.LogisAssistantListInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final BeanLogisAssistantList.LogisAssistantListInfo item, int position) {
            holder.setText(R.id.titleTV, item.title);
            holder.setText(R.id.logisticsShortlyMsgTV, item.content);
            holder.setText(R.id.timeTV, item.notifyTime);
            holder.getView(R.id.itemLogist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LogisticsAdapter.this.context, TemplateOrderLogisticsActivity.class);
                    intent.putExtra("extra_orderno", item.packageCode);
                    intent.putExtra("extra_orderid", item.orderNo);
                    intent.putExtra("extra_ordertime", item.createTime);
                    // convertProducts returns null for a null productList, so the extra can be
                    // null.
                    intent.putParcelableArrayListExtra("extra_list", convertProducts(item.productList));
                    startActivity(intent);
                }
            });
        }
    }

    public void onEvent(BeanLogisAssistantList bean) {
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (bean.isSuccessCode()) {
            // The clear must come before the has-more check so a refresh counts from an empty
            // list.
            if (pageStart == 0) {
                listAdapter.clear();
            }
            // A null or empty page always ends paging. Otherwise the comparison with startNum
            // decides whether another page is requested.
            if (bean.data.list != null && bean.data.list.size() > 0 && listAdapter.getItemCount() + bean.data.list.size() >= bean.data.startNum) {
                wrapperAdapter.setHasMore(true);
            } else {
                wrapperAdapter.setHasMore(false);
            }
            // Stored before addData. The next loadData sends this value as its offset.
            pageStart = bean.data.startNum;
            listAdapter.addData(bean.data.list);
            wrapperAdapter.notifyDataSetChanged();
        } else if (bean.isErrorCode()) {
            ToastUtils.showToast(context, getString(R.string.text_network_error));
            wrapperAdapter.setHasMore(false);
        } else {
            wrapperAdapter.setHasMore(false);
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showToast(context, bean.desc);
            }
        }
        // The empty-state text appears whenever the list ends up empty, including after a failed
        // first load.
        if (listAdapter != null && listAdapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(getString(R.string.message_nomore_logistics));
        }
    }

    /**
     * A null input returns null and an empty input returns an empty list. If an exception occurs
     * mid-loop, the items converted so far are returned.
     */
    public ArrayList<OrderListPro> convertProducts(ArrayList<BeanLogisAssistantList.OrderProductInfo> productList) {
        ArrayList<OrderListPro> orderListProList = null;
        if (productList != null) {
            orderListProList = new ArrayList<>();
            try {
                for (int i = 0; i < productList.size(); i++) {
                    OrderListPro orderListPro = new OrderListPro();
                    orderListPro.buyCount = productList.get(i).amount;
                    orderListPro.itemCode = productList.get(i).itemId;
                    orderListPro.itemImgUrl = productList.get(i).productImg;
                    orderListPro.itemTitle = productList.get(i).productName;
                    orderListPro.salePrice = productList.get(i).productPrice;
                    orderListPro.warehouseCode = productList.get(i).warehouseCode;
                    orderListProList.add(orderListPro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderListProList;
    }
}
