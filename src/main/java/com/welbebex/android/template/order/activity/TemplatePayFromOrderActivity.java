/*
 * Lets the user pay an existing order. onCreate registers with EventBus for the whole activity
 * life, sets a WxPayManager callback, and asks OrderApi for both the available pay types and the
 * pay record of the order number. The pay-type reply fills a selectable list and sets payType, and
 * the goPay reply sets payNo and shows the amount due. The pay button starts WxPayManager only
 * once both are known. Outcomes come back through the manager callback, InnerPayResult events and
 * onActivityResult; the error callback and InnerPayResult end by posting
 * TemplateInnerPayException, which this activity answers by finishing.
 */
package com.welbebex.android.template.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.dorrafen.micropay.util.ResultCodes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderGoPay;
import com.welbebex.android.template.bean.BeanOrderPayType;
import com.welbebex.android.template.bean.inner.InnerPayResult;
import com.welbebex.android.template.bean.inner.TemplateInnerPayException;
import com.welbebex.android.template.order.PayService;
import com.welbebex.android.wxapi.pay.WxPayManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付
 */

public class TemplatePayFromOrderActivity extends ApActivity implements View.OnClickListener {

    public static final String EXTRA_ORDER_NO = "extra_orderno";
    public static final String EXTRA_ENTER_TAG = "enter_tag";
    /**
     * Request code that onActivityResult matches before reading ResultCodes.
     */
    private static final int REQUEST_PAY = 300;

    private RelativeLayout backBtn;
    private LinearLayout payInfoLL;
    private TextView payBtn, needPayTV;
    private RecyclerView payRV;
    private PayTypeAdapter payTypeAdapter;

