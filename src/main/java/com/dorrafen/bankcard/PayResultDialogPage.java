/*
 * Shows the final payment outcome stored under PAY_RESULT in the shared app store. Each known
 * status string maps to a status label, a colour, a notice and a result code set on the activity.
 * The amount is displayed only on TRADE_FINISHED. Once the text is set, the loading dialog is
 * dismissed and FinishTask is scheduled. The button and goBack both finish the activity.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.ResultCodes;

@SuppressLint("ViewConstructor")
public class PayResultDialogPage extends BasePage {
	
	private View backButton;
	private TextView noticeText, amountText, statusText;

	public PayResultDialogPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.bg_ic_my_sign);
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		backButton = findViewById(R.id.button_submit);
		backButton.setOnClickListener(this);
		noticeText = (TextView)findViewById(R.id.text_msg);
		amountText = (TextView)findViewById(R.id.text_amount);
		statusText = (TextView)findViewById(R.id.text_pay_result);
		// If PAY_RESULT is null, every equals check below is false, so the final branch reports an
		// unknown error.
		final String payResult = (String)app.get("PAY_RESULT");
		// String concatenation turns a missing PAY_MONEY into "null" rather than throwing. The
		// amount is shown only on success.
		final String amount = app.get("PAY_MONEY") +"";
		// These four statuses mean the trade is still in progress. They are the only ones that set
		// PROCESSING.
		if ("WAIT_BUYER_PAY".equals(payResult)||
			"DEDUCT_APPLY".equals(payResult) ||
			"TRADE_PAY".equals(payResult) ||
			"WAIT_DEDUCT_NOTIFY".equals(payResult)) {
			statusText.setText("正在处理...");
			statusText.setTextColor(0xFF1BACCB);
			noticeText.setText("正在处理...");
			noticeText.setText("尊敬的用户您好！交易正在处理，请等待");
			activity.setResult(ResultCodes.PROCESSING);
		} else if ("DEDUCT_FAIL".equals(payResult)) {
			
			statusText.setText("支付失败");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
			
		} else if ("TRADE_PAY_FAIL".equals(payResult)) {
			// Uses the server-supplied message when one was stored, otherwise a generic failure
			// text.
			String msg = (String)app.get("PAY_RESULT_MSG");
           if(msg == null){
           	msg = "支付失败";
           }
			statusText.setText("支付失败");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText(msg);
			activity.setResult(ResultCodes.FAILURE);
			
		} else if ("WAIT_DEPOSIT_BACK_NOTIFY".equals(payResult)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");

			activity.setResult(ResultCodes.FAILURE);
			
		} else if ("DEPOSIT_BACK_SUCCESS".equals(payResult)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
			
		} else if ("DEPOSIT_BACK_SUCCESS".equals(payResult)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
			
		} else if ("TRADE_FINISHED".equals(payResult)) {
			statusText.setText("支付成功");
			// The success colour comes from resources, while the other branches use fixed ARGB
			// values.
			statusText.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
			noticeText.setText("尊敬的用户您好！您已成功支付");
			amountText.setText(amount + "元");
			activity.setResult(ResultCodes.SUCCESS);
		}else if ("NO_MONEY".equals(payResult)) {
			statusText.setText("余额不足");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);


		}else{
			// Any status not listed above, including null, is treated as a failure.
			statusText.setText("未知错误");
			statusText.setTextColor(0xFFE84A49);
			noticeText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		}
		LoadingDialogs.dismissLoading();
		// Posting through the button's handler runs FinishTask with this page after 5000 ms, even
		// if the user does nothing.
		backButton.postDelayed(new FinishTask(this), 5000);
	}

	@Override
	public final void goBack() {
		// Back here ends the whole activity instead of returning to an earlier page.
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:
			activity.finish();
			break;
		}
	}
}
