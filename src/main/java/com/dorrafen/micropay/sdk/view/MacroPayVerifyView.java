/*
 * Runs the payment step: it submits a card payment and, when the user chooses to save the card,
 * first checks a six-character pay password entered twice. It then polls the trade status until it
 * reaches a final result. onCreateDone reads the trade and card-bin data from the app tag store,
 * reads the retry limits from config and registers an SMS observer. onClick sends the pay request,
 * and handResponse branches on the url and resultCode, either calling reQueryTradeNoDelay or
 * reQueryTrade or storing PAY_RESULT and switching to the result page. The two re-query methods
 * share one count budget, and when it runs out the result is WAIT_BUYER_PAY.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPayVerifyView extends BaseView {

	private CheckBox isBindChecoBox;
	TradeDetailInfo tradeDetail;
	View nextBtn;
	private CardBinInfo cardBinInfo;
	/** 短信监听处理器 */
	private SmsContent smsContent;
	/** 要查询的次数 */
	private int count = 10;
	/** 查询的间隔 */
	private int interval = 5000;
	/**
	 * Set true once a status query has been sent right after a successful pay reply; on an error
	 * handResponse uses it to choose between another delayed query and ending at WAIT_BUYER_PAY.
	 */
	boolean queryStart;
	private ImageView paypwd_clear;
	private ImageView repwd_clear;
	private EditText paypwd;
	private EditText repwd;
	private EditText smscode;
	
	public MacroPayVerifyView(BaseActivity context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_btn) {
			try {
				// Trimmed, so spaces are not counted; when saving, "12345" (length 5) is rejected
				// by the check below.
				String payPassword =((EditText) findViewById(R.id.PaypwdEdit)).getText().toString().trim();
				// 如果选择了保存银行卡
				if (isBindChecoBox.isChecked() && payPassword.length() < 6) {
					showToast("保存卡前,请至少输入６位支付密码");
				} else {	
					String confirmPassword = ((EditText) findViewById(R.id.PaypwdEdit2)).getText().toString().trim();
					// 如果选择了保存银行卡 并且 两次输入不一致
					if (isBindChecoBox.isChecked() && !payPassword.equals(confirmPassword)) {
						// 确认密码没有输入
						if(confirmPassword.length()==0){
							((EditText) findViewById(R.id.PaypwdEdit2)).setText("");
							findViewById(R.id.PaypwdEdit2).requestFocus();
							showToast("请再次确认输入支付密码");
						}else{
							((EditText) findViewById(R.id.PaypwdEdit)).setText("");
							((EditText) findViewById(R.id.PaypwdEdit2)).setText("");
							findViewById(R.id.PaypwdEdit).requestFocus();
							showToast("两次输入支付密码不同，请重新设置");
						}
					} else {
						String bankAccountName = mYjApp.getTag(
								"bankAccountName").toString();
						String mobile = mYjApp.getTag("mobile").toString();
						String certNo = mYjApp.getTag("certNo").toString();
						// Reset for each new payment so that an error reply to this pay request
						// leads to a delayed re-query rather than an immediate end.
						queryStart = false;
						// Card number, bank code and card type come from the card-bin info read in
						// onCreateDone, and the captcha comes from the tag store; the password is
						// passed even when the card is not saved.
						String invtData = SdkClient.requestPayNow(
								tradeDetail.tradeNo,
								tradeDetail.swapCurrency,
								bankAccountName,
								mobile,
								certNo,
								cardBinInfo.cardNo,
								cardBinInfo.bankCode,
								cardBinInfo.cardType,
								"", "", isBindChecoBox.isChecked(),payPassword,
								mYjApp.getTag("captcha").toString(), "", "", "",
								"");
						send(invtData, true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.tx_phone_number_lx) {
			try {
				String invtData = SdkClient.requestResendCode(mYjApp
						.getTag("mobile").toString(), tradeDetail.tradeNo);
				send(invtData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.back){
			onBackPressed();	
		} else if (v.getId() == R.id.paypwd_clear_image){
			paypwd.setText("");
			paypwd.requestFocus();
		} else if (v.getId() == R.id.repwd_clear_image){
			repwd.setText("");
			repwd.requestFocus();
		}

	}

	@Override
	public void handResponse(int flag, String url, JSONObject json, Throwable t) {
		// Any flag other than 200, or a non-null Throwable, skips this block and goes to the error
		// handling at the end.
		if (flag == 200 && t == null) {
			if ("mobilePay".equals(url)) {
				try {
					String resultCode = json.getString("resultCode");
					// Returning here skips both the error tail and super.handResponse, since the
					// immediate status query takes over the flow.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						reQueryTradeNoDelay();
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						reQueryTrade();
					} else if ("PAY_FAIL".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "TRADE_PAY_FAIL");
						mYjApp.setTag("PAY_RESULT_MSG",
								json.getString("resultMessage"));
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("NO_MONEY".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "NO_MONEY");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("DEDUCT_FAIL".equals(resultCode)) {
						mYjApp.setTag("PAY_RESULT", "DEDUCT_FAIL");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					}else {
						defaultDealWith(url, json);
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply is recorded as the failure so the tail below applies the
					// retry-or-finish rule.
					t = e;
				}
			} else if ("getVerifyCode".equals(url)) {
				try {
					if ("EXECUTE_SUCCESS".equals(json.get("resultCode")))
						showToast("短信发送成功");
					else
						showToast("短信发送失败");
				} catch (JSONException e) {
					e.printStackTrace();
					t = e;
				}
			} else if ("queryTradeInfo".equals(url)) {
				TradeDetailInfo tradeDetail = getGson().fromJson(
						json.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(tradeDetail.getResultCode())) {
					// These four statuses count as still in progress and are polled again; any
					// other status is final and stored as PAY_RESULT.
					if ("WAIT_BUYER_PAY".equals(tradeDetail.tradeStatus)
							|| "DEDUCT_APPLY".equals(tradeDetail.tradeStatus)
							|| "WAIT_DEDUCT_NOTIFY"
									.equals(tradeDetail.tradeStatus)
							|| "TRADE_PAY".equals(tradeDetail.tradeStatus)) {
						reQueryTrade();
					} else {
						mYjApp.setTag("PAY_RESULT", tradeDetail.tradeStatus);
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					}
				} else {
					reQueryTrade();
				}
			}
		}
		// Before any immediate query has been sent, a failure schedules a delayed query. After one
		// has been sent, a failure ends at WAIT_BUYER_PAY. In both cases super.handResponse is not
		// called.
		if (t != null) {
			if(!queryStart){
				reQueryTrade();
			} else {
				mYjApp.setTag("PAY_RESULT","WAIT_BUYER_PAY");
				unRegistryReceiver();
				gotoResultPage();
				DialogUtils.dismissProgressDialog();
			}
		} else {
			super.handResponse(flag, url, json, t);
		}

	}

	/** 再次查询交易 */
	private void reQueryTrade() {
		//根据配置，查询count次
		if (count-- > 0) {
			// The count is decremented after the test. With count 2, two calls schedule a query
			// (count goes to 1, then 0) and the third ends the flow. postDelayed on the button
			// runs the task on the UI thread after interval ms.
			nextBtn.postDelayed(new ReQueryTradeTask(), interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	/** 再次查询交易 */
	private void reQueryTradeNoDelay() {
		//根据配置，查询count次
		if (count-- > 0) {
			// This uses the same count budget as reQueryTrade, so the total number of status
			// queries across both methods is bounded by the configured tryPayCount.
			queryStart = true;
			String invtData = SdkClient.requestTradeInfo(tradeDetail.tradeNo);
			send(invtData, true);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	/** 再次查询交易任务 */
	class ReQueryTradeTask implements Runnable {
		@Override
		public void run() {
			// This reads the field tradeDetail from onCreateDone, not the local copy parsed inside
			// handResponse.
			String invtData = SdkClient.requestTradeInfo(tradeDetail.tradeNo);
			send(invtData, true);
		}
	}

	private void gotoResultPage() {
		
		// Posting defers the view switch to a later pass of the UI queue instead of switching
		// inside the response callback.
		post(new GotoResultTask());
	}

	/** 注册短信 */
	private void registryReceiver() {
		smsContent = new SmsContent(this,
				(YijiPayActivity) getContext(), new Handler(),
				(EditText) findViewById(R.id.et_verify_code));
		getContext().getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsContent);
	}

	/** 解除注册短信 */
	private void unRegistryReceiver() {
		// The check is needed because this is reached from onStop, from back navigation and from
		// every result path, and registryReceiver may not have run.
		if (smsContent != null) {
			getContext().getContentResolver().unregisterContentObserver(
					smsContent);
		}
	}

	/** 跳转到结果页 */
	class GotoResultTask implements Runnable {
		@Override
		public void run() {
			mYjApp.switchView("PayResultAct");
		}
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		int textColor = ResLoader.getColor(R.color.green);
		nextBtn.setBackgroundDrawable(UiUtil
				.createRoundShape(1, ResLoader.getDim(R.string.file_denied),
						textColor, textColor, null));
		// Both tags must be set before this view is created, because onClick and every status
		// query dereference these objects.
		tradeDetail = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tx_phone_number_lx).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		// Config values override the field defaults; interval is in milliseconds and is passed
		// straight to postDelayed.
		count = mYjApp.getIntConfig("tryPayCount", 10);
		interval = mYjApp.getIntConfig("tryPayInterval", 5000);
		nextBtn.setEnabled(true);
		registryReceiver();
		paypwd = ((EditText) findViewById(R.id.PaypwdEdit));
		repwd = ((EditText) findViewById(R.id.PaypwdEdit2));
		paypwd_clear= ((ImageView) findViewById(R.id.paypwd_clear_image));
		repwd_clear= ((ImageView) findViewById(R.id.repwd_clear_image));
		paypwd.addTextChangedListener(new TextClearUtil(paypwd,paypwd_clear));
		repwd.addTextChangedListener(new TextClearUtil(repwd,repwd_clear));
		paypwd_clear.setOnClickListener(this);
		repwd_clear.setOnClickListener(this);
	}

	@Override
	public void onStop() {

		unRegistryReceiver();

		super.onStop();
	}

	@Override
	public void onBackPressed() {

		unRegistryReceiver();
		super.onBackPressed();
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_dist_commission_middle_normal);
	}

}
