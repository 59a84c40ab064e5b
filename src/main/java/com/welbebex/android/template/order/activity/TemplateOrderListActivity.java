/*
 * Lists orders in one state, where the state string `status` is the single piece of shared state.
 * `EXTRA_FROM` sets its starting value. The matching tab is checked before the tab listener is
 * attached, so `onCreate` loads only once. Each tab change maps the tab back to a status and
 * reloads. Responses arrive through EventBus: an order list replaces the rows, while a successful
 * cancel or a `BeanRefreshData` triggers a fresh load. Each row's pay and cancel buttons are bound
 * inside the adapter.
 */
package com.welbebex.android.template.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanOrderList;
import com.welbebex.android.template.bean.BeanRefreshData;
import com.welbebex.android.template.util.OrderStatusHelper;

import de.greenrobot.event.EventBus;

/**
 * 我的订单: orders of one state (EXTRA_FROM: WAITPAY, WAITDELIVER, DELIVERED, or all); an unpaid
 * order can be paid or cancelled from its row, a row opens the order's detail.
 */
public class TemplateOrderListActivity extends ApActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_FROM = "EXTRA_FROM";
    /**
     * The default when no extra is given, and the tab fallback for any id that is not one of the
     * three state tabs.
     */
    public static final String STATUS_ALL = "ALL";

    private OrderAdapter adapter;
    private TextView noDataTV;
    private String status = STATUS_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_order_list_activity);
        // A missing or empty extra keeps `STATUS_ALL`.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_FROM))) {
            status = getIntent().getStringExtra(EXTRA_FROM);
        }
        findViewById(R.id.backBtn).setOnClickListener(this);
        noDataTV = (TextView) findViewById(R.id.noDataTV);
        ListView listView = (ListView) findViewById(R.id.orderLV);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabRG);
        // A value other than the three known states leaves `status` as given and checks the all
        // tab. Checking before the listener is set keeps `onCheckedChanged` from firing and
        // loading a second time.
        tabs.check("WAITPAY".equals(status) ? R.id.waitPayRB : "WAITDELIVER".equals(status) ? R.id.waitDeliverRB
                : "DELIVERED".equals(status) ? R.id.deliveredRB : R.id.allRB);
        tabs.setOnCheckedChangeListener(this);
        // Registered after the views exist, because `onEvent` touches the adapter and `noDataTV`;
        // it is unregistered in `onDestroy`.
        EventBus.getDefault().register(this);
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadOrders() {
        showLoading();
        OrderApi.getInstance().getOrderList(status, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The reverse of the mapping in `onCreate`: for example, `deliveredRB` gives "DELIVERED",
        // and any other id gives ALL.
        status = checkedId == R.id.waitPayRB ? "WAITPAY" : checkedId == R.id.waitDeliverRB ? "WAITDELIVER"
                : checkedId == R.id.deliveredRB ? "DELIVERED" : STATUS_ALL;
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        // Only `backBtn` gets this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TemplateOrderDetailActivity.class);
        // Passes the tapped row's order number and its `oldSystem` flag to the detail screen.
        intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, adapter.getItem(position).orderNo);
        intent.putExtra(TemplateOrderDetailActivity.EXTRA_OLD_SYSTEM_KEY, adapter.getItem(position).oldSystem);
        startActivity(intent);
    }

    public void onEvent(BeanOrderList bean) {
        hideLoading();
        // A failed response or null data passes null to `replaceAll`, and a network error toast
        // follows.
        adapter.replaceAll(bean.isSuccessCode() && bean.data != null ? bean.data.list : null);
        if (!bean.isSuccessCode()) {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        }
        // Decided after the replace, from whatever the adapter now holds.
        noDataTV.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onEvent(BeanOrderCancel bean) {
        if (bean.isSuccessCode()) {
            // After a successful cancel, the list reloads for the current status instead of
            // editing the row.
            loadOrders();
        } else {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        }
    }

    /** 订单在别处变更(取消/确认收货/支付) */
    public void onEvent(BeanRefreshData bean) {
        loadOrders();
    }

    private class OrderAdapter extends CommonAdapter<BeanOrderList.OrderListInfo> {

        OrderAdapter() {
            super(TemplateOrderListActivity.this, R.layout.template_order_list_item);
        }

        @Override
        protected void convert(AdapterViewHolder helper, final BeanOrderList.OrderListInfo order) {
            helper.setText(R.id.orderNoTV, order.orderNo);
            helper.setText(R.id.statusTV, OrderStatusHelper.getStatusText(TemplateOrderListActivity.this, order.orderStatus));
            // `getString` formats `totalCount` into the count text.
            helper.setText(R.id.countTV, getString(R.string.order_list_count, order.totalCount));
            helper.setText(R.id.moneyTV, order.payMoney);
            // Pay and cancel show only for "WAITPAY" orders that are not from the old system.
            boolean waitPay = "WAITPAY".equals(order.orderStatus) && !order.oldSystem;
            View payTV = helper.getView(R.id.payTV);
            View cancelTV = helper.getView(R.id.cancelTV);
            payTV.setVisibility(waitPay ? View.VISIBLE : View.GONE);
            cancelTV.setVisibility(waitPay ? View.VISIBLE : View.GONE);
            // Rows are recycled, so both listeners are set again on every `convert` and capture
            // this row's order.
            payTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TemplateOrderListActivity.this, TemplatePayFromOrderActivity.class);
                    intent.putExtra(TemplatePayFromOrderActivity.EXTRA_ORDER_NO, order.orderNo);
                    startActivity(intent);
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outcome comes back as a `BeanOrderCancel` event, handled in `onEvent`
                    // above.
                    OrderApi.getInstance().cancelOrder(order.orderNo);
                }
            });
        }
    }
}
