/*
 * Lets a user ask to withdraw cash from the balance passed in the launching intent. onCreate asks
 * DistributionApi for the bound account. The reply comes back through EventBus as a
 * DistGetBindedBankListBean, which fills in the masked account, name and phone and stores the raw
 * phone for code requests. The code link asks for a verification code for that phone. The submit
 * button checks the amount and code and calls applyCash, and a successful DistApplyCashBean opens
 * the success screen and closes this one. Replies are handled only between onResume and onPause,
 * while the activity is registered.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.CashCodeCountDown;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistApplyCashBean;
import com.welbebex.lib.distribution.user.bean.DistGetApplyCashVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindedBankListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

import de.greenrobot.event.EventBus;

public class DistApplyCashActivity extends ApActivity implements View.OnClickListener {
	
	private TextView titleView;
	private RelativeLayout backView;
	private TextView rightView;
	private ImageView accountTypeView;
	private TextView balanceView;
	private EditText balanceEdit;
	private TextView accountView;
	private TextView accountTrueNameView;
	private TextView accountPhoneView;
	private TextView noticeTitleView;
	private TextView getCodeView; // 获取验证码
	private EditText verificationCodeEdit; // 验证码输入框

	/**
	 * Intent extra key for the balance string, which initViews reads and shows through
	 * ValidateUtil.formatPriceWithYuan.
	 */
	public static final String EXTRA_BALANCE = "BALANCE"; 
	private String balance;
	private long minCash;  // 允许体现的最小金额	
	private String phone ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_applycash_activity);	
		initViews();
		DistributionApi.getInstance(hostContext.getApplicationContext()).getBindedBankList();
	}
	
	private void initViews(){
		balanceView= (TextView) findViewById(R.id.accountBalanceTV);
		accountView= (TextView) findViewById(R.id.applyCashAccountTV);
		accountTrueNameView= (TextView) findViewById(R.id.applyCashAccountTrueNameTV);
		accountPhoneView= (TextView) findViewById(R.id.applyCashAccountTruePhoneTV);
		balanceEdit= (EditText) findViewById(R.id.applyCashBalanceET);
		accountTypeView= (ImageView) findViewById(R.id.applyCashAccountTypeIV);
		noticeTitleView= (TextView) findViewById(R.id.applyCashNoticeTitleTV);
		noticeTitleView.setText(Html.fromHtml(getString(R.string.dist_text_my_applycash_notice_title)));
		verificationCodeEdit=(EditText) findViewById(R.id.applyCashInputVerificationCodeET);
		getCodeView= (TextView) findViewById(R.id.applyCashGetVerificationCodeTV);
		balance= getIntent().getStringExtra(EXTRA_BALANCE);
		balanceView.setText(ValidateUtil.formatPriceWithYuan(balance));
	      
		//标题区
		titleView = (TextView) findViewById(R.id.titleTV);
		titleView.setText(getString(R.string.dist_text_my_applycash_title));
		backView = (RelativeLayout) findViewById(R.id.backBtn);
		rightView = (TextView) findViewById(R.id.rightTV);
		
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
	}
	
	/**
	 * Fills the account panel from the bound-account reply. errCode 0 shows masked details and
	 * keeps the raw phone for code requests. errCode 10086 shows the generic network-error string,
	 * and any other code shows the server's errMsg.
	 */
	public synchronized void onEvent(DistGetBindedBankListBean bean){
		if(bean.errCode==0){
			accountTrueNameView.setText(ValidateUtil.maskName(bean.obj.trueName));
			accountPhoneView.setText(ValidateUtil.maskPhone(bean.obj.phone));	
			phone = bean.obj.phone;
			minCash = ValidateUtil.parseLongOrZero(bean.obj.mincash);			
			String cardType=bean.obj.cardType;	
			// Card types "2" and "3" mask the card with maskTail and show their own icon. Every
			// other value, null included, is masked with maskBankCard.
			if("2".equals(cardType)){
				accountView.setText(ValidateUtil.maskTail(bean.obj.card));
				accountTypeView.setImageResource(R.mipmap.dist_ic_bank_zfb);				
			}else if("3".equals(cardType)){
				accountView.setText(ValidateUtil.maskTail(bean.obj.card));
				accountTypeView.setImageResource(R.mipmap.dist_ic_bank_wx);	
			}else{
				accountView.setText(ValidateUtil.maskBankCard(bean.obj.card));
				accountTypeView.setImageResource(R.mipmap.dist_ic_bank_yl);	
			}
		 }else{
			if(bean.errCode==10086){
				ToastUtil.showToast(this,getString(R.string.text_network_error));
			}else{
				ToastUtil.showToast(this,bean.errMsg);
			}
		 }
	
	}
	
	/**
	 * A zero errCode means the withdrawal was accepted, so the success screen starts and this
	 * activity finishes. Back therefore does not return to the filled form. Errors use the same
	 * 10086/errMsg split as the account reply.
	 */
	public synchronized void onEvent(DistApplyCashBean bean){
		if(bean.errCode==0){
			 Intent intent = new Intent(hostContext, DistApplyCashSuccessActivity.class);//跳转
			 startActivity(intent);
			 finish();
	    }else {
	    	if(bean.errCode==10086){
				ToastUtil.showToast(this,getString(R.string.text_network_error));
			}else{
				ToastUtil.showToast(this,bean.errMsg);
			}
		}			
	}
	
	// 获取验证码
	public synchronized void onEvent(DistGetApplyCashVerificationCodeBean bean) {
		if (bean.errCode == 0) {
			// errCode 0 counts as sent only when obj.cashVerify is also true. Only then does a
			// CashCodeCountDown start on the code link, running 60 seconds with 1-second ticks.
			if (bean.obj.cashVerify) {
				CashCodeCountDown countDownTimer = new CashCodeCountDown(
						hostContext, getCodeView, (60 * 1000), 1000);
				countDownTimer.start();
				ToastUtil.showToast(hostContext,
						getString(R.string.user_register_send_vcode_success));
			} else {
				ToastUtil.showToast(
						this,
						getString(R.string.user_register_send_vcode_failure));
			}

		} else if (bean.errCode == 10086) {
			ToastUtil.showToast(hostContext,
					getString(R.string.text_network_error));
		} else {
			ToastUtil.showToast(hostContext, bean.errMsg);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because registration starts here and ends in onPause, replies that arrive while another
		// screen covers this one are not delivered here.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
		
	
	@Override
	public void onClick(View v) {
		if(v==backView){
			finish();
		}else if(v==rightView){
			 // Checks run in order: empty amount, unparsable amount, empty code. The first failure
			 // shows a warning, and nothing is sent.
			 String applyValueValueString =balanceEdit.getText().toString().trim();			 
			 if(TextUtils.isEmpty(applyValueValueString)){
				 ToastUtil.showWarning(hostContext,getString(R.string.user_login_cash_null));
			 	}else {
			 		String applyBlanceValueString= balance;
			 		Float blanceFloat = applyBlanceValueString == null ? 0f : Float.parseFloat(applyBlanceValueString);
					double applyValue;
					try {
						Float tempApplyValue = Float.parseFloat(applyValueValueString);
						// The amount is sent in hundredths, rounded down. "12.345" moves to
						// 1234.5, FLOOR at scale 0 gives 1234, and applyCash receives "1234". Text
						// that Float or BigDecimal cannot parse is caught below and handled like
						// an empty amount.
						applyValue =new BigDecimal(applyValueValueString).movePointRight(2).setScale(0, RoundingMode.FLOOR).doubleValue(); // 向下取整					
					} catch (NumberFormatException e) {
						ToastUtil.showWarning(hostContext,getString(R.string.user_login_cash_null));
						return;
					}
			           
			 	String mVerificationCode = verificationCodeEdit.getText().toString().trim(); // 用户输入的验证码
				if (TextUtils.isEmpty(mVerificationCode)) {
					ToastUtil
							.showWarning(hostContext,
									getString(R.string.dist_user_bind_bank_empty_verification_code));
				} else {
					DistributionApi.getInstance(hostContext.getApplicationContext()).applyCash((int) applyValue+"",mVerificationCode);
		       }
	
			}	
			
		}else if(v==getCodeView){// 获取验证码点击		
			// phone is filled only by a successful bound-account reply, so until then this link
			// shows a phone warning instead of asking for a code.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showWarning(hostContext,
						getString(R.string.address_judge_phone));
			} else {
				DistributionApi.getInstance(hostContext.getApplicationContext())
						.getApplyCashVerificationCode(phone);
			}

		}
		
	}
	
	
		
	
}
