/*
 * Shows the screen after a payment. On each resume it asks OrderApi for the share coupon of the
 * pay number given in the intent, and the reply reaches onEvent through EventBus, which fills in
 * the coupon amount, its tip and the share fields. The activity is subscribed only between
 * onResume and onPause, so a reply that arrives while it is paused does not reach it. A click on
 * the share, home or order-list button first posts TemplateInnerPayException, so pages still
 * listening for it, such as TemplatePayFromOrderActivity, close themselves.
 */
package com.welbebex.android.template.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.welbebex.android.R;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.bean.BeanShareCoupon;
import com.welbebex.android.template.bean.inner.TemplateInnerPayException;

import de.greenrobot.event.EventBus;

/**
 * 支付成功界面
 */

public class PaySuccessActivity extends ApActivity implements View.OnClickListener {

    /**
     * Public key under which callers put the pay number in the starting intent; the id-card key
     * below is private and its value is only stored in noIdCard.
     */
    public static final String EXTRA_PAY_NO_KEY = "EXTRA_PAYNO";
    private static final String EXTRA_FROM_NO_IDCARD_KEY = "EXTRA_FROM_NO_IDCARD";

    private String payNo;
    private String noIdCard;
    private String shareUrl, shareImgUrl, shareTitle, shareDescription;

    private TextView redPacketTitleTV, moneyTV, redPacketTipTV, tipContentTV, shareBtnTV, mainTV, orderTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_success_activity);
        // Both extras are optional; when one is absent its field stays null, and onResume then
        // sends the coupon request with whatever payNo holds.
        if (getIntent().hasExtra(EXTRA_FROM_NO_IDCARD_KEY)) {
            noIdCard = getIntent().getStringExtra(EXTRA_FROM_NO_IDCARD_KEY);
        }
        if (getIntent().hasExtra(EXTRA_PAY_NO_KEY)) {
            payNo = getIntent().getStringExtra(EXTRA_PAY_NO_KEY);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause; since the coupon is requested
        // again on every resume, coming back to this screen refreshes the amount and tip.
        EventBus.getDefault().register(this);
        OrderApi.getInstance().getShareCoupon( payNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // The back button has its own listener that only finishes, so it bypasses onClick and
        // posts no TemplateInnerPayException.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PaySuccessActivity.this.finish();
            }
        });

        shareBtnTV = (TextView) findViewById(R.id.shareBtnTV);
        tipContentTV = (TextView) findViewById(R.id.tipContentTV);

        redPacketTitleTV = (TextView) findViewById(R.id.redPacketTitleTV);
        moneyTV = (TextView) findViewById(R.id.moneyTV);
        redPacketTipTV = (TextView) findViewById(R.id.redPacketTipTV);

        mainTV = (TextView) findViewById(R.id.mainTV);
        orderTV = (TextView) findViewById(R.id.orderTV);

        shareBtnTV.setOnClickListener(this);
        mainTV.setOnClickListener(this);
        orderTV.setOnClickListener(this);
    }

    /**
     * A null bean, or a success reply without data, is dropped silently. The share fields stay null
     * until a success reply arrives, and the share button passes whatever they hold.
     */
    public void onEvent(BeanShareCoupon bean) {
        if (bean == null) {
            return;
        }
        // Error codes show a generic network message, success fills the views, and any other code
        // shows the server's desc only when it is non-empty.
        if (bean.isErrorCode()) {
            ToastUtils.show(mContext, getString(R.string.network_error));
        } else if (bean.isSuccessCode()) {
            if (bean.data == null) {
                return;
            }
            shareTitle = bean.data.title;
            shareDescription = bean.data.description;
            shareImgUrl = bean.data.imgUrl;
            shareUrl = bean.data.shareUrl;
            // couponfree and coupontips go into the views as they are, without formatting.
            moneyTV.setText(bean.data.couponfree);
            redPacketTitleTV.setText(bean.data.coupontips);
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.show(mContext, bean.desc);
        }
    }

    @Override
    public void onClick(View v) {
        // 退出时，发送消息关闭相关页面。
        postPayException();
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v == shareBtnTV) {
            // 立刻分享
            ShareActivity.getInstance(this, mContext).shareByUrlChannels(shareTitle, shareDescription,
                    shareImgUrl, shareUrl, false, true);
        } else if (v == mainTV) {
            // 返回首页
            Intent intent = new Intent(mContext, TemplateActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing TemplateActivity to the front and
            // removes the activities above it instead of stacking a new one; enterAction is passed
            // as ACTION_ENTER_HOME for it to read.
            intent.putExtra("enterAction", "ACTION_ENTER_HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (v == orderTV) {
            Intent intent = new Intent(mContext, TemplateOrderListActivity.class);
            // The order list gets WAITDELIVER as EXTRA_FROM; this screen then finishes, so going
            // back from the list does not return here.
            intent.putExtra("EXTRA_FROM", "WAITDELIVER");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 发送消息
     */
    private void postPayException() {
        EventBus.getDefault().post(new TemplateInnerPayException());
    }
}
