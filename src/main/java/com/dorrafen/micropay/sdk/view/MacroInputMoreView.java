/*
 * Collects the cardholder name, ID number and mobile number, plus an expiry and CVN for cards that
 * CardTypeUtil.isNeedValidDate accepts, and drives payment through server requests whose replies
 * all arrive in handResponse, keyed by mainAction. Tapping the code button validates the input,
 * snapshots it via checkValid and sends validateBankCard. A successful reply triggers the SMS
 * request, and its success starts the 60-second TimeCount and sets isSendCode. Tapping next runs
 * isModifyInfo against that snapshot before sending the pay request. A pay reply that succeeds or
 * is still processing starts trade-status polling, which ends on the result page, the fail page or
 * view 25.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入更多信息（持卡人信息、验证码）并完成支付
 */
@SuppressLint("ViewConstructor")
public class MacroInputMoreView extends BaseView {
	/**
	 * Trade read from the "tradeDetailInfo" app tag in onCreateDone; its tradeNo keys the pay and
	 * status-query requests, and its tradeAmount goes to the result page.
	 */
	TradeDetailInfo tradeDetailInfo;

	/**
	 * With certNum and mobileNum, a snapshot of the inputs taken by checkValid when a code is
	 * requested; isModifyInfo compares the current fields against it to force a new code after any
	 * edit.
	 */
	private String userName;
	private String certNum;
	private String mobileNum;
	private EditText bankAccountName;
	private EditText certNo;
	private EditText mobileNo;
	private View nextBtn;
	/**
	 * Set only when the SMS request succeeds and never cleared here; isModifyInfo refuses to pay
	 * until it is true, which also means the snapshot fields have been filled.
	 */
	private boolean isSendCode;
	private EditText mCvn_et;
	private EditText mValidDate_et;
	/**
	 * Card from the "bankBinInfo" tag; isNeedValidDate on it decides whether the expiry and CVN
	 * fields are bound, checked and sent.
	 */
	private CardBinInfo cardBinInfo;

	public MacroInputMoreView(BaseActivity context) {
		super(context);
	}

