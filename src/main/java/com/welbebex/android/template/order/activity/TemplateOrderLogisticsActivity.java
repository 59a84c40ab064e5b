/*
 * Shows the tracking record of one order. onCreate reads the order number, time, id, type and a
 * parcelable product list from the intent, and initViews builds both adapters. On each resume the
 * products are reloaded from that list, and logistics info is requested from OrderApi by order
 * number. The reply arrives as BeanOrderLogisticsInfo through EventBus in onEvent, which fills in
 * the step list, the carrier and an underlined tracking number that copies to the clipboard when
 * tapped. EventBus registration lasts only while the activity is resumed.
 */
package com.welbebex.android.template.order.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.view.FillListView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderLogisticsInfo;
import com.welbebex.android.template.bean.OrderListPro;
import com.welbebex.android.template.order.widget.FillRecyclerView;
import com.welbebex.android.template.product.activity.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息的Activity
 */

public class TemplateOrderLogisticsActivity extends ApActivity implements View.OnClickListener {

    /**
     * Same string value as TemplatePayFromOrderActivity.EXTRA_ORDER_NO, so both screens read the
     * order number under one key.
     */
    public static final String EXTRA_ORDER_NO_KEY = "extra_orderno";
    public static final String EXTRA_ORDER_TIME_KEY = "extra_ordertime";
    public static final String EXTRA_ORDER_ID_KEY = "extra_orderid";
    public static final String EXTRA_ORDER_TYPE_KEY = "extra_order_type";
    public static final String EXTRA_LIST_KEY = "extra_list";

    private String orderNo;
    private String orderTime;
    private String orderId;
    private String orderType;

    private RelativeLayout backLayout;
    private TextView orderTimeTV, orderIdTV, logisticsTypeTV, logisticsNoTV, noDataTV;
    private FillListView logisticsContentList;
    private FillRecyclerView orderProductList;
    private ScrollView scrollView;

