/*
 * Shows the outcome of a withdrawal request on a result page. When the view is created it reads
 * the status string under tag WITHDRAW_RESULT and the amount under WITHDRAW_MONEY from the shared
 * app object. It then sets the title, notice text, amount and the activity result code. It also
 * dismisses the progress dialog and schedules the activity to close five seconds later. The
 * confirm button and back key close it sooner.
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
 * 宏付提现成功页面
 */
@SuppressLint("ViewConstructor")
public class MacroWithDrawOkView extends BaseView {

	/**
	 * Bound in onCreateDone; these are null until that runs, so nothing may touch them earlier.
	 */
	View nextBtn;
	TextView noticeText = null;
	TextView amountText = null;
	TextView msgtitle = null;

	public MacroWithDrawOkView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_discovery_cover_7);
	}

	@Override
	public void onBackPressed() {
		// Back only closes the hosting activity, which keeps whatever result code onCreateDone
		// already set.
		mContext.finish();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.yiji_myn_confirm_btn) {
			mContext.finish();
		}
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = this.findViewById(R.id.yiji_myn_confirm_btn);
		nextBtn.setOnClickListener(this);
		noticeText = (TextView) findViewById(R.id.yiji_myn_trip_txt);
		amountText = (TextView) findViewById(R.id.yiji_myn_trip_txt2);
		msgtitle = (TextView) findViewById(R.id.yiji_myn_msgtitle);

		String status;
		// The tag is cast to String, so a non-String value throws here; a null status reaches the
		// final else branch.
		status = (String) mYjApp.getTag("WITHDRAW_RESULT");
		// Appending "" turns any tag value into text, so a missing tag becomes the word null, e.g.
		// shown as "null元".
		String money=mYjApp.getTag("WITHDRAW_MONEY") + "";
		
		// Calling equals on the literal rather than on status keeps a null status from throwing.
		if ("WITHDRAW_FAIL".equals(status)) { 
			/** 失败 */
			msgtitle.setText("提现申请失败");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("尊敬的用户您好！抱歉，提现申请失败");
			mContext.setResult(Constant.WITHDRAW_FAILURE);
		} else if ("WITHDRAW_SUCCESS".equals(status)) {/** 成功 */
			msgtitle.setText("提现申请成功");
			msgtitle.setTextColor(ResLoader.getColor(R.color.yiji_sdk_color_bottom));
			noticeText.setText("尊敬的用户您好！您已申请提现成功");
			// Only the success and processing branches fill in the amount; the other branches
			// leave amountText as the layout sets it.
			amountText.setText(money+ "元");
			mContext.setResult(Constant.WITHDRAW_SUCCESS);
		} else if ("WITHDRAW_PROCESSING".equals(status)) { /** 处理中 */
			msgtitle.setText("提现申请处理中");
			msgtitle.setTextColor(0xff1baccb);			
			noticeText.setText("尊敬的用户您好！您已申请提现成功");
			amountText.setText(money+ "元");
			mContext.setResult(Constant.WITHDRAW_PROCESSING);
		} else if ("UN_CERTIFY".equals(status)) {/** 未认证 */
			msgtitle.setText("实名认证");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("您还未上传身份证正反面照片进行强实名认证，暂不能提现，请尽快提交照片进行强实名认证！");
			mContext.setResult(Constant.UN_CERTFY);
		} else if ("WRONG_PASSWORD".equals(status)) { /** 密码错误 */
			msgtitle.setText("密码错误");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("尊敬的用户您好！密码错误，请重新输入");
			mContext.setResult(Constant.UN_CERTFY);
		} else if ("THREE_TIMES_ERROR".equals(status)) { /** 3次密码错误**/
			msgtitle.setText("3次密码错误");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("尊敬的用户您好！您15分钟内支付密码输错超过3次，24小时以后才可以进行操作！");
			mContext.setResult(Constant.UN_CERTFY);
		} else if ("USER_STATUS_ERROR".equals(status)) { /** 用户账号异常状态***/
			msgtitle.setText("账户异常");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("您的账户目前为冻结状态，暂不能提现，请联系易极付运营进行账户解冻！");
			mContext.setResult(Constant.RESULT_CANCEL);
		}else if ("USER_WRONG".equals(status)) { /** 用户未激活**/
			msgtitle.setText("未激活");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("您的账户还未激活，暂不能操作，请尽快激活！");
			mContext.setResult(Constant.RESULT_CANCEL);
		}else {
			/** 未知错误 */
			msgtitle.setText("未知错误");
			msgtitle.setTextColor(0xffe84a49);
			noticeText.setText("尊敬的用户您好！抱歉，提现申请失败");
			mContext.setResult(Constant.RESULT_EXCEPTION);// 无返回信息，判断异常
		}
		// Closes the progress dialog left open by the request that produced this result.
		DialogUtils.dismissProgressDialog();
		// 延迟关闭,不立即结束页面，方便显示最终结果
		nextBtn.postDelayed(new Runnable() {
			public void run() {
				mContext.finish();
			}
		}, 5 * 1000);

	}
}