	/**
	 * 基本信息校验
	 */
	private boolean baseValide() {
		// Checks run in a fixed order and stop at the first failure with a toast, so the user sees
		// one message at a time; expiry and CVN come first, and only for cards that need them.
		boolean baseValide = false;

		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			if (TextUtils.isEmpty(mValidDate_et.getText().toString())) {
				showToast("请输入有效期");
				return baseValide;
			}
			// Only the length is tested, e.g. "1225" passes and "125" is rejected; the digits
			// themselves are not checked here.
			if (mValidDate_et.getText().toString().length() != 4) {
				showToast("请输入4位有效期");
				return baseValide;
			}
			if (TextUtils.isEmpty(mCvn_et.getText().toString())) {
				showToast("请输入cvn2号");
				return baseValide;
			}
			if (mCvn_et.getText().toString().length() != 3 && mCvn_et.getText().toString().length() != 4) {
				showToast("请输入3位或4位cvn2号");
				return baseValide;
			}
		}
		// The name is trimmed before the emptiness test, so all-space input counts as empty; ID
		// and mobile are checked untrimmed and by exact length, 18 and 11.
		if (TextUtils.isEmpty(bankAccountName.getText().toString().trim())) {
			showToast("请输入真实姓名");
			return baseValide;
		} else if (TextUtils.isEmpty(certNo.getText().toString())) {
			showToast("请输入身份证号码");
			return baseValide;
		} else if (certNo.getText().toString().length() != 18) {
			showToast("身份证号码不合法");
			return baseValide;
		} else if (TextUtils.isEmpty(mobileNo.getText().toString())) {
			showToast("请输入手机号");
			return baseValide;
		} else if (mobileNo.getText().toString().length() != 11) {
			showToast("手机号码不合法");
			return baseValide;
		}
		baseValide = true;
		return baseValide;
	}

	/**
	 * 检测输入正确性
	 * 
	 * @return 是否有效
	 */
	private boolean checkValid() {
		// When validation fails this returns without touching the snapshot, so any earlier
		// snapshot stays in place.
		boolean payNowData = false;
		if (!baseValide()) {
			return payNowData;

		}
		userName = bankAccountName.getText().toString().trim();
		certNum = certNo.getText().toString();

		mobileNum = mobileNo.getText().toString();
		// mCvn and mValidDate stay null for cards that don't need them; isModifyInfo skips
		// comparing them for such cards.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			mCvn = mCvn_et.getText().toString();
			mValidDate = mValidDate_et.getText().toString();
		}

		payNowData = true;
		return payNowData;
	}

	/**
	 * Code typed in the verify field, read in isModifyInfo and sent with the pay request.
	 */
	private String mCaptchaNo;

	private String mCvn;

	private String mValidDate;

	// 点击后倒计时
	TextView mCaptchaTv;

	/**
	 * Drives the code button: each tick disables it and shows the whole seconds left, and
	 * finishing restores it through cancelCountDownTimer.
	 */
	private class TimeCount extends CountDownTimer {

		private TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			cancelCountDownTimer();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mCaptchaTv.setEnabled(false);
			mCaptchaTv.setBackgroundColor(Color.GRAY);
			// Integer division truncates, e.g. 59400 ms left shows "59秒后重试".
			mCaptchaTv.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	/**
	 * 取消倒计时
	 */
	private void cancelCountDownTimer() {
		// time is created in onCreateDone, so this guard only matters if the method runs before
		// that.
		if (time != null) {
			time.cancel();
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setText("　获取验证码　 ");
			mCaptchaTv.setBackgroundColor(0xff41A62E);
		}
	}

	private TimeCount time;

	@Override
	protected Object getContentViewID() {

		return ResLoader.getLayout(R.mipmap.bg_dist_commission_left_selected);
	}

	/**
	 * Query budget shared by both re-query methods. With count-- > 0, a start of 5 allows five
	 * status queries, and the sixth call goes to view 25 with "WAIT_BUYER_PAY"; nothing in this
	 * class resets it.
	 */
	private int count = 5;

	/**
	 * Delay in milliseconds before each re-query in reQueryTrade.
	 */
	private int interval = 2000;

	boolean queryStart;

	/**
	 * 返回结果页
	 */
	private void gotoResultPage() {
		// Stores the amount of the trade loaded at creation, not of the polled copy parsed in
		// handResponse.
		mYjApp.setTag("PAY_MONEY", tradeDetailInfo.tradeAmount);
		BaseViewManager.loadView(mContext, 24);
	}

	/**
	 * 进入失败页
	 * 
	 * @param tradeStatus
	 * @param msg
	 */
	private void gotoFailPage(String tradeStatus, String msg) {
		mYjApp.setTag("PAY_RESULT", tradeStatus);
		// An empty message, as the queryTradeInfo branch passes, falls back to a generic failure
		// text.
		if (TextUtils.isEmpty(msg)) {
			mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
		} else {
			mYjApp.setTag("PAY_RESULT_MSG", msg);
		}
		BaseViewManager.loadView(mContext, 25);
		DialogUtils.dismissProgressDialog();
	}

	/**
	 * 延时重新查询订单状态，次数用完后进入失败页
	 */
	private void reQueryTrade() {
		if (count-- > 0) {
			// Posting on nextBtn runs the query on the UI thread after interval; its reply
			// re-enters handResponse.
			nextBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					queryStart = true;
					send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
				}
			}, interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			DialogUtils.dismissProgressDialog();
			BaseViewManager.loadView(mContext, 25);
		}
	}

	/**
	 * 立即查询订单状态，次数用完后进入失败页
	 */
	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo), true);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			DialogUtils.dismissProgressDialog();
			BaseViewManager.loadView(mContext, 25);
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * 请求结果返回
	 */
	@Override
	public void handResponse(int requestCode, String mainAction, JSONObject response, Throwable exception) {

		// Any other status code, or a transport exception, goes straight to super.
		if (requestCode == 200 && exception == null) {
			try {
				if ("validateBankCard".equals(mainAction)) {
					// response.get throws JSONException when resultCode is absent; the catch below
					// hands that error to super.
					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						// 获取短信验证码
						send(SdkClient.requestResendCode(mobileNo.getText().toString(), tradeDetailInfo.tradeNo));
					} else {
						showToast("请核对输入信息与银行卡信息是否一致");
					}

				} else if ("mobilePay".equals(mainAction)) {
					String resultCode = response.getString("resultCode");
					// This branch and the verify-code failure return early, so super.handResponse
					// is skipped for them; every other branch falls through to it.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						reQueryTradeNoDelay();
						return;
					} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
						DialogUtils.dismissProgressDialog();
						showToast(response.get("resultMessage").toString());
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						// Processing waits interval before polling, while success polls at once
						// through reQueryTradeNoDelay; both draw on count.
						reQueryTrade();
					} else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode)
							|| "DEDUCT_FAIL".equals(resultCode)) {
						gotoFailPage(resultCode, response.getString("resultMessage"));
					} else {
						DialogUtils.dismissProgressDialog();
						defaultDealWith(mainAction, response);
					}
				} else if ("getVerifyCode".equals(mainAction)) {
					/* 返回成功请倒计时显示 */
					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showToast("短信发送成功");
						time.start();
						isSendCode = true;
					} else {
						showToast("短信发送失败");
					}
				} else if ("queryTradeInfo".equals(mainAction)) {
					// This local copy shadows the field, so the field keeps the trade loaded at
					// creation and its tradeNo for further queries.
					TradeDetailInfo tradeDetailInfo = getGson().fromJson(response.toString(), TradeDetailInfo.class);
						if ("EXECUTE_SUCCESS".equals(tradeDetailInfo.getResultCode())) {
							if ("TRADE_FINISHED".equals(tradeDetailInfo.tradeStatus)) {
								gotoResultPage();
								DialogUtils.dismissProgressDialog();
							} else if (TradeStatusUtil.payFailStatus(tradeDetailInfo)) {
								gotoFailPage(tradeDetailInfo.tradeStatus, "");
							} else {
								reQueryTrade();
							}
						} else {
							// A failed query is retried like an unfinished trade, still limited by
							// count.
							reQueryTrade();
						}
				}
			} catch (JSONException e) {
				// Passing the parse error on lets super treat the reply as a failure.
				exception = e;
				e.printStackTrace();
			}
		}
		super.handResponse(requestCode, mainAction, response, exception);
	}

	/**
	 * 更新交易信息
	 */
	private void updateMoney() {
		TextView money = (TextView) findViewById(R.id.item_pay_money);
		money.setText("￥" + tradeDetailInfo.tradeAmount);
	}

	/**
	 * 更新收款方信息
	 */
	private void updateBank() {
		TextView cardNum = (TextView) findViewById(R.id.item_end);
		// Shows the last four digits, e.g. "6222001234" gives "(尾号 1234)"; the card number must
		// have at least four characters.
		cardNum.setText("(尾号 " + cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) + ")");

		TextView accountType = (TextView) findViewById(R.id.item_account_type);
		accountType.setText(SDKApplication.getCardType(cardBinInfo.cardType));

		TextView bankName = (TextView) findViewById(R.id.bank_name);
		bankName.setText(cardBinInfo.bankName);

	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_next) {
			// 下一步
			if (!isModifyInfo()) {
				mYjApp.setTag("bankAccountName", userName.trim());
				mYjApp.setTag("mobile", mobileNum);
				mYjApp.setTag("certNo", certNum);
				if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
					// Swaps the two halves of the four-digit entry, e.g. "1225" becomes "2512";
					// mValidDate is the snapshot, while the CVN is read from the field that
					// isModifyInfo has just found unchanged.
					String mValiTime = mValidDate.substring(2, 4) + mValidDate.substring(0, 2);
					send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, userName.trim(),
							mobileNum, certNum, cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType,
							mValiTime, mCvn_et.getText().toString(), false, "", mCaptchaNo, "", "", "", ""), true);
				} else {
					send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, userName.trim(),
							mobileNum, certNum, cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType, "", "",
							false, "", mCaptchaNo, "", "", "", ""), true);
				}

			}
		} else if (view.getId() == R.id.back_btn) {
			onBackPressed();
		} else if (view.getId() == R.id.item_bankno_clear) {
			bankAccountName.setText("");
			bankAccountName.requestFocus();

		} else if (view.getId() == R.id.item_certiticate_no_clear) {
			certNo.setText("");
			certNo.requestFocus();

		} else if (view.getId() == R.id.item_mobile_clear) {
			mobileNo.setText("");
			mobileNo.requestFocus();

		} else if (view.getId() == R.id.btn_get_code) {
			if (checkValid()) {
				String mCertificateNo = certNo.getText().toString();
				// Only a trailing lowercase x is upper-cased, e.g. "...123x" becomes "...123X",
				// and only for this validation request.
				if (mCertificateNo.endsWith("x")) {
					mCertificateNo = mCertificateNo.substring(0, mCertificateNo.length() - 1) + "X";
				}
				if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
					String mValiTime = mValidDate.substring(2, 4) + mValidDate.substring(0, 2);
					send(SdkClient.requestValidateBankCard(cardBinInfo.cardNo, mCertificateNo,
							bankAccountName.getText().toString().trim(), cardBinInfo.cardType,
							mobileNo.getText().toString(), mCvn, mValiTime, cardBinInfo.bankCode), false);
				} else {
					send(SdkClient.requestValidateBankCard(cardBinInfo.cardNo, mCertificateNo,
							bankAccountName.getText().toString().trim(), cardBinInfo.cardType,
							mobileNo.getText().toString(), "", "", cardBinInfo.bankCode), false);
				}

			}
		} else if (view.getId() == R.id.item_validtime_clear) {
			mValidDate_et.setText("");
			mValidDate_et.requestFocus();

		} else if (view.getId() == R.id.item_cvn_clear) {
			mCvn_et.setText("");
			mCvn_et.requestFocus();

		}
	}

	/**
	 * 创建完成初始化相应的控件
	 */
	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		// Both tags must be set before this view loads, because these fields are dereferenced
		// below without a null check.
		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		nextBtn = findViewById(R.id.btn_next);
		// 设置主题色
		int color2 = ResLoader.getColor(R.color.btn_pressed);
		int dim = ResLoader.getDim(R.string.file_denied);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, dim, color2, color2, null));
		nextBtn.setOnClickListener(this);
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		TextView shopName = (TextView) findViewById(R.id.receive_shop_name);
		shopName.setText(tradeDetailInfo.sellerRealName);

		// 获取验证码
		mCaptchaTv = (TextView) findViewById(R.id.btn_get_code);
		mCaptchaTv.setOnClickListener(this);
		// 60 s in total with 1 s ticks; it is started only when the SMS request succeeds.
		time = new TimeCount(60000, 1000);
		// 初始化信用卡需要输入信息
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			findViewById(R.id.item_vaildtime).setVisibility(View.VISIBLE);
			validtime_clear = (ImageView) findViewById(R.id.item_validtime_clear);
			cvn_clear = (ImageView) findViewById(R.id.item_cvn_clear);
			mValidDate_et = (EditText) findViewById(R.id.et_vaildtime);
			mCvn_et = (EditText) findViewById(R.id.et_cvn);
			validtime_clear.setOnClickListener(this);
			cvn_clear.setOnClickListener(this);
			mValidDate_et.addTextChangedListener(new TextClearUtil(mValidDate_et, validtime_clear));
			mCvn_et.addTextChangedListener(new TextClearUtil(mCvn_et, cvn_clear));
		}
		// 初始化用户基本信息和收款方信息
		updateBank();
		updateMoney();
		setOutOrderID();

		ImageView bankName_clear = (ImageView) findViewById(R.id.item_bankno_clear);
		idcard_clear = (ImageView) findViewById(R.id.item_certiticate_no_clear);
		mobile_clear = (ImageView) findViewById(R.id.item_mobile_clear);
		bankAccountName = (EditText) findViewById(R.id.et_bankno);
		certNo = (EditText) findViewById(R.id.et_certiticate_no);
		mobileNo = (EditText) findViewById(R.id.et_mobile);
		// TextClearUtil ties each field to its clear icon; a tap on the icon reaches onClick,
		// which empties the field and focuses it.
		bankAccountName.addTextChangedListener(new TextClearUtil(bankAccountName, bankName_clear));
		certNo.addTextChangedListener(new TextClearUtil(certNo, idcard_clear));
		mobileNo.addTextChangedListener(new TextClearUtil(mobileNo, mobile_clear));
		bankName_clear.setOnClickListener(this);
		idcard_clear.setOnClickListener(this);
		mobile_clear.setOnClickListener(this);

	}

	private void setOutOrderID() {
		TextView orderId = (TextView) findViewById(R.id.item_order_id);

		orderId.setText((String) mYjApp.getTag("kYjParamOutOrderID"));

	}

	private ImageView validtime_clear;
	private ImageView cvn_clear;
	private ImageView idcard_clear;
	private ImageView mobile_clear;
	private String _CertNum;
	private String _UserName;
	private String _mMobileNum;
	private String _mValidDate;
	private String _mCvn;

	/**
	 * 判断用户信息是否被修改
	 */
	private boolean isModifyInfo() {
		// The current values are read before validation, so the comparison below uses what is on
		// screen now.
		boolean modifyInfo = false;
		_UserName = bankAccountName.getText().toString().trim();
		_CertNum = certNo.getText().toString();
		_mMobileNum = mobileNo.getText().toString();
		if (!baseValide()) {
			modifyInfo = true;
			return modifyInfo;
		}
		mCaptchaNo = ((EditText) findViewById(R.id.et_verify)).getText().toString().trim();
		if (TextUtils.isEmpty(mCaptchaNo)) {
			showToast("请输入验证码");
			modifyInfo = true;
			return modifyInfo;
		}
		// The code-entered check runs before this one, so an empty code field is reported first.
		if (!isSendCode) {
			showToast("请先获取验证码");
			modifyInfo = true;
			return modifyInfo;
		}
		// Any difference from the snapshot, e.g. a changed mobile number, means the code was sent
		// for other data, so payment is blocked until a new code is requested; expiry and CVN join
		// the comparison only for cards that need them.
		if (TextUtils.equals(_CertNum, certNum) && TextUtils.equals(_UserName, userName)
				&& TextUtils.equals(_mMobileNum, mobileNum)) {
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				_mCvn = mCvn_et.getText().toString();
				_mValidDate = mValidDate_et.getText().toString();
				modifyInfo = TextUtils.equals(_mCvn, mCvn) && TextUtils.equals(_mValidDate, mValidDate) ? false : true;
				if (modifyInfo) {
					showToast("您已修改信息，请重新发送验证码");
				}
			}

		} else {
			showToast("您已修改信息，请重新发送验证码");
			modifyInfo = true;
		}

		return modifyInfo;
	}
}
