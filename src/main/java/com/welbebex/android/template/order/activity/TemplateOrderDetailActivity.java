/*
 * Shows the details of a single order and lets the user act on it. The order number and an
 * old-system flag come from the launching intent, and each resume registers with EventBus and asks
 * OrderApi for the detail. Every server reply comes back as an onEvent callback picked by bean
 * type. A successful detail reply is stored in orderDetail, bound to the summary views, and used
 * to rebuild the expandable product list, whose adapter reads orderDetail directly. The order
 * status decides the layout: WAITPAY and CLOSE show one group built from detailList, while other
 * statuses show one group per package from packageList, and WAITPAY also runs a payment countdown
 * and wires the pay and cancel buttons. Cancel, confirm-receipt, close and buy-again go through
 * API calls whose result events reload the detail and post BeanRefreshData.
 */
package com.welbebex.android.template.order.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.view.FillExpendableListView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.module.service.api.CartOperationApi;
import com.dranerel.lib.core.business.api.OrderApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanOrderClose;
import com.welbebex.android.template.bean.BeanOrderConfirmReceive;
import com.welbebex.android.template.bean.BeanOrderDetail;
import com.welbebex.android.template.bean.BeanOrderOldConfirmReceive;
import com.welbebex.android.template.bean.BeanRefreshData;
import com.welbebex.android.template.bean.OrderListPro;
import com.welbebex.android.template.bean.test.BeanCartAdd;
import com.welbebex.android.template.order.widget.FillRecyclerView;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.util.OrderStatusHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情Activity
 */
public class TemplateOrderDetailActivity extends ApActivity implements View.OnClickListener {
    /**
     * Intent extra carrying the order number. This screen reads it, and also passes it on to the
     * pay screen under the same key.
     */
    public static final String EXTRA_ORDER_NO_KEY = "extra_orderno";
    /**
     * The two pay-type keys are compared with orderDetail.payType in bindOrderDetail. A match
     * shows a localized label; any other value is shown as the raw payType string.
     */
    public static final String EXTRA_PAYTYPE_WX_KEY = "extra_paytype_wx";
    public static final String EXTRA_PAYTYPE_ALIPAY_KEY = "extra_paytype_alipay";
    /**
     * When true, the old-system endpoints are used. Payment time and type are hidden, the
     * pay/cancel bar is never shown, product taps do nothing, logistics is hidden, and countdown
     * expiry reloads the detail instead of closing the order.
     */
    public static final String EXTRA_OLD_SYSTEM_KEY = "extra_old_system";
    public static final String ORDER_TYPE_COMMON = "COMMON";
    /**
     * Value of orderType. For a GROUP order the preferential list and coupon row are hidden and
     * every product row shows the tag image.
     */
    public static final String ORDER_TYPE_GROUP = "GROUP";
    private RelativeLayout backView;
    private TextView orderIdText, orderTimeText, orderTimeTipsText, orderAmountText, freightText;
    private TextView transitInterestText, receiverNameText, receiverPhoneText, addressText;
    private FillExpendableListView productListView;
    private FillRecyclerView productRecyclerView;
    private TextView countdownText, copyOrderIdButton;
    private RelativeLayout couponFreeLayout, prePayCardLayout, memberCardLayout;
    private TextView couponFreeText, prePayCardText, memberCardText;
    private RelativeLayout payTimeLayout, payTypeLayout;
    private TextView payTimeText, payTypeText;
    private LinearLayout activeLayout;
    private RelativeLayout cutPriceLayout;
    private TextView cutPriceText;
    private RelativeLayout bottomLayout;
    private LinearLayout idCardErrorLayout, idCardNullLayout,
            noReceiveLayout;
    private RelativeLayout noPayLayout;
    private LinearLayout completeLayout;
    private TextView idCardErrorText, idCardNullText, confirmReceiptText,
            payNowText, cancelOrderText, deleteOrderText, handleTimeText;
    private TextView totalCountText, mustPayText, mustPayMoneyText;
    /**
     * At most one timer is live at a time. It is cancelled on pause, before a replacement is
     * created, and whenever the loaded order is no longer WAITPAY.
     */
    private CountDownTimer countDownTimer;
    private ScrollView scrollView;
    /**
     * Replaced with a new instance on every successful detail load by initExpandableList.
     */
    private OrderDetailExpandableAdapter orderDetailAdapter;