    private LogisticsAdapter logisticsAdapter;
    private ProductAdapter productAdapter;
    /**
     * Counts the logistics rows styled as the latest step; LogisticsAdapter reads it and
     * increments it.
     */
    private int doneStepCount = 0;
    /**
     * Holds the products passed in the intent so refreshProducts can reload the adapter from them
     * on every resume.
     */
    private ArrayList<OrderListPro> orderProducts = new ArrayList<OrderListPro>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_ORDER_NO_KEY)) {
            orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO_KEY);
        }
        if (getIntent().hasExtra(EXTRA_ORDER_TIME_KEY)) {
            orderTime = getIntent().getStringExtra(EXTRA_ORDER_TIME_KEY);
        }
        if (getIntent().hasExtra(EXTRA_ORDER_ID_KEY)) {
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_KEY);
        }
        // The intent's items are added into the existing list rather than replacing the field.
        if (getIntent().hasExtra(EXTRA_LIST_KEY)) {
            orderProducts.addAll(getIntent().getParcelableArrayListExtra(EXTRA_LIST_KEY));
        }
        if (getIntent().hasExtra(EXTRA_ORDER_TYPE_KEY)){
            orderType = getIntent().getStringExtra(EXTRA_ORDER_TYPE_KEY);
        }
        setContentView(R.layout.template_logistics_check_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Products are reloaded and logistics requested on every resume; registering first puts
        // the subscriber in place before the request can answer.
        refreshProducts();
        requestLogistics();
    }

    private void requestLogistics() {
        // The loading indicator started here is closed at the top of onEvent, whatever the result
        // code.
        showLoading(null);
        OrderApi.getInstance().getLogisticsInfo(orderNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backLayout.setOnClickListener(this);
        orderTimeTV = (TextView) findViewById(R.id.tv_order_time);
        orderIdTV = (TextView) findViewById(R.id.tv_order_id);

        logisticsTypeTV = (TextView) findViewById(R.id.logisticsTypeTV);
        logisticsNoTV = (TextView) findViewById(R.id.logisticsNoTV);

        orderProductList = (FillRecyclerView) findViewById(R.id.order_product_list);
        LinearLayoutManager productLLM = new LinearLayoutManager(mContext);
        productLLM.setOrientation(LinearLayoutManager.VERTICAL);
        orderProductList.setLayoutManager(productLLM);
        // The adapter starts with an empty list; refreshProducts fills it on resume.
        productAdapter = new ProductAdapter(mContext, R.layout.template_order_child_item_activity, new ArrayList<OrderListPro>());
        orderProductList.setAdapter(productAdapter);

        logisticsContentList = (FillListView) findViewById(R.id.logisticsContentTV);
        logisticsAdapter = new LogisticsAdapter(mContext, R.layout.logistics_check_contentitem);
        logisticsContentList.setAdapter(logisticsAdapter);

        noDataTV = (TextView) findViewById(R.id.noDataTV);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);//进入此界面后scrollview自动跳到屏幕最顶部
    }

    /**
     * android.content.ClipboardManager with setText needs API 11 (Honeycomb); the annotation marks
     * onClick as using it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == logisticsNoTV) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is taken from the view and trimmed; the underline set in onEvent is span
            // styling, so only the number's characters are copied.
            cm.setText(logisticsNoTV.getText().toString().trim());
            ToastUtils.showSuccess(mContext, getString(R.string.user_order_logistics_has_copy));
        }

    }

    /**
     * 网路返回
     */
    public void onEvent(BeanOrderLogisticsInfo bean) {
        dismissLoading();
        // A success reply with null data is ignored and leaves whatever the views showed before.
        if (bean.isSuccessCode()) {
            if (bean.data == null) return;
            // The step list is cleared before adding, so repeated resumes replace the steps
            // instead of appending duplicates.
            if (logisticsAdapter != null && logisticsAdapter.getCount() > 0) {
                logisticsAdapter.clear();
            }
            if (logisticsAdapter != null) {
                logisticsAdapter.addAll(bean.data.dataList);
                logisticsAdapter.notifyDataSetChanged();
            }

            orderIdTV.setText(orderId);
            // Null or empty values become "", so a missing time, carrier or tracking number blanks
            // its view instead of keeping old text.
            orderTimeTV.setText(TextUtils.isEmpty(orderTime) ? "" : orderTime);
            logisticsTypeTV.setText(TextUtils.isEmpty(bean.data.company) ? "" : bean.data.company);
            // The <u> tags draw the tracking number underlined; its click listener is attached
            // only once a success reply with data has arrived.
            logisticsNoTV.setText(TextUtils.isEmpty(bean.data.trackNo) ? "" : Html.fromHtml("<u>" + bean.data.trackNo + "</u>"));
            logisticsNoTV.setOnClickListener(this);


            // noDataTV is shown when there are no steps and hidden otherwise.
            if (bean.data.dataList == null || bean.data.dataList.size() == 0) {
                noDataTV.setVisibility(View.VISIBLE);
            } else {
                noDataTV.setVisibility(View.GONE);
            }
        } else if (bean.isErrorCode()) {
            // On an error code only a toast is shown; the views keep their earlier contents.
            ToastUtils.showError(mContext, getString(R.string.text_network_error));
        } else {
            // Any other code clears the order id, shows the no-info text in the time field,
            // reveals noDataTV and shows desc as a toast if it is non-empty.
            orderIdTV.setText("");
            orderTimeTV.setText(mContext.getString(R.string.user_order_no_info));
            noDataTV.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showError(mContext, bean.desc);
            }
        }
    }

    /**
     * 刷新商品列表
     */
    private void refreshProducts() {
        // An empty product list from the intent leaves the adapter as it is.
        if (orderProducts != null && orderProducts.size() > 0) {
            if (productAdapter != null && productAdapter.getItemCount() > 0) {
                productAdapter.clear();
            }
            productAdapter.addAll(orderProducts);
        }
    }

    /**
     * Binds each OrderListPro into the order child item layout; the status area is always hidden,
     * the tag image appears only when orderType is "GROUP", and tapping a row opens
     * ProductDetailActivity with the item code.
     */
    public class ProductAdapter extends CommonRecyclerAdapter<OrderListPro> {//商品列表信息

        ProductAdapter(Context context, int layoutId, List<OrderListPro> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder helper, final OrderListPro item, int position) {
            helper.getView(R.id.tagIV).setVisibility(View.GONE);
            helper.getView(R.id.statueRL).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.itemImgUrl)) {
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.orderImageIM), item.itemImgUrl);
            }
            if (orderType != null && "GROUP".equals(orderType)){
                helper.getView(R.id.tagIV).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tagIV).setVisibility(View.GONE);
            }
            helper.setText(R.id.itemProductNameTV, item.itemTitle);
            helper.setText(R.id.orderProductNumTV, item.buyCount);
            // salePrice is turned into a String first because PriceUtils.formatPrice is called
            // with a String here.
            helper.setText(R.id.orderProductPriceTV, PriceUtils.formatPrice(String.valueOf(item.salePrice)));

            helper.getView(R.id.product_detail_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Binds each logistics step's remark and time; only the row bound while doneStepCount is 0
     * gets the c4 text colour and the latest-step icon.
     */
    public class LogisticsAdapter extends CommonAdapter<BeanOrderLogisticsInfo.LogisticsInfo> {

        LogisticsAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(AdapterViewHolder helper, BeanOrderLogisticsInfo.LogisticsInfo item) {
            // A null step leaves the row's views untouched.
            if (item == null) return;
            helper.setText(R.id.arriveAreaTV, item.remark);
            helper.setText(R.id.logisticsTimeTV, item.trackTime);
            // doneStepCount starts at 0 and only this line block increments it, so only the first
            // row bound during the activity's life gets this styling.
            if (doneStepCount == 0) {
                ((TextView) helper.getView(R.id.arriveAreaTV)).setTextColor(TemplateOrderLogisticsActivity.this.mContext.getResources().getColor(R.color.dranerel_c4));
                ((TextView) helper.getView(R.id.logisticsTimeTV)).setTextColor(TemplateOrderLogisticsActivity.this.mContext.getResources().getColor(R.color.dranerel_c4));
                helper.setImageResource(R.id.tempImage, R.mipmap.ic_logistics_stepdone_laster);
                doneStepCount++;
            }
        }
    }
}
