/*
 * Shows the outcome of a payment from the trade details and PAY_RESULT values left in the shared
 * app map, and closes the activity with a result code when the user leaves. A PAY_RESULT of
 * "WAIT_BUYER_PAY" switches to a processing display and makes goBack report RESULT_PENDING. Any
 * other value, or none, reports RESULT_DONE. The back image and the return button both go to
 * goBack.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.common.CardUtils;

// 交易结果页
public class PayResultPage extends BasePage {
    private String payResult;   // 支付结果, 根据这个字段判断页面显示内容
    private TextView          orderNoView, nameView, amountView, resultMsgView;    // 订单号，收款人，收款金额
    /**
     * Read from app in initViews. When it is null, only the button and the back image are set up.
     */
    private TradeDetailInfo   tradeInfo;

    public PayResultPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_ic_my_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Null when PAY_RESULT was never stored. The fields then keep the layout's default text
        // and goBack reports RESULT_DONE.
        payResult = (String) app.getOrDefault("PAY_RESULT", null);
        Button button = (Button) findViewById(R.id.btn_return_shop);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        button.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        button.setOnClickListener(this);

        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");

        orderNoView = (TextView) findViewById(R.id.text_result_order_no);
        nameView = (TextView) findViewById(R.id.text_result_person);
        amountView = (TextView) findViewById(R.id.text_result_amount);
        resultMsgView = (TextView) findViewById(R.id.text_result_msg);

        if (tradeInfo != null) {
            orderNoView.setText(tradeInfo.outOrderNo);
            nameView.setText(tradeInfo.sellerRealName);
            // For example, a swapAmount of 8 shows as "￥8".
            amountView.setText("￥" + tradeInfo.swapAmount);
            if (payResult != null && payResult.equals("WAIT_BUYER_PAY")) {
                ((TextView) findViewById(R.id.pay_result)).setText("处理中");
                findViewById(R.id.btn_complete_shop).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.text_result_tip)).setText("交易正在处理中");
                // Both calls hide btn_complete_shop; the later INVISIBLE is the state that
                // remains, so the button keeps its space.
                findViewById(R.id.btn_complete_shop).setVisibility(View.INVISIBLE);
            } else
                if (payResult != null) {
                    // Any other non-null result shows PAY_RESULT_MSG, or empty text if that key is
                    // missing.
                    resultMsgView.setText(app.getOrDefault("PAY_RESULT_MSG", "").toString());
                }
        }
        findViewById(R.id.image_result_back).setOnClickListener(this);
    }

    @Override
    public void goBack() {
        if ("WAIT_BUYER_PAY".equals(payResult)) activity.setResult(ResultCodes.RESULT_PENDING);
        else activity.setResult(ResultCodes.RESULT_DONE);
        activity.finish();

    }

    @Override
    public void onClick(View v) {
        // BasePage's click handling runs before this page's own handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_result_back:
                goBack();
                break;
            case R.id.btn_return_shop:
                goBack();
                break;
        }
    }
}
