/*
 * Lets the user pay an existing unpaid order whose id arrives in the intent. It fetches the
 * available pay types into a list and starts payment through PayManager when a fixed pay button or
 * a list row is tapped. Success can arrive through the PayManager callback or either of two checks
 * in onActivityResult, and each sends the same order query tagged with
 * PayActivity.IS_FROM_PAY_SUCCESS_KEY. That tagged reply reaches onEvent(OrderGetOrderByIdItem),
 * which opens the group-buy or general success page and finishes this screen. Pay-type and order
 * replies both come back as onEvent calls while the activity is registered with BusRegistrar.
 */
package com.welbebex.android.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.micropay.util.ResultCodes;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.NetworkUtil;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.module.groupon.activity.GrouponSuccessActivity;
import com.welbebex.android.module.order.pay.PayManager;
import com.welbebex.android.template.order.activity.PaySuccessActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.order.api.OrderApi;
import com.welbebex.lib.module.order.bean.OrderGetOrderByIdItem;
import com.welbebex.lib.module.order.bean.PayWayBean;
import com.welbebex.lib.module.product.api.ProductApi;

import java.util.ArrayList;

/**
 * 待付款支付的activity
 */
public class PayFromOrderActivity extends ApActivity implements View.OnClickListener {

    /**
     * Request code whose result is read against ResultCodes SUCCESS, CANCELED and FAILED in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_UNION_PAY = 300;
    public static final String ORDER_ID_EXTRA = "extra_orderid";
    /**
     * GROUPON_ID_EXTRA is also the key used to pass the group-buy id on to GrouponSuccessActivity.
     */
    public static final String GROUPON_ID_EXTRA = "EXTRA_GBID";

    private RecyclerView payWayRecycler;
    private PayWayAdapter payWayAdapter;

    private String orderId;
    private String grouponId;

    /**
     * Starts at -1 and takes the ptid of the last tapped pay-way row.
     */
    private int selectedPayType = -1;