    /**
     * orderType is only overwritten by a non-empty server value, so it keeps the last value seen
     * and starts out null.
     */
    private String orderNo, orderType;
    private boolean oldSystem = false;
    ;
    /**
     * The last successfully loaded order. The adapter and all click listeners read this field when
     * they run, so they always see the most recent load, not the order current when they were
     * created.
     */
    private BeanOrderDetail.OrderDetailInfo orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra, orderNo stays null. The copy button then shows its failure toast,
        // and the order-number view starts out empty.
        if (getIntent().hasExtra(EXTRA_ORDER_NO_KEY)) {
            orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO_KEY);
        }
        if (getIntent().hasExtra(EXTRA_OLD_SYSTEM_KEY)) {
            oldSystem = getIntent().getBooleanExtra(EXTRA_OLD_SYSTEM_KEY, false);
        }
        // Extras are read before the layout is inflated so that initViews can put orderNo into the
        // order-id view straight away.
        setContentView(R.layout.template_order_details_activity_new);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration must come before loadOrderDetail so the BeanOrderDetail reply reaches this
        // activity. Events posted while paused are not delivered here.
        EventBus.getDefault().register(this);
        // Reloads on every resume, so returning from the pay or logistics screens shows fresh
        // data.
        loadOrderDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // The countdown is rebuilt by the reload in onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void loadOrderDetail() {
        // Dismissed by the BeanOrderDetail handler.
        showLoading(null);
        // The endpoint is chosen by oldSystem, and both deliver their result as a BeanOrderDetail
        // event.
        if (!oldSystem)
            OrderApi.getInstance().getOrderDetail(orderNo);
        else
            OrderApi.getInstance().getOldOrderDetail(orderNo);
    }

    private void initViews() {
        backView = (RelativeLayout) findViewById(R.id.backBtn);
        backView.setOnClickListener(this);

        orderIdText = (TextView) findViewById(R.id.detailOrderIdTV);
        orderIdText.setText(orderNo);
        orderTimeText = (TextView) findViewById(R.id.orderTimeTV);
        orderTimeTipsText = (TextView) findViewById(R.id.order_time_tips);

        orderAmountText = (TextView) findViewById(R.id.detailsOrderAmountTV);
        freightText = (TextView) findViewById(R.id.detailsFreightTV);
        transitInterestText = (TextView) findViewById(R.id.detailsTransitInterestTV);
        receiverNameText = (TextView) findViewById(R.id.detailNameTV);
        receiverPhoneText = (TextView) findViewById(R.id.detailPhoneTV);
        addressText = (TextView) findViewById(R.id.orderAddressTV);
        cutPriceLayout = (RelativeLayout) findViewById(R.id.cutPreiceLL);
        cutPriceText = (TextView) findViewById(R.id.detailsOrderCutPriceTV);

        // Despite its name, this view holds the preferential activity rows bound in
        // bindOrderDetail, not the products.
        productRecyclerView = (FillRecyclerView) findViewById(R.id.activeRV);

        countdownText = (TextView) findViewById(R.id.countTimeView);
        copyOrderIdButton = (TextView) findViewById(R.id.copyOrderIdBtn);
        copyOrderIdButton.setOnClickListener(this);

        couponFreeLayout = (RelativeLayout) findViewById(R.id.couponFreeView);
        prePayCardLayout = (RelativeLayout) findViewById(R.id.prePayCardView);
        memberCardLayout = (RelativeLayout) findViewById(R.id.memberCardView);
        couponFreeText = (TextView) findViewById(R.id.couponFreeTV);
        prePayCardText = (TextView) findViewById(R.id.prePayCardTV);
        memberCardText = (TextView) findViewById(R.id.memberCardTV);
        payTimeLayout = (RelativeLayout) findViewById(R.id.payTimeView);
        payTypeLayout = (RelativeLayout) findViewById(R.id.payTypeView);
        payTimeText = (TextView) findViewById(R.id.payTimeTV);
        payTypeText = (TextView) findViewById(R.id.payTypeTV);
        activeLayout = (LinearLayout) findViewById(R.id.activeView);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomView);
        // The bottom bar stays visible. Its individual sections are hidden or shown per status in
        // bindOrderDetail.
        bottomLayout.setVisibility(View.VISIBLE);
        idCardErrorLayout = (LinearLayout) findViewById(R.id.idCardErrorView);
        idCardNullLayout = (LinearLayout) findViewById(R.id.idCardNullView);
        noReceiveLayout = (LinearLayout) findViewById(R.id.noReceiveView);
        noPayLayout = (RelativeLayout) findViewById(R.id.noPayView);
        completeLayout = (LinearLayout) findViewById(R.id.completeView);

        idCardErrorText = (TextView) findViewById(R.id.idCardErrorTV);
        idCardNullText = (TextView) findViewById(R.id.idCardNullTV);
        confirmReceiptText = (TextView) findViewById(R.id.confirmReceiptTV);
        payNowText = (TextView) findViewById(R.id.PayNowTV);
        cancelOrderText = (TextView) findViewById(R.id.cancelOrderTV);
        deleteOrderText = (TextView) findViewById(R.id.deleteOrderTV);
        handleTimeText = (TextView) findViewById(R.id.handleTimeTV);

        totalCountText = (TextView) findViewById(R.id.detailstotalnum);
        mustPayText = (TextView) findViewById(R.id.detailsmustpay);
        mustPayMoneyText = (TextView) findViewById(R.id.mustpaymoney);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the references cached in initViews.
        if (v == backView) {
            finish();
        } else if (v == copyOrderIdButton) {
            // Copies the order number from the intent, not from the loaded detail. The HONEYCOMB
            // target annotation goes with the android.content.ClipboardManager used here.
            if (!TextUtils.isEmpty(orderNo)) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(orderNo);
                ToastUtils.showSuccess(context, getString(R.string.user_order_copy_orderid_success));
            } else
                ToastUtils.showError(context, getString(R.string.user_order_copy_order_faliure));
        }
    }

    /**
     * Handles the detail reply. On success with data it stores the order, keeps a non-empty
     * orderType, binds the views, rebuilds the list and expands it. A network error code gives a
     * generic toast; any other failure shows the server's desc if present.
     */
    public void onEvent(BeanOrderDetail bean) {
        dismissLoading();
        if (bean.isSuccessCode()) {
            if (bean.data != null) {
                orderDetail = bean.data;
                if (orderDetail.orderType != null && !TextUtils.isEmpty(orderDetail.orderType))
                    orderType = orderDetail.orderType;
                // This order matters. The adapter methods dereference orderDetail, so it must be
                // set before initExpandableList attaches a new adapter, and the groups can only be
                // expanded after that.
                bindOrderDetail();
                initExpandableList();
                orderDetailAdapter.notifyDataSetChanged();

                // Every group is expanded here because group clicks are consumed and the indicator
                // is hidden, so the user has no way to expand a group.
                if (orderDetailAdapter.getGroupCount() > 0) {
                    for (int i = 0; i < orderDetailAdapter.getGroupCount(); i++) {
                        productListView.expandGroup(i);
                    }
                }
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.showError(context, getString(R.string.text_network_error));
        } else {
            if (!TextUtils.isEmpty(bean.desc))
                ToastUtils.showError(context, bean.desc);
        }
    }

    /**
     * Reply to closeOrder, which the countdown's onFinish sends for new-system orders. On success,
     * the toast, reload and refresh broadcast run only when the server also returned a non-empty
     * desc.
     */
    public void onEvent(BeanOrderClose bean) {
        if (bean.isSuccessCode()) {
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showSuccess(context, getString(R.string.user_order_cancel_prompt));
                loadOrderDetail();
                postRefreshEvent();
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.showError(context, getString(R.string.text_network_error));
        } else {
            if (!TextUtils.isEmpty(bean.desc))
                ToastUtils.showError(context, bean.desc);
        }
    }

    /**
     * Reply to cancelOrder from the cancel dialog. It clears the loading shown there, and any
     * non-success code shows the network-error toast.
     */
    public void onEvent(BeanOrderCancel bean) {
        dismissLoading();
        if (bean.isSuccessCode()) {
            loadOrderDetail();
            postRefreshEvent();
        } else {
            ToastUtils.showError(context, getString(R.string.text_network_error));
        }
    }

    /**
     * Reply to the new-system confirmReceive. On success it reloads so the package status and its
     * buttons update.
     */
    public void onEvent(BeanOrderConfirmReceive bean) {
        dismissLoading();
        if (bean.isSuccessCode()) {
            ToastUtils.showSuccess(context, getString(R.string.user_order_confirm_received_success));
            loadOrderDetail();
            postRefreshEvent();
        } else {
            ToastUtils.showError(context, getString(R.string.network_error));
        }
    }

    /**
     * Old-system confirm reply. Even on a success code, the toast and reload happen only when
     * data.result is true; otherwise only the loading is dismissed.
     */
    public void onEvent(BeanOrderOldConfirmReceive bean) {
        dismissLoading();
        if (bean.isSuccessCode()) {
            if (bean.data.result) {
                ToastUtils.showSuccess(context, getString(R.string.user_order_confirm_received_success));
                loadOrderDetail();
                postRefreshEvent();
            }
        } else {
            ToastUtils.showError(context, getString(R.string.network_error));
        }
    }

    /**
     * Reply to the buy-again add-to-cart call. A success code with a false result shows the
     * server's desc as an error.
     */
    public void onEvent(BeanCartAdd bean) {
        if (bean.isSuccessCode()) {
            if (bean.data.result) {
                ToastUtils.showSuccess(context, getString(R.string.user_order_product_in_your_order_add_to_cart));
            } else {
                ToastUtils.showError(context, bean.desc);
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.showError(context, getString(R.string.network_error));
        } else {
            if (!TextUtils.isEmpty(bean.desc))
                ToastUtils.showError(context, bean.desc);
        }
    }

    /**
     * The pay screen is started with code 100, but only the result code is checked here. A result
     * of 100 closes this screen and asks other screens to refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            finish();
            postRefreshEvent();
        }
    }

    /**
     * Fills the summary views from orderDetail and chooses which optional rows and which bottom
     * section to show for the current status. It runs on every reload, so each optional view is
     * set explicitly either way.
     */
    private void bindOrderDetail() {
        if (orderDetail != null) {
            orderTimeText.setText(orderDetail.createTime);
            orderAmountText.setText(PriceUtils.formatPrice(orderDetail.totalMoney));
            freightText.setText(PriceUtils.formatPrice(String.valueOf(orderDetail.freight)));
            transitInterestText.setText(PriceUtils.formatPrice(String.valueOf(orderDetail.tallage)));
            receiverNameText.setText(orderDetail.receiver);
            receiverPhoneText.setText(orderDetail.receiverTel);
            addressText.setText(orderDetail.address);
            totalCountText.setText(orderDetail.totalCount);
            // Unpaid or closed orders show needPay under the amount-due label. Every other status
            // shows payMoney under the amount-paid label.
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                mustPayMoneyText.setText(getString(R.string.user_order_must_pay_sum));
                mustPayText.setText(PriceUtils.formatPrice(String.valueOf(orderDetail.needPay)));
            } else {
                mustPayMoneyText.setText(getString(R.string.user_order_must_pay));
                mustPayText.setText(PriceUtils.formatPrice(String.valueOf(orderDetail.payMoney)));
            }
            // Each bind creates a new layout manager and adapter, then fills the adapter with the
            // server's preferential list. The section is hidden for group orders or when the list
            // is null.
            if (orderDetail.preferentialList != null && !ORDER_TYPE_GROUP.equals(orderType)) {
                activeLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                productRecyclerView.setLayoutManager(linearLayoutManager);
                ProductPreferentialAdapter preferentialAdapter = new ProductPreferentialAdapter(context, R.layout.template_order_detail_active_item, new ArrayList<BeanOrderDetail.PreferentialInfo>());
                productRecyclerView.setAdapter(preferentialAdapter);
                if (preferentialAdapter.getItemCount() > 0) {
                    preferentialAdapter.clear();
                }
                preferentialAdapter.addAll(orderDetail.preferentialList);
            } else {
                activeLayout.setVisibility(View.GONE);
            }
            // The coupon row is hidden when couponMoney is empty, for group orders, or when the
            // value is exactly "0" or "0.00". For example, "5.00" shows the prefix followed by the
            // formatted price.
            if (!TextUtils.isEmpty(orderDetail.couponMoney) && !ORDER_TYPE_GROUP.equals(orderType)) {
                if (!"0".equals(orderDetail.couponMoney) && !"0.00".equals(orderDetail.couponMoney)) {
                    couponFreeLayout.setVisibility(View.VISIBLE);
                    couponFreeText.setText(getString(R.string.user_order_free_logo_substrate) + PriceUtils.formatPrice(orderDetail.couponMoney));
                } else {
                    couponFreeLayout.setVisibility(View.GONE);
                }
            } else {
                couponFreeLayout.setVisibility(View.GONE);
            }
            // Same zero rules as the coupon row, but it is not gated on order type, so group
            // orders can still show the pre-paid card amount.
            if (!TextUtils.isEmpty(orderDetail.preCardPay) && !"0".equals(orderDetail.preCardPay) && !"0.00".equals(orderDetail.preCardPay)) {
                prePayCardLayout.setVisibility(View.VISIBLE);
                prePayCardText.setText(getString(R.string.user_order_free_logo_substrate) + PriceUtils.formatPrice(orderDetail.preCardPay));
            } else {
                prePayCardLayout.setVisibility(View.GONE);
            }

            // Payment time and type rows exist only for new-system orders. Each is hidden when its
            // field is empty.
            if (!oldSystem) {
                if (TextUtils.isEmpty(orderDetail.payTime)) {
                    payTimeLayout.setVisibility(View.GONE);
                } else {
                    payTimeLayout.setVisibility(View.VISIBLE);
                    payTimeText.setText(orderDetail.payTime);
                }
                if (TextUtils.isEmpty(orderDetail.payType)) {
                    payTypeLayout.setVisibility(View.GONE);
                } else {
                    payTypeLayout.setVisibility(View.VISIBLE);
                    if (EXTRA_PAYTYPE_WX_KEY.equals(orderDetail.payType))
                        payTypeText.setText(getString(R.string.umeng_socialize_text_weixin_key2));
                    else if (EXTRA_PAYTYPE_ALIPAY_KEY.equals(orderDetail.payType))
                        payTypeText.setText(getString(R.string.dist_text_my_applycash_cashtype_zfb));
                    else
                        payTypeText.setText(orderDetail.payType);
                }
            } else {
                payTimeLayout.setVisibility(View.GONE);
                payTypeLayout.setVisibility(View.GONE);
            }

            // Only WAITPAY orders show the countdown. For any other status the text is hidden and
            // a leftover timer is stopped.
            if ("WAITPAY".equals(orderDetail.orderStatus)) {
                countdownText.setVisibility(View.VISIBLE);
                // valiTime is read as a decimal string of remaining milliseconds. When it is zero
                // or negative, the countdown text is made visible but no timer runs to update it.
                if (orderDetail.valiTime != null && !TextUtils.isEmpty(orderDetail.valiTime) && Long.parseLong(orderDetail.valiTime) > 0) {
                    // a reload must not leave the previous countdown running
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Ticks once a second. For valiTime "90000", the first tick passes about 90000
                    // ms, which formatCountdown renders with the hour part omitted, minutes "01"
                    // and seconds "30".
                    countDownTimer = new CountDownTimer(Long.parseLong(orderDetail.valiTime), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownText.setText(formatCountdown(millisUntilFinished));
                            countdownText.invalidate();
                        }

                        @Override
                        public void onFinish() {
                            countdownText.setVisibility(View.GONE);
                            if (!oldSystem) {
                                OrderApi.getInstance().closeOrder(orderDetail.orderNo);
                            } else {
                                loadOrderDetail();
                            }
                        }
                    };
                    countDownTimer.start();
                }
            } else {
                countdownText.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            // Unpaid and closed orders use the order-time label; all other statuses use the
            // alternate time label.
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus))
                orderTimeTipsText.setText(getString(R.string.user_order_order_time));
            else
                orderTimeTipsText.setText(getString(R.string.user_order_view_order_time));
            orderTimeTipsText.invalidate();
            // Every status-specific bottom section is reset to hidden first, so a reload after a
            // status change does not leave the previous section showing.
            idCardNullLayout.setVisibility(View.GONE);
            idCardErrorLayout.setVisibility(View.GONE);
            noPayLayout.setVisibility(View.GONE);
            noReceiveLayout.setVisibility(View.GONE);
            mustPayMoneyText.setVisibility(View.VISIBLE);
            mustPayText.setVisibility(View.VISIBLE);
            // The pay/cancel bar is shown only for new-system WAITPAY orders. It replaces the
            // amount-due texts with a single HTML line built further down.
            if ("WAITPAY".equals(orderDetail.orderStatus) && !oldSystem) {
                noPayLayout.setVisibility(View.VISIBLE);
                payNowText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is reported through ReportManager before the expiry check, so it
                        // is recorded even when payment is refused.
                        ReportManager.getInstance().report("11019.4.1", AppUtils.getReportParams());
                        // valiTime here is the value from the last load, since the timer never
                        // changes it. This check therefore uses the remaining time as it was at
                        // load, which was already above zero for the timer to start.
                        if (!TextUtils.isEmpty(orderDetail.valiTime) && Long.parseLong(orderDetail.valiTime) > 0) {
                            Intent intent = new Intent(TemplateOrderDetailActivity.this, TemplatePayFromOrderActivity.class);
                            intent.putExtra(EXTRA_ORDER_NO_KEY, orderNo);
                            // Uses request code 100; the result is handled in onActivityResult.
                            startActivityForResult(intent, 100);
                        } else
                            ToastUtils.showWarning(context, context.getString(R.string.user_order_timeout));
                    }
                });
                cancelOrderText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(orderDetail.valiTime) && Long.parseLong(orderDetail.valiTime) > 0) {
                            showCancelOrderDialog(orderDetail.orderNo);
                        } else
                            ToastUtils.showWarning(context, context.getString(R.string.user_order_timeout_not_operate));
                    }
                });
                // Builds an HTML string with the amount-due label in one font span and the bold
                // formatted needPay in a second span, rendered through Html.fromHtml.
                String mustPayTips = "<font size='12' color='#787b7f'>" + context.getString(R.string.user_order_may_pay_new) + "</font>" + "<font size='16'" + "color='#18191a'><b>" + PriceUtils.formatPrice(String.valueOf(orderDetail.needPay)) + "</b></font>";
                handleTimeText.setText(Html.fromHtml(mustPayTips));
                mustPayMoneyText.setVisibility(View.GONE);
                mustPayText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats a millisecond epoch value with the pattern shown, using the device's default time
     * zone, since SimpleDateFormat accepts a Number as milliseconds.
     */
    public String formatTime(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(time);
        if (dateString == null || TextUtils.isEmpty(dateString))
            dateString = "time null";

        return dateString;
    }

    /**
     * Builds a two-button confirmation dialog. Only the positive button acts: it shows loading,
     * sends cancelOrder for the given number, and dismisses the dialog. The result arrives as
     * BeanOrderCancel.
     */
    public void showCancelOrderDialog(final String orderNo) {
        final CommonDialog dialog = new CommonDialog.DialogBuilder()
                .setContext(context)
                .setTitle(R.string.user_order_cancel_prompt_title).setTitleGravity(Gravity.CENTER)
                .setMessage(R.string.user_order_cancel_prompt_content).setMessageGravity(Gravity.CENTER).setCancelable(true)
                .setNegativeButton(R.string.text_cancel).setPositiveButton(R.string.text_confirm)
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onClick(int tag, int which, Dialog dlg) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showLoading(getString(R.string.common_progress_title));
                    OrderApi.getInstance().cancelOrder(orderNo);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * packageNo is the package code for new-system orders and the order number for old-system
     * ones, as the caller decides. The reply arrives as BeanOrderConfirmReceive or
     * BeanOrderOldConfirmReceive, matching the endpoint chosen here.
     */
    public void showConfirmReceiptDialog(final String packageNo) {
        final CommonDialog dialog = new CommonDialog.DialogBuilder()
                .setContext(context)
                .setTitle(R.string.text_notify).setTitleGravity(Gravity.CENTER)
                .setMessage(R.string.user_order_confirm_receipt_prompt2).setMessageGravity(Gravity.CENTER).setCancelable(true)
                .setNegativeButton(R.string.text_cancel).setPositiveButton(R.string.text_confirm)
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onClick(int tag, int which, Dialog dlg) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showLoading(getString(R.string.common_progress_title));
                    if (!oldSystem) {
                        OrderApi.getInstance().confirmReceive(packageNo);
                    } else {
                        OrderApi.getInstance().confirmOldReceive(packageNo);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Attaches a fresh adapter and listeners each time it is called, which is once per successful
     * detail load.
     */
    public void initExpandableList() {
        orderDetailAdapter = new OrderDetailExpandableAdapter();
        productListView = (FillExpendableListView) findViewById(R.id.queryMoreLV);
        productListView.setAdapter(orderDetailAdapter);
        productListView.setGroupIndicator(null);
        // Returning true consumes group taps, so groups can never be collapsed from the expanded
        // state set by onEvent.
        productListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        productListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Old-system taps open nothing but are still reported as handled.
                if (!oldSystem) {
                    String pid;
                    // The child's type follows the same status test as getChild. Unpaid and closed
                    // orders hold DetailListData keyed by itemCode; others hold ProductListData
                    // keyed by itemId. A mismatch would fail the cast.
                    if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                        pid = ((BeanOrderDetail.DetailListData) orderDetailAdapter.getChild(groupPosition, childPosition)).itemCode;
                    } else {
                        pid = ((BeanOrderDetail.ProductListData) orderDetailAdapter.getChild(groupPosition, childPosition)).itemId;
                    }
                    if (!TextUtils.isEmpty(pid)) {
                        Intent productIntent = new Intent(context, ProductDetailActivity.class);
                        productIntent.putExtra("EXTRA_ITEM_CODE", pid);
                        context.startActivity(productIntent);
                    } else {
                        ToastUtils.showError(context, getString(R.string.user_order_product_no_wrong));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Holds no data of its own. Every method reads the outer orderDetail, so the adapter may only
     * be queried after a detail has loaded.
     */
    public class OrderDetailExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            int groupSize;
            // Unpaid or closed orders get one group holding the whole detailList. Otherwise there
            // is one group per package. For example, a DELIVERED order with packages of 3 and 1
            // products gives 2 groups with 3 and 1 children.
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                groupSize = 1;
            } else {
                if (orderDetail.packageList != null)
                    groupSize = orderDetail.packageList.size();
                else
                    groupSize = 0;
            }
            return groupSize;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int childSize;
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                if (orderDetail.detailList != null) {
                    childSize = orderDetail.detailList.size();
                } else
                    childSize = 0;
            } else {
                // packageList is dereferenced without a null check here. That only works because
                // getGroupCount returns 0 for a null list, so no group position is ever asked for.
                if (orderDetail.packageList.get(groupPosition).productList != null)
                    childSize = orderDetail.packageList.get(groupPosition).productList.size();
                else
                    childSize = 0;
            }
            return childSize;
        }

        @Override
        public Object getGroup(int groupPosition) {
            Object mGroup = null;

            // For unpaid or closed orders the group object is the detailList entry at the group
            // position, which is the first item for the only group, 0.
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                if (orderDetail.detailList.get(groupPosition) != null)
                    mGroup = orderDetail.detailList.get(groupPosition);
            } else {
                if (orderDetail.packageList.get(groupPosition) != null)
                    mGroup = orderDetail.packageList.get(groupPosition);
            }
            return mGroup;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Object mChild = null;
            // For unpaid or closed orders the child is detailList at childPosition, so the single
            // group lists every detail item in order.
            if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                if (orderDetail.detailList.get(groupPosition) != null)
                    mChild = orderDetail.detailList.get(childPosition);
            } else {
                if (orderDetail.packageList.get(groupPosition).productList != null && orderDetail.packageList.get(groupPosition).productList.get(childPosition) != null)
                    mChild = orderDetail.packageList.get(groupPosition).productList.get(childPosition);
            }
            return mChild;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder viewParentHolder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.order_solid_head_null, null);
                viewParentHolder = new GroupViewHolder();
                convertView.setTag(viewParentHolder);
            } else {
                viewParentHolder = (GroupViewHolder) convertView.getTag();
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewChildHolder = null;
            if (convertView == null) {
                viewChildHolder = new ChildViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.order_child_item_activity, null);
                viewChildHolder.orderImage = (SimpleDraweeView) convertView.findViewById(R.id.orderImageIM);
                viewChildHolder.tagImage = (SimpleDraweeView) convertView.findViewById(R.id.tagIV);
                viewChildHolder.productNameText = (TextView) convertView.findViewById(R.id.itemProductNameTV);
                viewChildHolder.productNumText = (TextView) convertView.findViewById(R.id.orderProductNumTV);
                viewChildHolder.productPriceText = (TextView) convertView.findViewById(R.id.orderProductPriceTV);
                viewChildHolder.handleStatusText = (TextView) convertView.findViewById(R.id.handleStatueTV);
                viewChildHolder.childIdCardErrorText = (TextView) convertView.findViewById(R.id.idCardErrorTV);
                viewChildHolder.childIdCardNullText = (TextView) convertView.findViewById(R.id.idCardNullTV);
                viewChildHolder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.statueRL);
                viewChildHolder.checkLogisticsText = (TextView) convertView.findViewById(R.id.checkLogisticsTV);
                viewChildHolder.childConfirmReceiptText = (TextView) convertView.findViewById(R.id.confirmReceiptTV);
                viewChildHolder.buyAgainText = (TextView) convertView.findViewById(R.id.buyAgainTV);
                convertView.setTag(viewChildHolder);
            } else {
                viewChildHolder = (ChildViewHolder) convertView.getTag();
            }
            Object child = getChild(groupPosition, childPosition);
            if (child != null) {
                // Uses the same status test as getChild to choose the cast and the field names for
                // image, title, count and price.
                if ("WAITPAY".equals(orderDetail.orderStatus) || "CLOSE".equals(orderDetail.orderStatus)) {
                    ImageLoader.loadImage(viewChildHolder.orderImage, ((BeanOrderDetail.DetailListData) child).itemImgUrl);
                    viewChildHolder.productNameText.setText(((BeanOrderDetail.DetailListData) child).itemTitle);
                    viewChildHolder.productNumText.setText(((BeanOrderDetail.DetailListData) child).buyCount);
                    viewChildHolder.productPriceText.setText(PriceUtils.formatPrice(((BeanOrderDetail.DetailListData) child).salePrice));
                } else {
                    ImageLoader.loadImage(viewChildHolder.orderImage, ((BeanOrderDetail.ProductListData) child).productImg);
                    viewChildHolder.productNameText.setText(((BeanOrderDetail.ProductListData) child).productName);
                    viewChildHolder.productNumText.setText(((BeanOrderDetail.ProductListData) child).amount);
                    viewChildHolder.productPriceText.setText(PriceUtils.formatPrice(((BeanOrderDetail.ProductListData) child).productPrice));
                }
                // Everything optional is hidden before the status branches turn on only what
                // applies to this row.
                viewChildHolder.statusLayout.setVisibility(View.GONE);
                viewChildHolder.tagImage.setVisibility(View.GONE);
                viewChildHolder.checkLogisticsText.setVisibility(View.GONE);
                viewChildHolder.childConfirmReceiptText.setVisibility(View.GONE);
                viewChildHolder.statusLayout.findViewById(R.id.confirmReceiptTV).setVisibility(View.GONE);
                viewChildHolder.statusLayout.findViewById(R.id.idCardNullTV).setVisibility(View.GONE);
                viewChildHolder.statusLayout.findViewById(R.id.idCardErrorTV).setVisibility(View.GONE);
                viewChildHolder.buyAgainText.setVisibility(View.GONE);
                if (ORDER_TYPE_GROUP.equals(orderType)) {
                    viewChildHolder.tagImage.setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.tagImage.setVisibility(View.GONE);
                }

                // The status area appears only on the last child of each group. That gives one
                // status line per package, or one for the single unpaid/closed group.
                if (isLastChild) {
                    viewChildHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewChildHolder.handleStatusText.setVisibility(View.VISIBLE);
                    if ("WAITPAY".equals(orderDetail.orderStatus)) {
                        viewChildHolder.handleStatusText.setText(OrderStatusHelper.getStatusText(context, orderDetail.orderStatus));
                    } else if ("CLOSE".equals(orderDetail.orderStatus)) {
                        viewChildHolder.handleStatusText.setText(getString(R.string.user_order_has_closed));
                        viewChildHolder.checkLogisticsText.setVisibility(View.GONE);
                        if (!oldSystem) {
                            viewChildHolder.buyAgainText.setVisibility(View.VISIBLE);
                            viewChildHolder.buyAgainText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Joins the non-empty item codes of detailList with commas and
                                    // adds them to the cart with quantity 1. For example, codes
                                    // "A1", "", "B2" become "A1,B2". The reply arrives as
                                    // BeanCartAdd.
                                    StringBuilder codes = new StringBuilder();
                                    for (int i = 0; i < orderDetail.detailList.size(); i++)
                                        if (!TextUtils.isEmpty(orderDetail.detailList.get(i).itemCode)) {
                                            if (codes.length() > 0) {
                                                codes.append(",");
                                            }
                                            codes.append(orderDetail.detailList.get(i).itemCode);
                                        }
                                    CartOperationApi.getInstance().addToCart(codes.toString(), 1);
                                }
                            });
                        } else {
                            viewChildHolder.buyAgainText.setVisibility(View.GONE);
                        }
                    } else {
                        // For shipped orders the row reflects the package's own status code, not
                        // the order status.
                        viewChildHolder.handleStatusText.setText(OrderStatusHelper.getStatusText(context, orderDetail.packageList.get(groupPosition).packageStatusCode));
                        String packageStatus = orderDetail.packageList.get(groupPosition).packageStatusCode;
                        // Confirm receipt is offered only for DELIVERED packages. The dialog gets
                        // the order number for old-system orders and the package code otherwise.
                        if ("DELIVERED".equals(packageStatus)) {
                            viewChildHolder.childConfirmReceiptText.setVisibility(View.VISIBLE);
                            viewChildHolder.childConfirmReceiptText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showConfirmReceiptDialog(oldSystem ? orderDetail.orderNo : orderDetail.packageList.get(groupPosition).packageCode);
                                }
                            });
                        }
                        // Logistics is offered for DELIVERED, RECEIVED and FINISH packages, and
                        // only in the new system. It passes the package code, order number,
                        // creation time, converted product list and order type.
                        if ("DELIVERED".equals(packageStatus) || "RECEIVED".equals(packageStatus) || "FINISH".equals(packageStatus)) {
                            if (!oldSystem) {
                                viewChildHolder.checkLogisticsText.setVisibility(View.VISIBLE);
                                viewChildHolder.checkLogisticsText.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, TemplateOrderLogisticsActivity.class);
                                        intent.putExtra("extra_orderno", orderDetail.packageList.get(groupPosition).packageCode);
                                        intent.putExtra("extra_orderid", orderDetail.orderNo);
                                        intent.putExtra("extra_ordertime", orderDetail.createTime);
                                        intent.putParcelableArrayListExtra("extra_list", toOrderListPros(orderDetail.packageList.get(groupPosition).productList));
                                        intent.putExtra("extra_order_type", orderDetail.orderType);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                viewChildHolder.checkLogisticsText.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Copies each ProductListData into an OrderListPro field by field, mapping itemId to itemCode
     * and the product name, image and price to the item fields. A null input returns null and an
     * empty list returns an empty list.
     */
    public ArrayList<OrderListPro> toOrderListPros(ArrayList<BeanOrderDetail.ProductListData> list) {
        ArrayList<OrderListPro> mList = null;
        if (list != null) {
            mList = new ArrayList<OrderListPro>();
            for (int i = 0; i < list.size(); i++) {
                OrderListPro bean = new OrderListPro();
                bean.buyCount = list.get(i).amount;
                bean.itemCode = list.get(i).itemId;
                bean.itemImgUrl = list.get(i).productImg;
                bean.itemTitle = list.get(i).productName;
                bean.salePrice = list.get(i).productPrice;
                bean.warehouseCode = list.get(i).warehouseCode;
                mList.add(bean);
            }
        }

        return mList;
    }

    /**
     * Posts a payload-free BeanRefreshData on the default EventBus after each order change,
     * including from onActivityResult just after finish().
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new BeanRefreshData());
    }

    /**
     * Each row shows the activity name and the discount prefix followed by showMoney as received,
     * without PriceUtils formatting.
     */
    public class ProductPreferentialAdapter extends CommonRecyclerAdapter<BeanOrderDetail.PreferentialInfo> {

        ProductPreferentialAdapter(Context mContext, int layoutId, List<BeanOrderDetail.PreferentialInfo> mData) {
            super(mContext, layoutId, mData);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, BeanOrderDetail.PreferentialInfo item, int position) {
            holder.setText(R.id.activeTV, item.activityName);
            holder.setText(R.id.activeMoneyTV, getString(R.string.user_order_free_logo_substrate) + item.showMoney);
        }

    }

    private static class GroupViewHolder {
        TextView headerTitle;
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    private static class ChildViewHolder {
        SimpleDraweeView orderImage, tagImage;
        TextView productNameText, productNumText, productPriceText, handleStatusText, childIdCardErrorText,
                childIdCardNullText, childConfirmReceiptText, buyAgainText, checkLogisticsText;
        RelativeLayout statusLayout;
    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds and wraps them in the
     * prompt strings. Days appear only when above zero and are not padded. Hours appear only when
     * above zero, padded to two digits. Minutes and seconds always appear, padded to two digits,
     * and seconds have no unit string.
     */
    public String formatCountdown(long remainTime) {
        String leftTime = "";

        // Unit sizes in milliseconds; a day is 86,400,000, which still fits in an int. Each
        // division below runs in long arithmetic because remainTime is long.
        int ss = 1 * 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Example: 90,061,000 ms gives day 1, hour 1, minute 1, second 1, which renders as "1"
        // plus the day unit, "01" plus the hour unit, "01" plus the minute unit, then "01".
        final long day = remainTime / dd;
        final long hour = (remainTime - day * dd) / hh;
        final long minute = (remainTime - day * dd - hour * hh) / mi;
        // Integer division truncates, so 999 ms remaining shows as "00" seconds.
        final long second = (remainTime - day * dd - hour * hh - minute * mi) / ss;

        String strDay = "";
        String strHour = "";
        String strMinute = "";
        String strSecond = "";

        if (day > 0) {
            strDay = day + getString(R.string.groupon_big_format_day_unit);
        }
        if (hour > 0) {
            if (hour < 10) {
                strHour = "0" + hour + getString(R.string.user_order_hour);
            } else {
                strHour = "" + hour + getString(R.string.user_order_hour);
            }
        }
        if (minute < 10) {
            strMinute = "0" + minute + getString(R.string.user_order_minute);
        } else {
            strMinute = "" + minute + getString(R.string.user_order_minute);
        }
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = "" + second;
        }
        leftTime = getString(R.string.user_order_please_in) + strDay + strHour + strMinute + strSecond + getString(R.string.user_order_please_pay_even_close);

        return leftTime;
    }
}
