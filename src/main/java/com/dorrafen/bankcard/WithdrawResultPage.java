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

/**
 * Shows the outcome stored in WITHDRAW_RESULT, sets the matching activity result and closes after
 * five seconds.
 */
@SuppressLint("ViewConstructor")
public class WithdrawResultPage extends BasePage {
	private View confirmButton;
	private TextView titleText;
	private TextView amountText;
	private TextView resultText;


	public WithdrawResultPage(BaseActivity activity) {
		super(activity);
	}


	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.bg_ic_my_sign);
	}


	@Override
	protected final void initViews() {
		super.initViews();
		confirmButton = findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.text_title);
		amountText = (TextView) findViewById(R.id.text_amount);
		resultText = (TextView) findViewById(R.id.text_result);

		// WITHDRAW_RESULT must be a String or absent; absent or empty falls to the unknown-error
		// branch. The amount is concatenated with "", so a missing value shows as "null"; it is
		// only displayed for success and processing.
		String withdrawResult = (String) app.get("WITHDRAW_RESULT");
		String withdrawMoney = app.get("WITHDRAW_MONEY") + "";

		if ("WITHDRAW_FAIL".equals(withdrawResult)) {
			resultText.setText("提现申请失败");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("尊敬的用户您好！抱歉，提现申请失败");
		    activity.setResult(ResultCodes.WITHDRAW_FAIL);
			
		} else if ("WITHDRAW_SUCCESS".equals(withdrawResult)) {
			resultText.setText("提现申请成功");
			resultText.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
			titleText.setText("尊敬的用户您好！您已申请提现成功");
			amountText.setText(withdrawMoney + "元");
			activity.setResult(ResultCodes.WITHDRAW_SUCCESS);

		} else if ("WITHDRAW_PROCESSING".equals(withdrawResult)) {
			resultText.setText("提现申请处理中");
			resultText.setTextColor(0xff1baccb);
			titleText.setText("尊敬的用户您好！您已申请提现成功");
			amountText.setText(withdrawMoney + "元");
			activity.setResult(ResultCodes.WITHDRAW_PROCESSING);
		} else if ("UN_CERTIFY".equals(withdrawResult)) {
			resultText.setText("实名认证");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("您还未上传身份证正反面照片进行强实名认证，暂不能提现，请尽快提交照片进行强实名认证！");
			activity.setResult(ResultCodes.WITHDRAW_DENIED);
		} else if ("WRONG_PASSWORD".equals(withdrawResult)) {
			resultText.setText("密码错误");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("尊敬的用户您好！密码错误，请重新输入");
			activity.setResult(ResultCodes.WITHDRAW_DENIED);
		} else if ("THREE_TIMES_ERROR".equals(withdrawResult)) {
			resultText.setText("3次密码错误");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("尊敬的用户您好！您15分钟内支付密码输错超过3次，24小时以后才可以进行操作！");
			activity.setResult(ResultCodes.WITHDRAW_DENIED);

		} else if ("USER_STATUS_ERROR".equals(withdrawResult)) {
			resultText.setText("账户异常");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("您的账户目前为冻结状态，暂不能提现，请联系示例钱包运营进行账户解冻！");
			activity.setResult(ResultCodes.ACCOUNT_ERROR);
		} else if ("USER_WRONG".equals(withdrawResult)) {
			resultText.setText("未激活");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("您的账户还未激活，暂不能操作，请尽快激活！");
			activity.setResult(ResultCodes.ACCOUNT_ERROR);
		} else {
			resultText.setText("未知错误");
			resultText.setTextColor(0xffe84a49);
			titleText.setText("尊敬的用户您好！抱歉，提现申请失败");
			activity.setResult(ResultCodes.FAILED);
		}
		
		LoadingDialogs.dismissLoading();
		// FinishTask runs 5000 ms later on confirmButton's handler. btn_ok and back finish
		// the activity immediately.
		confirmButton.postDelayed(new FinishTask(this), 5000);
		
		
	
	}





	@Override
	public final void goBack() {
		// Back finishes the whole activity rather than returning to the withdraw page.
		activity.finish();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_ok:

			activity.finish();

			break;
		}
	}

}
