/*
 * Shows the outcome of a strong identity check for a pending trade and decides where the user goes
 * next. onCreateDone fills the order summary from tags shared on mYjApp, copies the
 * check_not_upload and longin_with_huiyuan tags into isNotSuccess and isHuiyuan, and sets the
 * page's icon, text and OK label from isNotSuccess. Clicks use those two flags to choose between
 * loading view 28, finishing the activity with RESULT_CANCEL, or sending a mobileLogout request;
 * handResponse turns the reply to that request into the same cancel-and-finish.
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
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONObject;

/**
 * 强认证状态页
 * 
 */
public class MacroCheckStrongCertifyStatusView extends BaseView{
	private Button okBtn ;
	private TradeDetailInfo tradeInfo ;
	/**
	 * True when the check_not_upload tag was set on entry; it switches the page to its retry look
	 * and sends the OK button to view 28.
	 */
	private boolean isNotSuccess;
	private boolean isHuiyuan;//是否是短信登录 还是会员页登录
	public MacroCheckStrongCertifyStatusView(BaseActivity context) {
		super(context);
	}
	
	
	/**
	 * Fills the order id, amount, seller and masked payer name, so it needs the layout in place
	 * and a TradeDetailInfo with a non-empty realName under the tradeDetailInfo tag; for example,
	 * realName "Wang" is shown as "W**". It also sets tradeInfo, which logout later reads.
	 */
	private void initOrder(){
		TextView orderIdTxt = (TextView) findViewById(R.id.check_bank_card_view_orderId_txt);
		orderIdTxt.setText((String) mYjApp.getTag("kYjParamOutOrderID"));
		tradeInfo = (TradeDetailInfo)mYjApp.getTag("tradeDetailInfo");
		TextView amountTxt = (TextView) findViewById(R.id.check_bank_card_view_amount_txt);
		amountTxt.setText("￥"+tradeInfo.tradeAmount);
		((TextView)findViewById(R.id.check_bank_card_view_from)).setText(tradeInfo.sellerRealName);
		((TextView)findViewById(R.id.check_bank_card_cardname)).setText(tradeInfo.realName.subSequence(0, 1)+"**");
	}
	/**
	 * Sends the logout request for the member id and this trade's number; handResponse acts on the
	 * reply under the mobileLogout group.
	 */
	private void logout() {
		send(SdkClient.mobileLogout((String)mYjApp.getTag("kYjParamMemberID"),
				tradeInfo.tradeNo));
	}
	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_classification1);
	}

	@Override
	public void handResponse(int statusCode, String optGroup, JSONObject json, Throwable e) {
		super.handResponse(statusCode, optGroup, json, e);
		// Only a 200 reply without an error is handled here; all other replies get only the base
		// class handling above.
		if(statusCode == 200 && e==null ){
			if ("mobileLogout".equals(optGroup)) {
				String responseCode = json.optString("resultCode");
				String resultMessage = json.optString("resultMessage");
				// A result other than EXECUTE_SUCCESS only adds a progress-dialog dismissal and a
				// toast, which shows the server message or "登出失败!" when that message is empty; the
				// activity is cancelled and finished either way.
				if(!"EXECUTE_SUCCESS".equals(responseCode)){
					DialogUtils.dismissProgressDialog();
					showToast(resultMessage.isEmpty() ? "登出失败!" : resultMessage);
				}
				mContext.setResult(Constant.RESULT_CANCEL);
				mContext.finish();
			}
			
		}
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// OK first resets the upload flag. Retry then goes to view 28, the isHuiyuan path closes
		// at once, and every other path logs out and closes only when the logout reply arrives.
		if (v.getId() == R.id.check_bank_card_view_ok_btn) {
			mYjApp.setTag("check_not_upload", false);
			if(isNotSuccess){
				BaseViewManager.loadView(mContext,28);// 跳转到上传照片页面
			}else if (isHuiyuan) {
				mContext.setResult(Constant.RESULT_CANCEL);
				mContext.finish();
			}
			else {
				logout();
			}
		} else  if (v.getId() == R.id.check_bank_card_view_return_btn){
			mYjApp.setTag("check_not_upload", false);
			if (isHuiyuan) {
				onBackPressed();
			} else {
				logout();
			}
		} 
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		initOrder();
		// The flags are copied into fields before check_not_upload is cleared below, so the retry
		// state is used up on entry and after that lives only in isNotSuccess.
		isNotSuccess = (Boolean) mYjApp.getTag("check_not_upload", false);
		isHuiyuan = (Boolean) mYjApp.getTag("longin_with_huiyuan", false);
		mYjApp.setTag("check_not_upload", false);
		okBtn = (Button) findViewById(R.id.check_bank_card_view_ok_btn);
		int themeColor = ResLoader.getColor(R.color.theme_title);
		// The theme title color is passed for both color parameters of the rounded shape.
		okBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied),themeColor, themeColor, null));
		okBtn.setOnClickListener(this);
		findViewById(R.id.check_bank_card_view_return_btn).setOnClickListener(this);
		// isNotSuccess selects the retry icon, text and the "重新上传" label; otherwise the page shows
		// the success icon, text and the "完成" label.
		if(isNotSuccess){
			findViewById(R.id.check_bank_card_view_shiming_img).setBackgroundDrawable(ResLoader.getDrawable(R.drawable.__picker_photo_bg));
			((TextView)findViewById(R.id.check_bank_card_view_shiming_txt)).setText(ResLoader.getString(R.dimen.design_navigation_max_width));
			((Button)findViewById(R.id.check_bank_card_view_ok_btn)).setText("重新上传");
		}else{
			findViewById(R.id.check_bank_card_view_shiming_img).setBackgroundDrawable(ResLoader.getDrawable(cn.udesk.R.drawable.abc_ab_share_pack_mtrl_alpha));
			((TextView)findViewById(R.id.check_bank_card_view_shiming_txt)).setText(ResLoader.getString(cn.udesk.R.dimen.abc_action_bar_default_padding_start_material));
			((Button)findViewById(R.id.check_bank_card_view_ok_btn)).setText("完成");
		}
	}
	
}
