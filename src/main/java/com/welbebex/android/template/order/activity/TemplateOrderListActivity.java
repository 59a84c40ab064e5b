package com.welbebex.android.template.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanOrderList;
import com.welbebex.android.template.bean.BeanRefreshData;
import com.welbebex.android.template.util.OrderStatusHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: orders of one state (EXTRA_FROM: WAITPAY, WAITDELIVER, DELIVERED, or all); an unpaid
 * order can be paid or cancelled from its row, a row opens the order's detail.
 */
public class TemplateOrderListActivity extends ApActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final String STATUS_ALL = "ALL";

    private final List<BeanOrderList.OrderListInfo> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private TextView noDataTV;
    private String status = STATUS_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_order_list_activity);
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
        tabs.check("WAITPAY".equals(status) ? R.id.waitPayRB : "WAITDELIVER".equals(status) ? R.id.waitDeliverRB
                : "DELIVERED".equals(status) ? R.id.deliveredRB : R.id.allRB);
        tabs.setOnCheckedChangeListener(this);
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
        status = checkedId == R.id.waitPayRB ? "WAITPAY" : checkedId == R.id.waitDeliverRB ? "WAITDELIVER"
                : checkedId == R.id.deliveredRB ? "DELIVERED" : STATUS_ALL;
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TemplateOrderDetailActivity.class);
        intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, orders.get(position).orderNo);
        intent.putExtra(TemplateOrderDetailActivity.EXTRA_OLD_SYSTEM_KEY, orders.get(position).oldSystem);
        startActivity(intent);
    }

    public void onEvent(BeanOrderList bean) {
        hideLoading();
        orders.clear();
        if (bean.isSuccessCode() && bean.data != null && bean.data.list != null) {
            orders.addAll(bean.data.list);
        } else if (!bean.isSuccessCode()) {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        }
        adapter.notifyDataSetChanged();
        noDataTV.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onEvent(BeanOrderCancel bean) {
        if (bean.isSuccessCode()) {
            loadOrders();
        } else {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        }
    }

    /** 订单在别处变更(取消/确认收货/支付) */
    public void onEvent(BeanRefreshData bean) {
        loadOrders();
    }

    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.template_order_list_item, parent, false);
            }
            final BeanOrderList.OrderListInfo order = orders.get(position);
            ((TextView) convertView.findViewById(R.id.orderNoTV)).setText(order.orderNo);
            ((TextView) convertView.findViewById(R.id.statusTV)).setText(
                    OrderStatusHelper.getStatusText(TemplateOrderListActivity.this, order.orderStatus));
            ((TextView) convertView.findViewById(R.id.countTV)).setText(
                    getString(R.string.order_list_count, order.totalCount));
            ((TextView) convertView.findViewById(R.id.moneyTV)).setText(order.payMoney);
            boolean waitPay = "WAITPAY".equals(order.orderStatus) && !order.oldSystem;
            View payTV = convertView.findViewById(R.id.payTV);
            View cancelTV = convertView.findViewById(R.id.cancelTV);
            payTV.setVisibility(waitPay ? View.VISIBLE : View.GONE);
            cancelTV.setVisibility(waitPay ? View.VISIBLE : View.GONE);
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
                    OrderApi.getInstance().cancelOrder(order.orderNo);
                }
            });
            return convertView;
        }
    }
}
