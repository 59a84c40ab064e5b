/*
 * Drives SMS verification before continuing to page 16. The page runs one of two request flows,
 * chosen by comparing the value stored under "1" with "2". The first flow requests and validates a
 * code against the trade number. The second sends and verifies a captcha whose id is stored in the
 * app. initViews masks the mobile number, starts a 60-second countdown and sends the first
 * request. It also registers a content observer on the SMS provider and passes it the code input.
 * onRequestResult handles four service names and hands any JSON parse error on to the base
 * handler. The observer is unregistered on both goBack and onHide.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.common.CardUtils;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class SmsVerifyPage extends BasePage {

	private TradeDetailInfo tradeDetail;
	private CardBindInfo cardInfo;
	private EditText codeInput;
	private View submitView;
	Button resendButton;
	/**
	 * Started on init, on a resend click and on each successful send. resetResendButton cancels
	 * it.
	 */
	private SmsVerifyCodeTimer countDownTimer;
	
	private SmsVerifyCodeObserver smsObserver;

	public SmsVerifyPage(BaseActivity activity) {
		super(activity);
	}

	/**
	 * 卸载短信观察者
	 */
	private void unregisterSmsObserver(){
		// The null check covers leaving the page before initViews has created the observer.
		if(smsObserver != null){
			getContext().getContentResolver().unregisterContentObserver(smsObserver);
		}
	}
	
	
	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.btn_main_activities_default);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		submitView = findViewById(R.id.button_submit);
		submitView.setOnClickListener(this);
		final int bgColor = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
		submitView.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), bgColor, bgColor, null));
		resendButton = (Button) findViewById(R.id.button_resend_code);
		resendButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding),
				0xFFA8A8A8, 0xFFA8A8A8,
				new int[] { 0xFFA8A8A8, 0xFFC3C3C3, 0xFFA8A8A8 }));
		codeInput = (EditText) findViewById(R.id.input_sms_code);
		final int codeInputStroke = ResLoader.getColor(R.string.cube_ptr_seconds_ago);
		codeInput.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), codeInputStroke, Color.WHITE, null));
		// The trade detail and bound card are read from the shared app store. The first flow needs
		// both.
		tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
		cardInfo = (CardBindInfo) app.get("current_bindBank");
		// back
		final View backButton = findViewById(R.id.button_top_back);
		backButton.setOnClickListener(this);
		//get mobileNo
		TextView mobileText = (TextView) findViewById(R.id.text_bind_mobile);
		String maskedMobile;
		// The value under "1" must be present, since equals is called on it.
		if(!app.get("1").equals("2")){
			// Keeps the first three and last four digits. For example, "12345678901" becomes
			// "123****8901", so the number needs at least four characters.
			maskedMobile = cardInfo.mobileNo.substring(0, 3) + "****" + cardInfo.mobileNo.substring(cardInfo.mobileNo.length() -4);
		}else{
			String mobileNo = app.get("mobileNo").toString();
			maskedMobile = mobileNo.substring(0, 3) + "****" + mobileNo.substring(mobileNo.length() -4);
		}
		
		mobileText.setText(String.format(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse), maskedMobile));
		// The timer is 60 * 1000 = 60000 ms in total and ticks every 1000 ms.
		countDownTimer = new SmsVerifyCodeTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
		findViewById(R.id.button_resend_code).setOnClickListener(this);
		findViewById(R.id.button_top_back).setOnClickListener(this);
		//获取验证码
		submitView.setEnabled(true);

		if(!app.get("1").equals("2")){
			postRequest(SdkClient.verifyCodeParams(cardInfo.mobileNo, tradeDetail.tradeNo));
		}else{
			Log.i("用户绑定手机号：", "resp-->" + app.get("mobileNo").toString());
			// The template carries a {captcha} placeholder for the code, and "MOBILE_NO" is the
			// type sent with the number.
			postRequest(SdkClient.smsCaptchaSendParams("MOBILE_NO", app.get("mobileNo").toString(),"尊敬的用户，你的本次绑卡的验证码为{captcha}"));
		}
		
		//注册短信观察者
		//获取输入框
		EditText smsCaptcha = (EditText) findViewById(R.id.input_sms_code);
		// getContext() must be a YijiPayActivity or this cast throws. The Handler is bound to the
		// current thread's looper.
		smsObserver = new SmsVerifyCodeObserver(this,(YijiPayActivity) getContext(), new Handler(), smsCaptcha);
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		
		
	}



	@Override
	public final void onRequestResult(int status, String service, JSONObject result, Throwable t) {
		// super is called last, so a JSONException caught below replaces t before the base handler
		// sees it.
		if (status == HttpStatus.SC_OK && t == null) {
			if ("validateVerifyCode".equals(service)) {
				try {
					Object resultCode = result.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						PageFactory.startPage(activity, 16);
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JSONException e) {
					// the parse error is handed on to the base handler
					t = e;
					e.printStackTrace();
				}
				// Dismisses the progress shown by postRequestWithProgress in the first flow's
				// submit.
				LoadingDialogs.dismissLoading();
			} else if ("getVerifyCode".equals(service)) {
				try {
					Object resultCode = result.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showToast("短信发送成功");
						// A successful send restarts the countdown, which blocks repeated resend
						// taps.
						countDownTimer.start();
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					t = e;
					e.printStackTrace();
				}
			} else if ("smsCaptchaSend".equals(service)) {
				try {
					Object resultCode = result.get("resultCode");

					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showToast("短信发送成功");
						// The captchaId is kept for verifySmsCaptcha in onClick. Without a
						// successful send it is absent there, and the user is asked to request a
						// code first.
						app.put("captchaId", result.get("captchaId"));
						countDownTimer.start();
					} else {
						// On a failed send, the countdown is cancelled and the button re-enabled
						// so the user can retry at once.
						resetResendButton();
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					t = e;
					e.printStackTrace();
				}
			} else if ("smsCaptchaVerify".equals(service)) {
				try {
					Object resultCode = result.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						PageFactory.startPage(activity, 16);
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JSONException e) {
					t = e;
					e.printStackTrace();
				}
				LoadingDialogs.dismissLoading();
			}
		}
		super.onRequestResult(status, service, result, t);
	}




	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.button_submit) {
			try {
				// Submitting stops the countdown and restores the resend button before the code is
				// checked.
				resetResendButton();
				String code = ((EditText) findViewById(R.id.input_sms_code)).getText().toString();
				// A code of only whitespace counts as empty. Otherwise the code is sent untrimmed.
				if (code.trim().length() == 0) {
					showToast("请输入验证码");
				} else {
					if(!app.get("1").equals("2")){
						postRequestWithProgress(SdkClient.validateVerifyCodeParams(tradeDetail.tradeNo, code), true);
					}else{
						Object captchaId = app.get("captchaId");
						if (captchaId == null) {
							showToast("请先获取验证码");
						} else {
							postRequest(SdkClient.smsCaptchaVerifyParams(captchaId.toString(), code));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (viewId == R.id.button_resend_code) {

			// The countdown starts before the request, so the button is blocked even if sending
			// fails.
			countDownTimer.start();
			try {
				if(!app.get("1").equals("2")){
					postRequest(SdkClient.verifyCodeParams(cardInfo.mobileNo, tradeDetail.tradeNo));
				}else{
					
					Log.i("用户绑定手机号：", "resp-->" + app.get("mobileNo").toString());
					postRequest(SdkClient.smsCaptchaSendParams("MOBILE_NO", app.get("mobileNo").toString(),"尊敬的用户，你的本次绑卡的验证码为{captcha}"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.button_top_back) {
			goBack();
		}
	}

	private void resetResendButton() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			resendButton.setEnabled(true);
			// setBackgroundColor replaces the drawable background set in initViews with flat
			// green.
			resendButton.setText("　获取验证码　 ");
			resendButton.setBackgroundColor(0xFF41A62E);

		}
	}

	@Override
	public final void goBack() {
		// Unregisters the SMS observer before the base class navigates away, so it does not keep
		// firing for a page that has left.
		unregisterSmsObserver();
		super.goBack();
	}


	@Override
	public final void onHide() {
		// Hiding unregisters the observer as well, covering exits that do not pass through goBack.
		unregisterSmsObserver();
		super.onHide();
	}




	
}
