/*
 * Collects what is needed to bind the bank card held in the shared "bankBinInfo" tag: real name
 * and ID number when no real name is stored yet, expiry and CVV when the card type needs them, a
 * mobile number, an SMS code and, when PWD_FLAG is "0", a new payment password. Tapping the
 * captcha button validates and snapshots the inputs, then sends mobileAddBankCards. A successful
 * reply stores pactNo and starts the 60-second resend countdown. The confirm button re-checks the
 * inputs against that snapshot before sending mobileConfirmBind. A confirmed bind triggers a
 * bound-card query whose result is cached in shared tags before the next view loads.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.R;

import com.google.gson.reflect.TypeToken;
import com.brivofen.core.PluginConstants;
import com.dorrafen.json.JsonReadException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.BindCardInfo;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroYijiInputMoreView extends BaseView {

	/**
	 * Action name that handResponse matches to route the bound-card query reply to
	 * onMpayPFQueryBindCards.
	 */
	private static final String	MPAY_PFQUERY_BIND_CARDS	= "mpayPFQueryBindCards";
	TradeDetailInfo				tradeInfo;
	TextView					mCaptchaTv;
	View						nextBtn;
	private EditText			mCaptchaEt;
	EditText					mPwdEt;
	private EditText			mUserNameEt;
	private EditText			mCertNoEt;
	ImageView					mPwdClearImg;
	private TimeCount			time;
	CardBinInfo					cardBinInfo;
	private EditText			mobile;
	private EditText			validDate;
	private EditText			cvv;
	private String				mUserName;
	private String				mCertNo;
	private String				mValidate;
	private String				mCvv;
	private String				mMobile;
	/**
	 * Read once in onCreateDone with default "0"; "0" means a payment password must be set here
	 * and decides both the password row's visibility and the password checks in isModifyInfo.
	 */
	private String				pwdFlag;
	/**
	 * Signing contract number from a successful mobileAddBankCard reply; reset to null before each
	 * such reply is parsed, so a failed or malformed reply cannot leave an older value behind.
	 */
	private String				pactNo;
	/**
	 * Underscore fields hold the inputs read at confirm time; isModifyInfo compares them with the
	 * unprefixed snapshot taken by checkValid when the code was requested.
	 */
	private String				_mMobile;
	private String				_mCvv;
	private String				_mValidate;
	private String				_mUserName;
	private String				_mCertNo;
	private ImageView			mobile_clear;
	private ImageView			validDate_clear;
	private ImageView			cvv_clear;
	private ImageView			mUserNameClearImg;
	private ImageView			mCertNoClearImg;
	private String				mCaptcha;
	private boolean				isSendCode;
	/**
	 * Set true only alongside a non-null pactNo and false on a failed add-card reply; the confirm
	 * button refuses to bind unless both hold.
	 */
	private boolean				couldBindCard	= false;

	public MacroYijiInputMoreView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(com.welbebex.android.R.mipmap.bg_mycoupon_separator);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		nextBtn = findViewById(R.id.next_step_button);
		int color = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(com.welbebex.android.R.string.file_denied), color, color, null));
		nextBtn.setOnClickListener(this);
		// Must be read before updateTrip and updateBank, which dereference its limits and card
		// number.
		cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		mCaptchaTv = (TextView) findViewById(R.id.captcha_tv);
		mCaptchaTv.setOnClickListener(this);
		mCaptchaEt = (EditText) findViewById(R.id.captcha_et);
		mUserNameEt = (EditText) findViewById(R.id.limit_user_name_et);
		mCertNoEt = (EditText) findViewById(R.id.cert_no_et);
		mPwdClearImg = (ImageView) findViewById(R.id.pwd_clear_img);

		findViewById(R.id.back_img).setOnClickListener(this);
		// Created before any request is sent, because the add-card success handler calls
		// time.start().
		time = new TimeCount(this, 60000L, 1000L);
		// Only this branch loads tradeInfo, which sendMessage and the validateBankCard handler
		// read. Both branches show the date/CVV row when isNeedValidDate holds.
		if (!mYjApp.getTag("1").equals("2")) {
			tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				findViewById(R.id.date_cvv_rly).setVisibility(View.VISIBLE);
			}
			updateTrip();
		} else {
			if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
				findViewById(R.id.date_cvv_rly).setVisibility(View.VISIBLE);
			}
			updateTrip();
		}

		// A missing tag defaults to "0", so the password row is shown unless the flag says
		// otherwise.
		pwdFlag = mYjApp.getTag("PWD_FLAG", "0").toString();

		mPwdEt = (EditText) findViewById(R.id.pwd_et);
		if (pwdFlag.equals("0")) {
			findViewById(R.id.pwd_rly).setVisibility(View.VISIBLE);
			mPwdClearImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPwdEt.setText("");
				}
			});
		}
		// 需要实名认证

		if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
			findViewById(R.id.limit_user_information).setVisibility(View.VISIBLE);
		}

		updateBank();

		mUserNameClearImg = (ImageView) findViewById(R.id.user_name_clear_img);
		mCertNoClearImg = (ImageView) findViewById(R.id.cert_no_clear_img);

		mobile = (EditText) findViewById(R.id.mobile_et);
		validDate = (EditText) findViewById(R.id.valid_date_et);
		cvv = (EditText) findViewById(R.id.cvv_et);
		mobile_clear = (ImageView) findViewById(R.id.mobile_clear);
		validDate_clear = (ImageView) findViewById(R.id.valid_date_clear);
		cvv_clear = (ImageView) findViewById(R.id.cvv_clear);
		mobile.addTextChangedListener(new TextClearUtil(mobile, mobile_clear));
		validDate.addTextChangedListener(new TextClearUtil(validDate, validDate_clear));
		cvv.addTextChangedListener(new TextClearUtil(cvv, cvv_clear));
		mCertNoEt.addTextChangedListener(new TextClearUtil(mCertNoEt, mCertNoClearImg));
		mUserNameEt.addTextChangedListener(new TextClearUtil(mUserNameEt, mUserNameClearImg));
		mobile_clear.setOnClickListener(this);
		validDate_clear.setOnClickListener(this);
		cvv_clear.setOnClickListener(this);
		mUserNameClearImg.setOnClickListener(this);
		mCertNoClearImg.setOnClickListener(this);
	}

	/**
	 * Checks run in screen order and stop at the first failure with a toast. Name and ID are
	 * required only while no real name is stored, and the ID must be exactly 18 characters. Expiry
	 * must be 4 characters and CVV 3 or 4 characters, but only for cards that need them. The
	 * mobile number is always required and must be exactly 11 characters.
	 */
	private boolean baseValid() {
		if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
			if (TextUtils.isEmpty(mUserNameEt.getText().toString())) {
				showToast("请输入真实姓名");
				return false;
			}

			if (TextUtils.isEmpty(mCertNoEt.getText().toString())) {
				showToast("请输入身份证号码");
				return false;
			}
			
			if (mCertNoEt.getText().toString().length() != 18) {
				showToast("身份证号码长度不合法");
				return false;
			}
		}

		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			if (TextUtils.isEmpty(validDate.getText().toString())) {
				showToast("请输入有效期");
				return false;
			}

			if (validDate.getText().toString().length() != 4) {
				showToast("请输入4位有效期");
				return false;
			}

			if (TextUtils.isEmpty(cvv.getText().toString())) {
				showToast("请输入cvn2号");
				return false;
			}

			if (cvv.getText().toString().length() != 3 && cvv.getText().length() != 4) {
				showToast("请输入3位或4位cvn2号");
				return false;
			}
		}

		if (TextUtils.isEmpty(mobile.getText().toString())) {
			showToast("请输入手机号");
			return false;
		} else {
			if (mobile.getText().toString().length() != 11) {
				showToast("手机号码不合法");
				return false;
			}
		}
		return true;

	}

	/**
	 * Takes the snapshot that isModifyInfo later compares against. mValidate and mCvv are only
	 * refreshed for cards needing them and otherwise keep their earlier values, null by default.
	 */
	private boolean checkValid() {
		// 校验数据的合法性
		if (!baseValid()) {
			return false;
		}
		// 如果有有效期和cvv2需添加
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			mValidate = validDate.getText().toString();
			mCvv = cvv.getText().toString();
		}
		
		mMobile = mobile.getText().toString();
		mUserName = mUserNameEt.getText().toString();
		mCertNo = mCertNoEt.getText().toString();
		return true;
	}

	/**
	 * Static nested class holding an explicit view reference, used to drive the captcha button's
	 * countdown text and enabled state.
	 */
	static class TimeCount extends CountDownTimer {

		private MacroYijiInputMoreView	view;

		public TimeCount(MacroYijiInputMoreView view, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.view = view;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			view.mCaptchaTv.setText("重新获取");
			view.mCaptchaTv.setEnabled(true);
			view.mCaptchaTv.setBackgroundColor(0xff41a62e);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			view.mCaptchaTv.setEnabled(false);
			view.mCaptchaTv.setBackgroundColor(0xff292723);
			StringBuilder sb = new StringBuilder();
			// Whole seconds left, e.g. 59400 ms becomes "59秒"; the button stays disabled while
			// ticks arrive.
			sb.append(millisUntilFinished / 1000);
			sb.append("秒");
			view.mCaptchaTv.setText(sb.toString());
		}
	}

	/**
	 * Stops the countdown early and restores the captcha button to its initial enabled text and
	 * colour.
	 */
	private void cancelCountDownTimer() {
		if (time != null) {
			time.cancel();
			mCaptchaTv.setEnabled(true);
			mCaptchaTv.setText("获取验证码");
			mCaptchaTv.setBackgroundColor(0xff41a62e);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_step_button) {// 确认绑卡请求

			// isModifyInfo returns true when submission must be blocked, so the bind request is
			// built only when it returns false.
			if (!isModifyInfo()) {
				((EditText) findViewById(R.id.mobile_et)).getText().toString().trim();
				// A captcha step that failed or was never answered leaves pactNo null or
				// couldBindCard false, so the bind is refused with a toast instead of being sent.
				if (pactNo != null && couldBindCard) {
					String userId = (String) mYjApp.getTag(Constant.PARAM_USERID);
					String partnerId = (String) mYjApp.getTag("partnerId");
					String mobileConfirmBind = SdkClient.mobileConfirmBind(pactNo,
							mCaptchaEt.getText().toString(), mPwdEt.getText().toString(), userId, partnerId);
					send(mobileConfirmBind, true);
				} else {
					showToast("申请签约失败，请验证输入信息");
				}

			}

		} else if (v.getId() == R.id.back_img) {
			onBackPressed();
		} else if (v.getId() == R.id.mobile_clear) {
			// 清空手机号
			mobile.setText("");
			mobile.requestFocus();
		} else if (v.getId() == R.id.captcha_tv) {
			// 获取验证码
			if (checkValid()) {// 检测信息是否是正确的
				// Only a fully valid form is snapshotted and sent; checkValid refreshes the fields
				// that isModifyInfo later compares.
				sendMessage();
			}
		} else if (v.getId() == R.id.valid_date_clear) {
			// 清空validDate
			validDate.setText("");
			validDate.requestFocus();
		} else if (v.getId() == R.id.cvv_clear) {
			// 清空cvv
			cvv.setText("");
			cvv.requestFocus();
		} else if (v.getId() == R.id.cert_no_clear_img) {
			mCertNoEt.setText("");
			mCertNoEt.requestFocus();
		} else if (v.getId() == R.id.user_name_clear_img) {
			mUserNameEt.setText("");
			mUserNameEt.requestFocus();
		}
	}

	/**
	 * Returns true, after showing a toast, when confirming must not go ahead. That covers failed
	 * base checks, no code requested yet, an empty code, or a missing password or one outside 8–16
	 * characters when a password is required. It also covers any field that differs from the
	 * snapshot taken when the code was sent. On success it stores the snapshot mobile in the
	 * "mobile" tag.
	 */
	public boolean isModifyInfo() {
		_mCvv = ((EditText) findViewById(R.id.cvv_et)).getText().toString();
		_mValidate = ((EditText) findViewById(R.id.valid_date_et)).getText().toString();
		_mMobile = ((EditText) findViewById(R.id.mobile_et)).getText().toString();
		_mUserName =((EditText) findViewById(R.id.limit_user_name_et)).getText().toString();
		_mCertNo = ((EditText) findViewById(R.id.cert_no_et)).getText().toString();

		if (!baseValid()) {
			return true;
		}
		// 是否点击过获取验证码
		if (!isSendCode) {
			showToast("请先获取验证码");
			return true;
		}
		if (TextUtils.isEmpty(mCaptchaEt.getText().toString())) {
			showToast("请输入验证码");
			return true;
		}

		if (pwdFlag.equals("0") && TextUtils.isEmpty(mPwdEt.getText())) {
			showToast("请设置支付密码");
			return true;
		}

		if (pwdFlag.equals("0") && (mPwdEt.getText().length() < 8 || mPwdEt.getText().length() > 16)) {
			showToast("支付密码长度限制：8-16位");
			return true;
		}

		// Expiry and CVV are compared only for cards that need them, because only then does
		// checkValid snapshot them.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)
				&& ((!TextUtils.equals(_mCvv, mCvv)) || (!TextUtils.equals(_mValidate, mValidate)))) {
			showToast("您已经修改了信息，请重新发送短信验证码");
			return true;
		}
		if (!TextUtils.equals(_mMobile, mMobile)) {
			showToast("您已经修改了信息，请重新发送短信验证码");
			return true;
		}
		if (!TextUtils.equals(_mCertNo, mCertNo)) {
			showToast("您已经修改了信息，请重新发送短信验证码");
			return true;
		}
		if (!TextUtils.equals(_mUserName, mUserName)) {
			showToast("您已经修改了信息，请重新发送短信验证码");
			return true;
		}

		mYjApp.setTag("mobile", mMobile);
		return false;
	}

	/**
	 * The typed expiry is month-then-year and is swapped before sending. For example, "1225"
	 * becomes "25" + "12" = "2512". An empty expiry is sent as an empty string.
	 */
	private void sendMessage() {
		mCaptchaEt.setText("");
		String tmpValidate = "";
		if (!TextUtils.isEmpty(mValidate)) {
			tmpValidate = mValidate.substring(2, 4) + mValidate.substring(0, 2);
		}
		String mobile = ((EditText) findViewById(R.id.mobile_et)).getText().toString().trim();
		String partnerId = (String) mYjApp.getTag("partnerId");
		String buyerId = tradeInfo.buyerId;
		String cardNo = cardBinInfo.cardNo;
		String certNo = mCertNoEt.getText().toString();
		// A trailing lowercase "x" in the ID number is upper-cased, e.g. "...123x" becomes
		// "...123X"; other characters are sent as typed.
		if (certNo.endsWith("x")) {
			certNo = certNo.substring(0, certNo.length() - 1) + "X";
		}
		// Cards that do not need expiry and CVV get empty strings for both instead of whatever the
		// fields contain.
		if (CardTypeUtil.isNeedValidDate(cardBinInfo)) {
			send(SdkClient.mobileAddBankCards(partnerId, buyerId, cardNo, mobile, mCvv, tmpValidate,
					mUserNameEt.getText().toString(), certNo));
		} else {
			send(SdkClient.mobileAddBankCards(partnerId, buyerId, cardNo, mobile, "", "",
					mUserNameEt.getText().toString(), certNo));
		}
	}

	@Override
	public void handResponse(int requestCode, String action, JSONObject response, Throwable error) {
		if (requestCode == 200 && error == null) {
			if ("validateBankCard".equals(action)) {
				try {
					if (ResponseStatusUtil.isResponseSuccess(response.optString("resultCode"))) {
						send(SdkClient.requestResendCode(mobile.getText().toString(), tradeInfo.tradeNo));
					} else {
						showToast(response.get("resultMessage").toString());
					}
				} catch (JSONException e) {
					// The parse failure is passed on as the error argument to the base handler
					// call at the end of this method.
					error = e;
					e.printStackTrace();
				}
			}

			// This is a separate if rather than an else-if, so a reply falls through to the chain
			// below after the validateBankCard check.
			if ("mobileAddBankCard".equals(action)) {
				JSONObject result = response;
				String resultCode = null;
				String resultMessage = null;
				pactNo = null;
				try {
					// getString throws when a key is missing, which leaves the remaining values
					// null. A reply without pactNo therefore counts as a failure even when
					// resultCode is "EXECUTE_SUCCESS".
					resultCode = result.getString("resultCode");
					resultMessage = result.getString("resultMessage");
					pactNo = result.getString("pactNo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("EXECUTE_SUCCESS".equals(resultCode) && pactNo != null) {
					time.start();
					isSendCode = true;
					couldBindCard = true;
				} else {
					// A missing or empty message falls back to a generic signing-failed text so
					// the user always sees a toast.
					if (TextUtils.isEmpty(resultMessage)) {
						resultMessage = "申请签约失败";
					}
					couldBindCard = false;
					showToast(resultMessage);
				}
			} else if ("mobileConfirmBind".equals(action)) {
				if (!ResponseStatusUtil.isResponseSuccess(response.optString("resultCode"))) {
					// A failed bind returns here, so the base handleResponse call at the end of
					// this method is skipped for this case.
					DialogUtils.dismissProgressDialog();
					if (TextUtils.isEmpty(response.optString("resultMessage"))) {
						showToast("保存银行卡失败");
						return;
					}
					showToast(response.optString("resultMessage"));
					return;
				} else {
					// 需要实名认证
					if (TextUtils.isEmpty(mYjApp.getTag(Constant.PARAM_REALNAME, "").toString())) {
						mYjApp.setTag(Constant.PARAM_REALNAME, mUserNameEt.getText().toString());
						mYjApp.setTag("certNo", mCertNoEt.getText().toString());
					}
					send(SdkClient.mpayPFQueryBindCards(mYjApp.getTag("userId").toString(), mYjApp
							.getTag("kYjParamPartnerID").toString()));
				}
			} else if (MPAY_PFQUERY_BIND_CARDS.equals(action)) {
				onMpayPFQueryBindCards(response);
			}

		}
		super.handResponse(requestCode, action, response, error);
	}

	/**
	 * On success the card list in "cardList" is parsed with Gson and cached in "bindBank", and
	 * "pwdFlag" is stored as PWD_FLAG. The stored real name and ID are replaced only when
	 * certifyStatus is "A". The next view is then loaded. A parse failure is only printed, so no
	 * view change happens.
	 */
	private void onMpayPFQueryBindCards(JSONObject response) {
		if (!ResponseStatusUtil.isResponseSuccess(response.optString("resultCode"))) {
			if (TextUtils.isEmpty(response.optString("resultMessage"))) {
				showToast("发生未知异常");
			} else {
				showToast(response.optString("resultMessage"));
			}
		} else {
			List<BindCardInfo> list;
			try {
				list = (List<BindCardInfo>) getGson().fromJson(response.getJSONArray("cardList").toString(),
						new TypeToken<List<BindCardInfo>>() {
						}.getType());
				response.getString("resultCode");

				mYjApp.setTag("bindBank", list);
				String realName = response.optString("realName");
				String certNo = response.optString("certNo");
				String certifyStatus = response.optString("certifyStatus");
				if (certifyStatus.equals("A")) {
					mYjApp.setTag(Constant.PARAM_REALNAME, realName);
					mYjApp.setTag("certNo", certNo);
				}

				String resultCode = response.optString("pwdFlag");
				mYjApp.setTag("PWD_FLAG", resultCode);
				BaseViewManager.loadView(mContext, 11, 1);
			} catch (JsonReadException | JSONException e2) {
				e2.printStackTrace();
			}
		}
	}

	private void updateBank() {
		TextView cardNumTV = (TextView) findViewById(R.id.bank_cardno_tv);
		// Shows the last four digits, e.g. card number "6222021234567890" shows "(尾号7890)"; a card
		// number shorter than four characters would throw here.
		cardNumTV.setText("(尾号" + cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) + ")");
		TextView cardTypeTV = (TextView) findViewById(R.id.bank_type_tv);
		cardTypeTV.setText(SDKApplication.getCardType(cardBinInfo.cardType));
		TextView bankNameTV = (TextView) findViewById(R.id.bank_name_tv);
		bankNameTV.setText(cardBinInfo.bankName);
	}

	private void updateTrip() {
		TextView tripTv = (TextView) findViewById(R.id.tv_trip);
		// Fills the format string with the card's single-transaction and daily limits, in that
		// order.
		String trip = String.format(ResLoader.getString(R.dimen.abc_dialog_fixed_height_major),
				cardBinInfo.singleMaxAmount, cardBinInfo.dailyMaxAmount);
		tripTv.setText(trip);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PluginConstants.NFC_REQUEST_CODE) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String result = extras.getString("result"); // 返回信息
				int code = extras.getInt("code"); // 返回码
				String resultData = extras.getString("data");

				// A result only counts when the code is 0 and the result text equals the success
				// text exactly. The "bankno" value from the JSON in "data" is then written into
				// the card number field. Any other outcome, including unparsable data, shows the
				// same failure toast.
				if (code == 0 && result.equals("认证成功")) {
					try {
						JSONObject jsonObject = new JSONObject(resultData);
						String bankNo = jsonObject.getString("bankno");
						jsonObject.getString("outOrderId");
						((EditText) findViewById(R.id.bank_cardno_tv)).setText(bankNo);
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("NFC获取信息失败");
					}
				} else {
					showToast("NFC获取信息失败");
				}
			}
		}
	}

}