    private ArrayList<PayWayBean.PayInfo> payInfos = new ArrayList<PayWayBean.PayInfo>();
    private PayWayBean payWayBean = new PayWayBean();
    /**
     * Commission amount this payment needs, parsed from the "extra_payvalue" string extra. It
     * stays 0 when the extra is absent, so the adapter's balance check then passes for any
     * non-negative balance.
     */
    private int commissionValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_from_order_activity);

        // Both ids stay null when their extras are missing, and with a null orderId the success
        // handlers skip the order query.
        if (getIntent().getStringExtra(ORDER_ID_EXTRA) != null) {
            orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        }
        if (getIntent().getStringExtra(GROUPON_ID_EXTRA) != null) {
            grouponId = getIntent().getStringExtra(GROUPON_ID_EXTRA);
        }

        // 佣金支付的额度
        if (getIntent().hasExtra("extra_payvalue")) {
            // The extra must hold a decimal integer string; for example "50" gives 50.
            commissionValue = Integer.parseInt(getIntent().getStringExtra("extra_payvalue"));
        }

        findViewById(R.id.payTypeYiji).setOnClickListener(this);
        findViewById(R.id.payTypeUnion).setOnClickListener(this);
        findViewById(R.id.payTypeZFB).setOnClickListener(this);
        findViewById(R.id.payTypeWX).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);

        // The pay-way list is a vertical RecyclerView backed by PayWayAdapter, filled later by
        // onEvent(PayWayBean).
        payWayRecycler = (RecyclerView) findViewById(R.id.payWayRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        payWayRecycler.setLayoutManager(layoutManager);
        payWayAdapter = new PayWayAdapter();
        payWayRecycler.setAdapter(payWayAdapter);

        // The PayManager callback is installed before any pay button can be used, and
        // requestPayWays shows a progress indicator that onEvent(PayWayBean) hides.
        registerPayListener();
        requestPayWays();
    }

    /**
     * 监听支付成功与否
     */
    private void registerPayListener() {
        // Pairs with unregisterEvents and setCallback(null) in onDestroy.
        PayManager.getInstance(this).registerEvents();
        PayManager.getInstance(this).setCallback(new PayManager.PayCallback() {
            @Override
            public void onSuccess() {
                // Sends the points request and the tagged order query. The tag is what lets
                // onEvent(OrderGetOrderByIdItem) tell this reply apart from an untagged queryOrder
                // reply.
                ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);
                Logger.d("PayBean Event receive");
                if (orderId != null) {
                    OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(
                            PayActivity.IS_FROM_PAY_SUCCESS_KEY, orderId);
                }
            }

            // Failure is left without any user message here.
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 查询订单，结果在 onEvent 中接收
     */
    public void queryOrder() {
        // Passes a null type, so the reply can only raise error toasts in onEvent and never opens
        // a success page.
        if (orderId != null)
            OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(null, orderId);
    }

    /**
     * 接受支付结果事件 发送至PaySuccessActivity 实现跳转
     */
    public void onEvent(OrderGetOrderByIdItem bean) {
        // errCode 0 means the query succeeded, 10086 gets the generic network-error toast, and any
        // other code shows the server's errMsg.
        if (bean.errCode == 0) {
            if (bean.type != null) {
                if (bean.type.equals(PayActivity.IS_FROM_PAY_SUCCESS_KEY)) {
                    // 若为团购 单独做判断
                    if (!TextUtils.isEmpty(grouponId) && Integer.parseInt(grouponId) > 0) {
                        Intent groupIntent = new Intent(hostContext, GrouponSuccessActivity.class);
                        groupIntent.putExtra(GROUPON_ID_EXTRA, grouponId);
                        startActivity(groupIntent);
                        // Result code 100 with the launched intent is returned to the caller
                        // before this screen finishes.
                        setResult(100, groupIntent);
                        finish();
                    } else {
                        Intent intent = new Intent(hostContext, PaySuccessActivity.class);
                        startActivity(intent);
                        setResult(100, intent);
                        finish();
                    }
                }
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.showToast(this, getString(R.string.text_network_error));
        } else {
            ToastUtil.showToast(this, bean.errMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, and each register is matched by an
        // unregister.
        BusRegistrar.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusRegistrar.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback set in registerPayListener is an anonymous class holding this activity, so
        // it is cleared here along with the event registration.
        PayManager.getInstance(this).unregisterEvents();
        PayManager.getInstance(this).setCallback(null);
    }

    @Override
    public void onClick(View v) {
        // Each fixed pay view first checks connectivity and only toasts when offline. The pay way
        // actually used is the constant passed to setPayWay; for example payTypeZFB sets
        // PAY_WAY_WECHAT_JSAPI.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.payTypeZFB:
                // 微信公众号
                if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                    ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                    return;
                }
                PayManager.getInstance(hostContext).setPayWay(PayManager.PAY_WAY_WECHAT_JSAPI);
                PayManager.getInstance(hostContext).startPay(orderId);
                break;
            case R.id.payTypeWX:
                if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                    ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                    return;
                }
                // 微信原生
                PayManager.getInstance(hostContext).setPayWay(PayManager.PAY_WAY_WECHAT_NATIVE);
                PayManager.getInstance(hostContext).startPay(orderId);
                break;
            case R.id.payTypeUnion:
                if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                    ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                    return;
                }
                // 支付宝
                PayManager.getInstance(hostContext).setPayWay(PayManager.PAY_WAY_ALIPAY);
                PayManager.getInstance(hostContext).startPay(orderId);
                break;
            case R.id.payTypeYiji:
                if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                    ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                    return;
                }
                // 银基
                PayManager.getInstance(hostContext).setPayWay(PayManager.PAY_WAY_UNION);
                PayManager.getInstance(hostContext).startPay(orderId);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ResultCodes values are checked only for request code 300, and success sends the same
        // points request and tagged order query as the PayManager callback.
        if (requestCode == REQUEST_CODE_UNION_PAY) {
            if (resultCode == ResultCodes.SUCCESS) {
                ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);
                if (orderId != null) {
                    OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(
                            PayActivity.IS_FROM_PAY_SUCCESS_KEY, orderId);
                }
            } else if (resultCode == ResultCodes.CANCELED) {
                ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_cancel));
            } else if (resultCode == ResultCodes.FAILED) {
                ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_error));
            }
        }

        // This block runs for any request code whenever data is non-null, independently of the
        // check above, and reads a string result stored under PayManager.PAY_RESULT_KEY.
        if (data != null) {
            // 结果返回的地方
            Bundle bundle = data.getExtras();
            String unionPayResult = bundle.getString(PayManager.PAY_RESULT_KEY);
            Logger.info("unionPayResult:" + unionPayResult);

            if (!TextUtils.isEmpty(unionPayResult)) {
                // Matching is case-insensitive against RESULT_SUCCESS, RESULT_FAIL and
                // RESULT_CANCEL, and any other non-empty value is only logged.
                if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_SUCCESS)) {
                    ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);
                    Logger.d("PayBean Event receive");
                    // 查询订单
                    if (orderId != null) {
                        OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(
                                PayActivity.IS_FROM_PAY_SUCCESS_KEY, orderId);
                    }

                } else if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_FAIL)) {// 支付失败
                    ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_error));

                } else if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_CANCEL)) {// 取消支付
                    ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_cancel));
                }
            }
        }
    }

    /**
     * 拿到所有支付方式的数据
     */
    private void requestPayWays() {
        showProgress();
        // otype is 1 for a plain order and 2 when a group-buy id is present; for example grouponId
        // "12" sends 2. The second argument is always 3.
        int otype = TextUtils.isEmpty(grouponId) ? 1 : 2;
        OrderApi.getInstance(getApplicationContext()).requestGetPayType(otype, 3);
    }

    /**
     * Reply to requestPayWays. It always hides the progress indicator, and on errCode 0 with a
     * non-null list it replaces the adapter's rows and keeps the bean and list in fields.
     */
    public void onEvent(PayWayBean bean) {
        hideProgress();
        if (bean.errCode == 0) {
            if (bean.obj != null) {
                payInfos = bean.obj;
                if (bean.obj != null) {
                    payWayBean = bean;
                    // Clearing before adding makes a repeated reply replace the rows instead of
                    // appending duplicates.
                    if (payWayAdapter.getItemCount() > 0) {
                        payWayAdapter.clearPayWays();
                    }
                    payWayAdapter.addPayWays(bean.obj);
                }
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(bean.errMsg)) {
            ToastUtil.showToast(hostContext, bean.errMsg);
        }
    }

    /**
     * 支付方式 adapter
     */
    private class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.PayWayHolder> {

        private ArrayList<PayWayBean.PayInfo> payWays = new ArrayList<PayWayBean.PayInfo>();

        @Override
        public PayWayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(hostContext, R.layout.order_wait_pay_way_item, null);
            PayWayHolder holder = new PayWayHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PayWayHolder holder, final int position) {
            // A row with an empty ptname is bound blank with its click listener removed, since a
            // recycled holder would otherwise keep the listener of the row it showed before.
            if (!TextUtils.isEmpty(payWays.get(position).ptname)) {

                holder.nameText.setText(payWays.get(position).ptname);
                // Only the row whose ptid equals PAY_WAY_COMMISSION as a string shows a balance,
                // formatted by formatPriceWithYuan, with "0" used when the balance is empty.
                if (payWays.get(position).ptid.equals(String.valueOf(PayManager.PAY_WAY_COMMISSION))) {
                    holder.commissionText.setVisibility(View.VISIBLE);
                    holder.commissionText.setText(TextUtils.isEmpty(payWays.get(position).balance) ? ValidateUtil
                                    .formatPriceWithYuan("0") : ValidateUtil.formatPriceWithYuan(payWays.get(position).balance)
                    );

                } else {
                    holder.commissionText.setVisibility(View.GONE);
                }

                holder.payTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ptid must parse as an integer, and it becomes both selectedPayType and
                        // the pay way handed to PayManager.
                        selectedPayType = Integer.parseInt(payWays.get(position).ptid);
                        // The balance check applies to any row with a non-empty balance, not only
                        // the commission row. For example, commissionValue 50 against balance "30"
                        // shows the not-enough toast, while balance "80" goes on to pay.
                        if (!TextUtils.isEmpty(payWays.get(position).balance)) {
                            if (commissionValue > Integer.parseInt(payWays.get(position).balance)) {
                                ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_commission_not_enough));
                            } else {
                                if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                                    ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                                } else {
                                    // 支付
                                    PayManager.getInstance(hostContext).setPayWay(Integer.parseInt(payWays.get(position).ptid));
                                    PayManager.getInstance(hostContext).startPay(orderId);
                                }
                            }
                        } else {
                            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                                ToastUtil.showToast(hostContext, getString(R.string.toast_network_unconnect));
                            } else {
                                // 支付
                                PayManager.getInstance(hostContext).setPayWay(Integer.parseInt(payWays.get(position).ptid));
                                PayManager.getInstance(hostContext).startPay(orderId);
                            }
                        }
                    }
                });
            } else {
                holder.nameText.setText("");
                holder.commissionText.setVisibility(View.GONE);
                holder.payTypeLayout.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return payWays.size();
        }

        /**
         * Appends to the current rows; a null list is ignored and nothing is redrawn.
         */
        public void addPayWays(ArrayList<PayWayBean.PayInfo> list) {
            if (list != null) {
                payWays.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Only notifies the view when rows were actually removed.
         */
        public void clearPayWays() {
            if (payWays.size() > 0) {
                payWays.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Caches the name text, clickable row layout and commission text from
         * order_wait_pay_way_item.
         */
        class PayWayHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public LinearLayout payTypeLayout;
            public TextView commissionText;

            public PayWayHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.typeNameTV);
                payTypeLayout = (LinearLayout) itemView.findViewById(R.id.payTypeLL);
                commissionText = (TextView) itemView.findViewById(R.id.userCommissionTV);
            }
        }

    }
}