    /**
     * payNo comes from the goPay reply and payType from the pay-type reply or a row click; the pay
     * button does nothing until both are non-empty. enterTag "1" makes a pay error open the order
     * list.
     */
    private String orderNo, payNo, payType, enterTag;
    /**
     * Index 0 is drawn as checked by default. When the list arrives, payType is taken from the
     * default entry, or else from the first entry. A row click changes it.
     */
    private int selectedPayIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_ORDER_NO)) {
            orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        }
        if (getIntent().hasExtra(EXTRA_ENTER_TAG)) {
            enterTag = getIntent().getStringExtra(EXTRA_ENTER_TAG);
        }
        setContentView(R.layout.template_order_pay_from_order_activity);
        // Registered in onCreate and unregistered in onDestroy, so events such as InnerPayResult
        // and TemplateInnerPayException still reach this activity while another one is in front
        // during payment.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WxPayManager.getInstance(this).onResume();
    }

    private void requestPayTypes() {
        showLoading(null);
        OrderApi.getInstance().getPayTypes();
    }

    private void registerPayCallback() {
        // The callback is stored on the WxPayManager instance and keeps a reference to this
        // activity until onDestroy sets it back to null.
        WxPayManager.getInstance(mContext).setPayCallback(new WxPayManager.WxPayCallback() {
            @Override
            public void onSuccess() {//支付成功回调
                LogUtils.debug("Welbebex", "onSuccess ###");
                showProgress();
                Intent intent = new Intent();
                // setPackage makes the action-only service intent explicit, which startService
                // requires on Android 5.0 and later; PayService receives the pay number to handle
                // the success.
                intent.setAction(PayService.ACTION);
                intent.putExtra(PayService.EXTRA_PAY_NO, payNo);
                intent.setPackage(getPackageName());
                mContext.startService(intent);
            }

            @Override
            public void onError(int type, int err_code, String desc) {//报错
                // Only an entry tag of "1" opens the order list filtered to WAITPAY; in every case
                // TemplateInnerPayException is then posted, which finishes this activity.
                if ("1".equals(enterTag)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_FROM", "WAITPAY");
                    intent.setClass(mContext, TemplateOrderListActivity.class);
                    startActivity(intent);
                }
                postPayException();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading indicator still shown from requestPayTypes when the screen leaves the
        // foreground.
        dismissLoading();
        WxPayManager.getInstance(this).onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WxPayManager.getInstance(this).setPayCallback(null);
    }

    private void initViews() {

        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        payInfoLL = (LinearLayout) findViewById(R.id.payInfoLL);
        needPayTV = (TextView) findViewById(R.id.needPayTV);
        payBtn = (TextView) findViewById(R.id.payBtn);
        payBtn.setOnClickListener(this);

        payRV = (RecyclerView) findViewById(R.id.payRV);
        LinearLayoutManager payLLM = new LinearLayoutManager(mContext);
        payLLM.setOrientation(LinearLayoutManager.VERTICAL);
        payRV.setLayoutManager(payLLM);
        payTypeAdapter = new PayTypeAdapter(mContext, R.layout.template_order_pay_type_from_order_item, new ArrayList<BeanOrderPayType.OrderPayTypeInfo>());
        payRV.setAdapter(payTypeAdapter);

        // The callback is set before any request, and both requests run once from onCreate, not
        // again on resume.
        registerPayCallback();
        requestPayTypes();
        requestPayInfo();
    }

    private void requestPayInfo() {
        OrderApi.getInstance().goPay( orderNo);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == payBtn) {
            if (TextUtils.isEmpty(payNo) || TextUtils.isEmpty(payType)) return;
            startPay(payNo, payType);
        }
    }

    public void onEvent(BeanOrderPayType bean) {
        // Closes the loading started in requestPayTypes, whatever the result.
        dismissLoading();
        if (bean.isSuccessCode()) {
            if (bean.data == null) return;
            // The first entry with defaultpay "1" becomes selected. If none has it, the first
            // entry is selected.
            if (!bean.data.isEmpty()) {
                selectedPayIndex = 0;
                payType = bean.data.get(0).ptype;
            }
            // For example, with entries A, B and C where only C has defaultpay "1", the loop stops
            // at i = 2 and payType becomes C's ptype; if none is flagged, index 0 and A's ptype
            // stay.
            for (int i = 0; i < bean.data.size(); i++) {
                if ("1".equals(bean.data.get(i).defaultpay)) {
                    selectedPayIndex = i;
                    payType = bean.data.get(i).ptype;
                    break;
                }
            }
            // selectedPayIndex is set before the rows are added, so they bind with the right check
            // mark; clearing first makes a repeated reply replace the list.
            payTypeAdapter.clear();
            payTypeAdapter.addAll(bean.data);
        } else if (bean.isErrorCode()) {
            ToastUtils.showError(mContext, getString(R.string.network_error));
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.showError(mContext, bean.desc);
        }
    }

    public void onEvent(BeanOrderGoPay bean) {//前往支付
        if (bean.isSuccessCode()) {
            if (bean.data == null) return;
            // A success reply without a payNo shows desc as an error and does not set payNo, so
            // the pay button's guard keeps returning.
            if (!TextUtils.isEmpty(bean.data.payNo)) {
                payNo = bean.data.payNo;
                needPayTV.setText(PriceUtils.formatPrice(bean.data.needpay));
                payInfoLL.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showError(mContext, bean.desc);
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.showError(mContext, getString(R.string.network_error));
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.showError(mContext, bean.desc);
        }
    }

    /**
     * A success only shows a toast, and a failure opens the WAITPAY order list; both then post
     * TemplateInnerPayException, which closes this screen.
     */
    public void onEvent(InnerPayResult bean) {
        if (bean != null) {
            if (bean.isSuccess) { // 提示支付成功
                ToastUtils.showSuccess(mContext, getString(R.string.pay_success_titile));
            } else {
                Intent intent = new Intent(mContext, TemplateOrderListActivity.class);
                intent.putExtra("EXTRA_FROM", "WAITPAY");
                startActivity(intent);
            }
            postPayException();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PAY results are mapped through ResultCodes: success posts a PayResultEvent only
        // when orderNo is non-empty, and any other code gets no toast.
        if (requestCode == REQUEST_PAY){
            if (resultCode == ResultCodes.SUCCESS){//支付成功
                if (!TextUtils.isEmpty(orderNo)) {
                    TemplatePayFromOrderActivity.PayResultEvent bean = new TemplatePayFromOrderActivity.PayResultEvent();
                    bean.success = true;
                    EventBus.getDefault().post(bean);
                }
            } else if (resultCode == ResultCodes.CANCELED){//支付取消
                ToastUtils.showError(mContext, getString(R.string.user_order_pay_union_cancel));
            } else if (resultCode == ResultCodes.FAILED){
                ToastUtils.showError(mContext, getString(R.string.user_order_pay_union_error));
            }
        }
        // Whatever the request code, a result carrying data is also checked for a string under
        // EXTRA_PAY_RESULT, compared case-insensitively against the manager's success, fail and
        // cancel values.
        if (data == null) return;
        String unionPayResult = data.getStringExtra(WxPayManager.EXTRA_PAY_RESULT);//银联返回信息为字符串，则用getStringExtra（）获取
        LogUtils.log("unionPayResult:" + unionPayResult);
        if (TextUtils.isEmpty(unionPayResult)) return;
        if (unionPayResult.equalsIgnoreCase(WxPayManager.PAY_RESULT_SUCCESS)) {
            LogUtils.debug("PayBean Event receive");
            if (!TextUtils.isEmpty(orderNo)) {
                TemplatePayFromOrderActivity.PayResultEvent bean = new TemplatePayFromOrderActivity.PayResultEvent();
                bean.success = true;
                EventBus.getDefault().post(bean);
            }
        } else if (unionPayResult.equalsIgnoreCase(WxPayManager.PAY_RESULT_FAIL)) {
            ToastUtils.showError(mContext, getString(R.string.user_order_pay_union_error));
        } else if (unionPayResult.equalsIgnoreCase(WxPayManager.PAY_RESULT_CANCEL)) {
            ToastUtils.showError(mContext, getString(R.string.user_order_pay_union_cancel));
        }
    }

    /**
     * Posted after a successful result; both posting places set success to true.
     */
    public class PayResultEvent {
        boolean success;
    }

    /**
     * Binds each pay type's name and logo and shows the selected checkbox on the row at
     * selectedPayIndex; the amount view is always hidden.
     */
    public class PayTypeAdapter extends CommonRecyclerAdapter<BeanOrderPayType.OrderPayTypeInfo> {

        PayTypeAdapter(Context context, int layoutId, List<BeanOrderPayType.OrderPayTypeInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder helper, final BeanOrderPayType.OrderPayTypeInfo item, final int position) {
            helper.setText(R.id.payItemTV, item.ptname);
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.payLogo), item.payTagLogo);
            if (position == selectedPayIndex) {
                ((ImageView) helper.getView(R.id.selectIV)).setImageResource(R.mipmap.bt_checkbox1_selected);
            } else {
                ((ImageView) helper.getView(R.id.selectIV)).setImageResource(R.mipmap.bt_checkbox1_default);
            }
            helper.getView(R.id.payItemRL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; notifyDataSetChanged rebinds every row so
                    // the check mark moves to the clicked one.
                    selectedPayIndex = position;
                    payType = item.ptype;
                    payTypeAdapter.notifyDataSetChanged();
                }
            });
            helper.getView(R.id.moneyTV).setVisibility(View.GONE);
        }
    }


    /**
     * The pay type is set on the manager before pay, which calls back through onWxPay or
     * onUnionPay; each passes the pay number to the matching OrderApi request.
     */
    public void startPay(String payNo, String payType) {
        showProgress();
        WxPayManager.getInstance(mContext).setPayType(payType);
        WxPayManager.getInstance(mContext).pay(payNo, new WxPayManager.PayNoListener() {
            @Override
            public void onWxPay(String payNo) {
                OrderApi.getInstance().wxPay( payNo);
            }

            @Override
            public void onUnionPay(String payNo) {
                OrderApi.getInstance().unionPay( payNo);
            }
        });

    }

    /**
     * 发送消息
     */
    public static void postPayException() {
        // Static so it can be called without an instance; every live subscriber to
        // TemplateInnerPayException receives the post.
        EventBus.getDefault().post(new TemplateInnerPayException());
    }

    /**
     * Any non-null TemplateInnerPayException finishes this activity, including one it posts
     * itself, so postPayException closes this screen too.
     */
    public void onEvent(TemplateInnerPayException bean) {//订单支付的消息接受，功能是关闭此界面
        if (bean != null) {
            finish();
        }
    }
}
