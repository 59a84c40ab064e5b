/*
 * Shows the final payment outcome. It reads the "PAY_RESULT" and "PAY_MONEY" app tags and maps the
 * status string to a title, colour, notice text and activity result code. The activity closes on
 * the next button, on back, or 5 seconds after the screen is built. Only "TRADE_FINISHED" shows
 * the amount and sets RESULT_SUCCESS. Four pending statuses set RESULT_INPROGRESS, and every other
 * value, including null, sets RESULT_FAILURE.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;

/**
 * 交易结果：
 *
 */
@SuppressLint("ViewConstructor")
public class MacroPayOkView extends BaseView {

    TextView noticeText;
    TextView amountText;
    View nextBtn;


    TextView msgtitle;


    public MacroPayOkView(BaseActivity context) {
        super(context);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_discovery_cover_7);
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity rather than returning to an earlier view.
        mContext.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextBtn) {
            mContext.finish();
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.u3);
        amountText = (TextView) findViewById(R.id.u4);
        msgtitle = (TextView) findViewById(R.id.infotitle);


        // A missing status is null, matches none of the equals checks and falls through to the
        // "未知错误" branch.
        String PAY_RESULT = (String) mYjApp.getTag("PAY_RESULT");

        // String concatenation turns a missing amount into "null"; an amount of 12.5 shows as
        // "12.5元".
        String PAY_MONEY = "" + mYjApp.getTag("PAY_MONEY");

        // These four statuses count as still processing, so the caller gets RESULT_INPROGRESS
        // instead of a failure.
        if ("WAIT_BUYER_PAY".equals(PAY_RESULT)
                || "DEDUCT_APPLY".equals(PAY_RESULT)
                || "TRADE_PAY".equals(PAY_RESULT)
                || "WAIT_DEDUCT_NOTIFY".equals(PAY_RESULT)) {
            msgtitle.setText("正在处理...");
            msgtitle.setTextColor(0xff1baccb);
            noticeText.setText("正在处理...");
            noticeText.setText("尊敬的用户您好！交易正在处理，请等待");
            mContext.setResult(Constant.RESULT_INPROGRESS);
        } else if ("DEDUCT_FAIL".equals(PAY_RESULT)) {
            msgtitle.setText("支付失败");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        } else if ("TRADE_PAY_FAIL".equals(PAY_RESULT)) {
            // Uses the stored failure message when there is one, else falls back to "支付失败".
            String PAY_RESULT_MSG = (String) mYjApp.getTag("PAY_RESULT_MSG");
            if (PAY_RESULT_MSG == null) {
                PAY_RESULT_MSG = "支付失败";
            }
            msgtitle.setText("支付失败");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText(PAY_RESULT_MSG);
            mContext.setResult(Constant.RESULT_FAILURE);
        } else if ("WAIT_DEPOSIT_BACK_NOTIFY".equals(PAY_RESULT)) {
            msgtitle.setText("支付失败");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        } else if ("DEPOSIT_BACK_SUCCESS".equals(PAY_RESULT)) {
            msgtitle.setText("支付失败");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        } else if ("DEPOSIT_BACK_SUCCESS".equals(PAY_RESULT)) {
            msgtitle.setText("支付失败");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        } else if ("TRADE_FINISHED".equals(PAY_RESULT)) {
            msgtitle.setText("支付成功");
            msgtitle.setTextColor(ResLoader.getColor(R.color.tab_text_color));
            noticeText.setText("尊敬的用户您好！您已成功支付");
            amountText.setText(PAY_MONEY + "元");
            mContext.setResult(Constant.RESULT_SUCCESS);
        } else if ("NO_MONEY".equals(PAY_RESULT)) {
            msgtitle.setText("余额不足");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        } else {
            msgtitle.setText("未知错误");
            msgtitle.setTextColor(0xffe84a49);
            noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
            mContext.setResult(Constant.RESULT_FAILURE);
        }
        // Dismisses any progress dialog still showing once the result is on screen.
        DialogUtils.dismissProgressDialog();


        // Posting on nextBtn runs the close on the UI thread after 5,000 ms, whether or not the
        // user has pressed anything.
        nextBtn.postDelayed(new Runnable() {

            @Override
            public void run() {

                mContext.finish();
            }
        }, 5000);


    }

}
