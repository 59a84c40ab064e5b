/*
 * Shows a loading page with four pulsing dots while it works out which page comes next. initViews
 * starts the animation and sends the user-info query. onRequestResult stores the returned profile
 * fields in the shared app store and checks certification rank, runtime status and user status.
 * Only after all three pass does it ask for the bound card list. That list is cut down to debit
 * cards and chooses between page 19 and page 12. Request failures and user-info parse failures
 * close the activity with RESULT_FAILED.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.google.gson.JsonSyntaxException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.UserInfoBean;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class AccountLoadingView extends BasePage {

	/**
	 * Looked up in initViews; all four run one shared animation.
	 */
	private ImageView	dotOne, dotTwo, dotThree, dotFour;

	public AccountLoadingView(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.bg_earnedpage_income);
	}

	@Override
	public final void onRequestResult(int status, String method, JSONObject jsonResult, Throwable ex) {

		// Both method branches need a 200 status and no exception; failed requests are handled by
		// the separate checks further down.
		if (status == HttpStatus.SC_OK && ex == null) {
			if ("mpayQueryUserInfo".equals(method)) {
				try {
					// The whole response is parsed into the bean before its resultCode is read; a
					// malformed response lands in the catches, which end the activity with
					// RESULT_FAILED.
					UserInfoBean userInfo = createGson().fromJson(jsonResult.toString(), UserInfoBean.class);
					String resultCode = jsonResult.getString("resultCode");
					// For any other resultCode nothing is stored and no card query is sent.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						app.put("realName", userInfo.realName);
						app.put("balance", userInfo.balance);
						app.put("certifyStatus", userInfo.certifyStatus);
						app.put("certifyRank", userInfo.certifyRank);
						app.put("mPayStatus", userInfo.mPayStatus);
						app.put("mobileNo", userInfo.mobileNo);
						app.put("runtimeStatus", userInfo.runtimeStatus);
						app.put("userStatus", userInfo.userStatus);

						// The first failed check shows its result and returns, so the bound-card
						// query runs only when all three pass.
						if (Integer.parseInt(app.get("certifyRank").toString()) < 3) {
							// Example: a stored rank of 2 ends here with UN_CERTIFY, while 3 or
							// higher goes on to the status checks.
							app.put("WITHDRAW_RESULT", "UN_CERTIFY");
							LoadingDialogs.showWithdrawResultDialog(getContext());
							LoadingDialogs.dismissLoading();
							return;
						}
						if (!app.get("runtimeStatus").toString().equals("T")) {
							app.put("WITHDRAW_RESULT", "USER_STATUS_ERROR");
							LoadingDialogs.showWithdrawResultDialog(getContext());
							LoadingDialogs.dismissLoading();
							return;
						}
						if (app.get("userStatus").toString().equals("W")) {
							app.put("WITHDRAW_RESULT", "USER_WRONG");
							LoadingDialogs.showWithdrawResultDialog(getContext());
							LoadingDialogs.dismissLoading();
							return;
						}
						// The user id comes from the shared store; the reply is handled in the
						// bankCardBindingList branch.
						postRequest(SdkClient.bankCardBindingListParams(app.get(ResultCodes.USER_ID).toString()));
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					activity.setResult(ResultCodes.RESULT_FAILED);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
					activity.setResult(ResultCodes.RESULT_FAILED);
					activity.finish();
				}
			}

			if ("bankCardBindingList".equals(method)) {
				// Both start as null so that a parse failure leaves them null and the page falls
				// through to page 12 instead of ending the activity.
				List<CardBindInfo> bankCards = null;
				String resultCode = null;
				try {
					bankCards = createGson().fromJson(jsonResult.getJSONArray("bankCards").toString(), new CardBindListType(this).getType());
					resultCode = jsonResult.getString("resultCode");

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if ("EXECUTE_SUCCESS".equals(resultCode) && bankCards != null && !bankCards.isEmpty()) {
					// Walking from the end lets remove(index) run without shifting entries not yet
					// visited; for [DEBIT, CREDIT, null], indexes 2 and 1 are removed and index 0
					// stays.
					for (int index = bankCards.size()-1; index >= 0; index--) {
						CardBindInfo tmpInfo = bankCards.get(index);
						if(tmpInfo == null || !"DEBIT".equals(tmpInfo.bankCardType)){
							bankCards.remove(index);
						}
					}

				}
				
				// Checked again because the filter can leave the list empty, for example when
				// every bound card is a credit card.
				if ("EXECUTE_SUCCESS".equals(resultCode) && bankCards != null && !bankCards.isEmpty()) {
					app.put("bindBank", bankCards);
					PageFactory.startPage(activity, 19);
				} else {
					// Reached for a non-success code, a parse failure, or when no debit card is
					// left.
					PageFactory.startPage(activity, 12);
				}
			}
		}
		// Runs whatever the method; any non-200 status shows the code in a toast and ends the
		// activity with RESULT_FAILED.
		if (status != HttpStatus.SC_OK) {
			showToast("获取数据出错：" + status);
			activity.setResult(ResultCodes.RESULT_FAILED);
			activity.finish();
		}
		if (ex != null) {
			activity.setResult(ResultCodes.RESULT_FAILED);
			activity.finish();
		}

		// Reached on every path except the three failed user checks, whose return skips the base
		// handler.
		super.onRequestResult(status, method, jsonResult, ex);
	}

	@Override
	protected final void initViews() {
		super.initViews();

		dotOne = (ImageView) findViewById(R.id.iv_dot1);
		dotTwo = (ImageView) findViewById(R.id.iv_dot2);
		dotThree = (ImageView) findViewById(R.id.iv_dot3);
		dotFour = (ImageView) findViewById(R.id.iv_dot4);

		// One animation instance drives all four dots, so they fade between 70% and full opacity
		// in step.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);

		alphaAnimation.setDuration(1000);// 设置动画持续时间

		alphaAnimation.setRepeatCount(Animation.INFINITE);// 重复次数

		dotOne.startAnimation(alphaAnimation);
		dotTwo.startAnimation(alphaAnimation);
		dotThree.startAnimation(alphaAnimation);
		dotFour.startAnimation(alphaAnimation);
		
		// First request of the chain; the bound-card query is sent only from its success handler.
		postRequest(SdkClient.queryUserInfoParams(app.get(ResultCodes.USER_ID).toString(),
		                        app.get("partnerId").toString()));

	}

}
