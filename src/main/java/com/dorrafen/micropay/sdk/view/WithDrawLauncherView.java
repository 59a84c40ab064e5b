/*
 * Opens the withdrawal flow: four circles pulse while the user's info is queried. On success the
 * user must have a certify rank of at least 3, a runtime status of "T" and a user status other
 * than "W"; the first failed check shows the withdraw-result dialog. A user who passes gets the
 * bound-card list, trimmed to debit cards. With any debit cards left, view 19 loads and the list
 * goes under "bindBank"; otherwise view 12 loads.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.dorrafen.json.JsonFormatException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.bean.UserInfoBean;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class WithDrawLauncherView extends BaseView {

	ImageView circle1;
	ImageView circle2;
	ImageView circle3;
	ImageView circle4;
	TradeDetailInfo tradeInfo;

	public WithDrawLauncherView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_discovery_cover_3);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		circle1 = (ImageView) findViewById(R.id.withdraw_trading_1);
		circle2 = (ImageView) findViewById(R.id.withdraw_trading_2);
		circle3 = (ImageView) findViewById(R.id.withdraw_trading_3);
		circle4 = (ImageView) findViewById(R.id.withdraw_trading_4);
		// One animation is shared by all four circles, fading from 0.7 to full opacity every
		// second without end.
		AlphaAnimation alpha_animations = new AlphaAnimation(0.7f, 1.0f);
		alpha_animations.setDuration(1000);
		alpha_animations.setRepeatCount(Animation.INFINITE);
		circle1.startAnimation(alpha_animations);
		circle2.startAnimation(alpha_animations);
		circle3.startAnimation(alpha_animations);
		circle4.startAnimation(alpha_animations);
		// The PARAM_USERID and "partnerId" tags must be non-null, or toString throws.
		send(SdkClient.mpayQueryUserInfo(mYjApp.getTag(Constant.PARAM_USERID)
				.toString(), mYjApp.getTag("partnerId")
				.toString()));
		
	}

	@Override
	public void handResponse(int statusCode, String responseType,
			JSONObject response, Throwable throwable) {
		// break jumps past the remaining checks to the error handling and the super call.
		do {
			if (statusCode != 200 || throwable != null) {
				break;
			}

			if ("mpayQueryUserInfo".equals(responseType)) {
				UserInfoBean userInfo = null;
				try {
					userInfo = getGson().fromJson(response.toString(),
							UserInfoBean.class);
					if ("EXECUTE_SUCCESS".equals(response
							.getString("resultCode"))) {
						mYjApp.setTag("realName", userInfo.realName);
						mYjApp.setTag("balance", userInfo.balance);
						mYjApp.setTag("certifyStatus", userInfo.certifyStatus);
						mYjApp.setTag("certifyRank", userInfo.certifyRank);
						mYjApp.setTag("mPayStatus", userInfo.mPayStatus);
						mYjApp.setTag("mobileNo", userInfo.mobileNo);
						mYjApp.setTag("runtimeStatus", userInfo.runtimeStatus);
						mYjApp.setTag("userStatus",userInfo.userStatus);

						// 用户未通过实名认证
						if(Integer.parseInt(mYjApp.getTag("certifyRank").toString())<3){
							mYjApp.setTag("WITHDRAW_RESULT", "UN_CERTIFY");
							gotoResultPage();
							DialogUtils.dismissProgressDialog();
							break;
						}
				
						// 用户状态不是T
						if(!mYjApp.getTag("runtimeStatus").toString().equals("T")){
							mYjApp.setTag("WITHDRAW_RESULT", "USER_STATUS_ERROR");
							gotoResultPage();
							DialogUtils.dismissProgressDialog();
							break;
						}
						
						// 用户状态为W
						if(mYjApp.getTag("userStatus").toString().equals("W")){
							mYjApp.setTag("WITHDRAW_RESULT", "USER_WRONG");
							gotoResultPage();
							DialogUtils.dismissProgressDialog();
							break;
						}

						// The card-list request is sent only after all three checks pass.
						send(SdkClient.bankCardBindingList(mYjApp.getTag(
								Constant.PARAM_USERID).toString()));
					}
				} catch (JsonFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if ("bankCardBindingList".equals(responseType)) {

				List<CardBindInfo> cardBindInfos = null;
				String resultCode = null;
				try {
					cardBindInfos = getGson().fromJson(
							response.getJSONArray("bankCards").toString(),
							new TypeToken< List<CardBindInfo>>(){}.getType());

					resultCode = response
							.getString("resultCode");
				} catch (JsonFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// 只保留该用户的借记卡
				if ("EXECUTE_SUCCESS".equals(resultCode)
						&& cardBindInfos != null && !cardBindInfos.isEmpty()) {

					// Walking backward keeps removals from shifting entries not yet visited.
					// [DEBIT, CREDIT, DEBIT] keeps i=2, removes i=1, keeps i=0, leaving two cards.
					// Null entries are removed too.
					for (int i = cardBindInfos.size() -1 ;i>=0 ; i--) {
						
						CardBindInfo bankcard = cardBindInfos.get(i);

						if (bankcard != null
								&& "DEBIT".equals(bankcard.bankCardType)) {
						} else {
							cardBindInfos.remove(i);
						}
					}
					
				}

				// 判断是否有支持提现的卡,跳转到相关页面
				if ("EXECUTE_SUCCESS".equals(resultCode)
						&& cardBindInfos != null && !cardBindInfos.isEmpty()) {
					// MacroYijiSelectCardView reads this key and accepts a List.
					mYjApp.setTag("bindBank", cardBindInfos);
					BaseViewManager.loadView(mContext, 19);
				} else {
					BaseViewManager.loadView(mContext, 12);
				}
			}
		} while (false);

		// Any non-200 status ends the activity with RESULT_EXCEPTION after showing the code.
		if (statusCode != 200) {
			showToast("获取数据出错：" + statusCode);
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
		}

		if (throwable != null) {
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
		}

		super.handResponse(statusCode, responseType, response, throwable);
	}

	private void gotoResultPage() {
		
		// WITHDRAW_RESULT is set before this call so the dialog can show the reason.
		DialogUtils.showWithDrawResultDialog(getContext());
	}
}
