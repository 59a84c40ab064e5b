/*
 * Shows a finished payment's order number, seller and amount, taken from the "tradeDetailInfo"
 * tag. The back key and the finish button both end the host activity with RESULT_SUCCESS, while
 * the detail button opens the trade detail view.
 */
package com.dorrafen.micropay.sdk.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

public class MacroPaySuccessView extends BaseView
{
    public MacroPaySuccessView(BaseActivity context)
    {
        super(context);
    }

    private TradeDetailInfo tdf;

    private TextView mOrderNumTv, mSellerTv, mAmountTv;

    @Override
    protected Object getContentViewID()
    {
        return ResLoader.getLayout(R.mipmap.bg_discovery_cover_8);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not return to the previous view. It closes the activity and reports success to
        // the caller.
        mContext.setResult(Constant.RESULT_SUCCESS);
        mContext.finish();
    }

    @Override
    protected void onCreateDone()
    {
        super.onCreateDone();
        // 返回商户
        Button nextBtn = (Button) findViewById(R.id.finishnext_btn);
        int color = ResLoader.getColor(R.color.cor_b);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), color, color,
                null));

        // 点击事件
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                mContext.setResult(Constant.RESULT_SUCCESS);
                mContext.finish();
            }
        });

        tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
        mOrderNumTv = (TextView) findViewById(R.id.ordernumtv);
        mSellerTv = (TextView) findViewById(R.id.sellertv);
        mAmountTv = (TextView) findViewById(R.id.amounttv);
        mOrderNumTv.setText(tdf.outOrderNo);
        mSellerTv.setText(tdf.sellerRealName);
        // The amount is prefixed with the yuan sign, so a tradeAmount of "12.50" shows as
        // "￥12.50".
        mAmountTv.setText(String.format("￥%s", tdf.tradeAmount));
        // 查看详情
        findViewById(R.id.noplus_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // The trade and a FROM_NFC flag are stored again before the detail view is loaded.
                mYjApp.setTag("tradeDetailInfo", tdf);
                mYjApp.setTag("FROM_NFC", true);
                BaseViewManager.loadView(mContext, BaseViewManager.NFCTRADEDETAIL);
            }

        });

    }
}
