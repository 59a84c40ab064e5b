/*
 * Shows the order number, seller name and amount of the trade stored under "tradeDetailInfo" in
 * the app map, the same object MobilePayView later pays for. goBack does not return to an earlier
 * page: it sets ResultCodes.CANCELED on the activity and finishes it.
 */
package com.dorrafen.bankcard;

import android.widget.Button;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ResultCodes;

public class TradeDetailView extends BasePage {
    private TextView orderNoText;
    private TextView sellerNameText;
    private TextView amountText;
    private TradeDetailInfo tradeInfo;

    public TradeDetailView(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_login_sep);
    }

    @Override
    public final void goBack() {
        // The result must be set before finish so that the calling activity receives CANCELED.
        activity.setResult(ResultCodes.CANCELED);
        activity.finish();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        Button nextButton = (Button) findViewById(R.id.btn_next);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        nextButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        nextButton.setOnClickListener(new ReturnClickListener(this));
        // The fields of tradeInfo are read directly below, so the entry must already be in the app
        // map when the views are built.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        orderNoText = (TextView) findViewById(R.id.txt_orderNo);
        sellerNameText = (TextView) findViewById(R.id.txt_sellerName);
        amountText = (TextView) findViewById(R.id.txt_amount);
        orderNoText.setText(tradeInfo.outOrderNo);
        sellerNameText.setText(tradeInfo.sellerRealName);
        // A currency sign is prepended to the string form of tradeAmount.
        amountText.setText("￥" + tradeInfo.tradeAmount);
        findViewById(R.id.backButton).setOnClickListener(new CloseClickListener(this));
    }
}
