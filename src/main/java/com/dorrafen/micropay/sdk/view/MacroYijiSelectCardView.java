/*
 * Shows the pay screen where the user picks a bound bank card. It shows the masked card, seller,
 * amount and order id, all read from shared mYjApp tags, then starts payment by requesting bank
 * info for the chosen card. All network replies come back through handResponse, which the isUseNFC
 * flag splits into two paths. With the flag clear, a querySupportBank reply stores the card-bin
 * data and asks for an SMS code. After an NFC card read sets the flag, querySupportBank either
 * sends an NFC payment or opens the NFC page. A pay reply starts trade-status polling that shares
 * one retry budget, count, across reQueryTradeNoDelay and reQueryTrade.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.NFCUtil;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡界面
 */
@SuppressLint("ViewConstructor")
public class MacroYijiSelectCardView extends BaseView {

		/**
		 * Card-chooser dialog; onBackPressed dismisses it, and both add-card listeners dismiss it
		 * after loading view 10.
		 */
		private Dialog dialog;
		private View selectedBank;
		private TextView mChooseOtherWay_tv;
		/**
		 * Read from the "tradeDetailInfo" tag in onCreateDone; supplies seller name, amount and
		 * tradeNo for the SMS, NFC-pay and trade-status requests, so that tag must be set before
		 * this view is created.
		 */
		TradeDetailInfo tradeInfo;
		/**
		 * Selected card: the first of the bound list by default, replaced by onActivityResult, and
		 * mirrored into the "current_bindBank" tag.
		 */
		CardBindInfo cardBindInfo;
		View nextBtn;
		private TextView realNameTv;
		private TextView bankCode;
		/**
		 * Set true only after a successful NFC read; while true, a querySupportBank reply goes to
		 * querySupportBank instead of the SMS path. An mpayPFPay reply clears it.
		 */
		private boolean isUseNFC;
		/**
		 * Card number parsed from the NFC result; querySupportBank passes it to nfcPay.
		 */
		private String bank_num;
		/**
		 * 重复查询
		 */
		boolean queryStart;

		public MacroYijiSelectCardView(final BaseActivity context) {
				super(context);
		}

		@Override
		protected Object getContentViewID() {
			return ResLoader.getLayout(R.mipmap.bg_multishare_topheader);
		}

		@Override
		protected void onCreateDone() {
		super.onCreateDone();

		// Clicking next is handled in onClick, which sends the bank-info request for cardBindInfo.
		nextBtn = findViewById(R.id.idYjpButtonNext);
		nextBtn.setOnClickListener(this);
		int colorNormal = ResLoader.getColor(R.color.common_green);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), colorNormal, colorNormal, null));

		selectedBank = findViewById(R.id.select); // 选择银行卡所在的布局
		mChooseOtherWay_tv = (TextView) findViewById(R.id.mChooseOtherWay_tv);//选择其他支付方式
		mChooseOtherWay_tv.setOnClickListener(this);

		// The select area starts clickable; the single-card branch below removes its listener
		// again.
		selectedBank.setFocusable(true);
		selectedBank.setFocusableInTouchMode(true);
		selectedBank.setClickable(true);
		selectedBank.setOnClickListener(this);

		// This view opens the same chooser as the select branch of onClick. Adding a card sets
		// "cur_pay_step" to 1 and loads view 10.
		findViewById(2131361974).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog = DialogUtils.showChooseCardDialog(getContext(), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
										// 添加新卡
										// 如果当前界面为绑卡界面，则直接进入新卡录入流程
										mName = mContext.getString(R.string.txt_pay);
										// 如果当前页面为选卡页面,则跳转到绑卡页面
										mYjApp.setTag("cur_pay_step", 1);
										BaseViewManager.loadView(mContext, 10);
										dialog.dismiss();
								}
						});
				}
		});

		// "bindBank" may hold a List of cards or one CardBindInfo; WithDrawLauncherView stores a
		// List. An empty list makes get(0) throw.
		Object bindBank = mYjApp.getTag("bindBank");
			if (bindBank instanceof List) {
				cardBindInfo = ((List<CardBindInfo>) bindBank).get(0);// 默认选择第一张
				// With more than one card, the select area is set up again so the user can switch
				// cards.
				if (((List<CardBindInfo>) bindBank).size() > 1) {
							selectedBank.setFocusable(true);
							selectedBank.setFocusableInTouchMode(true);
							selectedBank.setClickable(true);
					selectedBank.setOnClickListener(this);
				}
		} else {
				// A single card object leaves nothing to choose, so the select area gets no click
				// handler.
				cardBindInfo = (CardBindInfo) bindBank;
				selectedBank.setOnClickListener(null);
		}
		mYjApp.setTag("current_bindBank", cardBindInfo);
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		findViewById(R.id.idYjpBackTextView).setOnClickListener(this);
		TextView seller = ((TextView) findViewById(R.id.tvSeller));
		// tradeInfo must be non-null here, or this line throws.
		seller.setText(tradeInfo.sellerRealName);

		updateCardInfo();

		updateMoney();

		setOutOrderID();

		// checkNFC is true whenever the device has an NFC adapter, even a disabled one, so the
		// alternative-pay link shows then.
		if (checkNFC()) {

			findViewById(R.id.mChooseOtherWay_tv).setVisibility(View.VISIBLE);//显示使用nfc支付

		}

		}

		/**
		 * 显示当前银行卡信息
		 */
		final void updateCardInfo() {

		realNameTv = (TextView) findViewById(R.id.real_name);

		// Masks the real name to its first character plus "**"; for example "ABC" becomes "A**".
		String userRealName = mYjApp.getTag(Constant.PARAM_REALNAME,"").toString();
		if (!TextUtils.isEmpty(userRealName)) {
				View rl = findViewById(R.id.rl_real_name);
				rl.setVisibility(View.VISIBLE);
				realNameTv.setText(userRealName.substring(0, 1) + "**");//截取登录用户姓名第一位 +**
		}

		bankCode = (TextView) findViewById(R.id.tvCardMask); // 尾号

		// Shows the last four digits; for example "6222021234567890" gives "  (7890)". The account
		// number must have at least four characters, or substring throws.
		bankCode.setText("  (" + cardBindInfo.bankAccountNo.substring(cardBindInfo.bankAccountNo.length() - 4) + ")"); // 显示尾号

		TextView bankName = (TextView) findViewById(R.id.tvBank); // 银行名称
		bankName.setText(cardBindInfo.bankName);

		TextView bankType = (TextView) findViewById(R.id.tvBankCardType);// 银行卡类型
		bankType.setText(SDKApplication.getCardType(cardBindInfo.cardType));

		}

		/**
		 * 查询NFC功能
		 */
		private boolean checkNFC() {

				boolean canUse = false;

				// A null adapter means the device has no NFC hardware.
				NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);

				if (nfcAdapter == null) {
						canUse = false;
				} else {
						// Records whether NFC is switched off as the string "true" or "false" in
						// "nfc_not_open", for other views to read.
						if (!nfcAdapter.isEnabled()) {
								mYjApp.setTag("nfc_not_open", "true");
						} else {
								mYjApp.setTag("nfc_not_open", "false");

						}
						canUse = true;
				}

				return canUse;
		}

		/**
		 * 设置支付金额
		 */
		private void updateMoney() {

		((TextView) findViewById(R.id.tvMoney)).setText("￥" + tradeInfo.tradeAmount);

		}

			/**
			 * 设置商户订单号
			 */
			private void setOutOrderID() {
					((TextView) findViewById(R.id.idYjpOutOrderIDTxt)).setText((String) mYjApp.getTag("kYjParamOutOrderID"));
			}

			/**
			 * {@inheritDoc}
			 */
				@Override
				public void onBackPressed() {
						// The dialog is closed before navigating, so it does not outlive the view.
						if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
						}
						// If viewFlag is 0, the base class handles back. Otherwise a logged-in
						// user returns to view 21 and anyone else closes the activity.
						if (BaseActivity.viewFlag == 0) {
							super.onBackPressed();
						} else {
							if((Boolean)mYjApp.getTag("is_login", false)){
									BaseViewManager.backToView(mContext, 21);// 返回申请支付界面
							} else {
									mContext.finish();
							}
						}
				}

				/**
			 * {@inheritDoc}
			 */
			@Override
		public void onClick(View v) {
			if (v.getId() == R.id.idYjpButtonNext) {// 下一步

					// The card is stored under "cardBindInfo" before the request, for the screens
					// that follow.
					mYjApp.setTag("cardBindInfo", cardBindInfo);
					// isUseNFC is still false on this path, so a querySupportBank reply takes the
					// SMS branch of handResponse.
					send(SdkClient.requestBankInfo(cardBindInfo.bankAccountNo, "1"), true);

			} else if (v.getId() == R.id.idYjpBackTextView) {
					onBackPressed();
			} else if (v.getId() == R.id.select) {
					dialog = DialogUtils.showChooseCardDialog(getContext(), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
									// 添加新卡
									// 如果当前界面为绑卡界面，则直接进入新卡录入流程
									mName = mContext.getString(R.string.txt_pay);
									// 如果当前页面为选卡页面,则跳转到绑卡页面
									mYjApp.setTag("cur_pay_step", 1);
									BaseViewManager.loadView(mContext, 10);
									dialog.dismiss();

							}
					});
			}else if (v.getId() == R.id.mChooseOtherWay_tv) {
					// Passes this view as the listener for the pay-way dialog.
					PaywayDialogUtil.showPaywayDialog(mContext,"onley_nfc",true,this);
			}

		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Result of the card-list screen; a missing or negative "selectedIdx" leaves the
			// current card unchanged.
			if (requestCode == 1 && data != null && data.hasExtra("selectedIdx")) {
					int selIdx = data.getIntExtra("selectedIdx", -1);
					if (selIdx < 0) {
							return;
					}
					Object bindBank = mYjApp.getTag("bindBank");
					// Only a List tag is indexed. With a single-card tag the index is ignored and
					// the current card is shown again.
					if (bindBank instanceof List) {
							cardBindInfo = ((List<CardBindInfo>) bindBank).get(selIdx);
							mYjApp.setTag("current_bindBank", cardBindInfo);
					}
					((TextView) findViewById(R.id.tvBank)).setText(cardBindInfo.bankName);
					((TextView) findViewById(R.id.tvBankCardType)).setText(SDKApplication.getCardType(cardBindInfo.cardType));
					((TextView) findViewById(R.id.tvCardMask)).setText("  (" + cardBindInfo.bankAccountNo.substring(cardBindInfo.bankAccountNo.length() - 4) + ")");
				}

			// NFC result: only code 0 together with the exact success message is accepted;
			// anything else shows the failure toast.
			if (requestCode == PluginConstants.NFC_REQUEST_CODE && data != null) {
					Bundle bundle = data.getExtras();
					String msg = bundle.getString("result");//nfc获取状态
					int code = bundle.getInt("code");
					String secdatas = bundle.getString("data");// nfc返回明文数据
					if (code == 0 && msg.equals("认证成功")) {
							try {
									JSONObject myJsonObject = new JSONObject(secdatas);
									bank_num = myJsonObject.getString("bankno");// 获取银行卡号
									mYjApp.setTag("NFC_BANK_NUM",bank_num);
									// getString throws if "outOrderId" is missing, which aborts
									// before isUseNFC is set and shows the failure toast.
									String outOrderId = myJsonObject.getString("outOrderId");// 获取系统订单号
									isUseNFC = true;
									// Unlike the next-button request, this one passes "1.0" and
									// false, then opens the progress dialog itself.
									send(SdkClient.requestBankInfo(bank_num,"1.0"), false);
									DialogUtils.showProgressDialog(getContext());
							} catch (JSONException e) {
									e.printStackTrace();
									showToast("NFC获取信息失败");
							}
					} else
							showToast("NFC获取信息失败");
				}
			}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {

		// One-shot flag: NFC starts once, then the flag is cleared so later resumes do not restart
		// it.
		if ((Boolean) mYjApp.getTag("is_use_nfc", false)) {
			NFCUtil.startNFC(mContext);
			mYjApp.setTag("is_use_nfc", false);
		}

	}

	@Override
	public void handResponse(int statusCode, String responseType, JSONObject responseObject, Throwable throwable) {
			// The do/while(false) lets break skip to the super call; branches that return skip
			// super.
			do {
					// A non-200 status or an exception skips all handling here and goes straight
					// to super.
					if (statusCode != 200 || throwable != null) {
							break;
					}
					if("querySupportBank".equals(responseType)){
							if (!isUseNFC) {
									// isSupportBank has already shown the server message and
									// closed the progress dialog when it returns false.
									if (!isSupportBank(responseObject)) {
											return;
									}
								List<CardBinInfo> bankBinInfos = null;
								try {
										bankBinInfos = getGson().fromJson(responseObject.getJSONArray("banks").toString(), new TypeToken<List<CardBinInfo>>() {
											}.getType());
										if (ResponseStatusUtil.isResponseSuccess(responseObject.optString("resultCode"))) {
										if (bankBinInfos != null && bankBinInfos.size() > 0) {
												(bankBinInfos.get(0)).cardNo = cardBindInfo.bankAccountNo;
												mYjApp.setTag("bankBinInfo", bankBinInfos.get(0));
												// An SMS code can be requested only if the card has
												// a bound mobile number; otherwise the user is told
												// and the progress dialog closes.
												if (cardBindInfo.mobileNo != null && !"".equals(cardBindInfo.mobileNo)) {
														send(SdkClient.requestResendCode(cardBindInfo.mobileNo, tradeInfo.tradeNo), true);
												} else {
														showToast("您还没有绑定手机号");
														DialogUtils.dismissProgressDialog();
												}
										} else {
												showToast("你选择的银行卡暂时不受支持,请换一张再试");
												DialogUtils.dismissProgressDialog();
										}
									} else {
											showToast("你选择的银行卡暂时不受支持,请换一张再试");
											DialogUtils.dismissProgressDialog();
									}
								} catch (Exception e) {
										// Parsing errors are handed on to super as the throwable.
										throwable = e;
										e.printStackTrace();
								}

						}else {
								querySupportBank(responseObject);
						}
					}else if ("getVerifyCode".equals(responseType)) {
							try {
									// get throws if "resultCode" is missing; the catch then closes
									// the progress dialog without a toast.
									if ("EXECUTE_SUCCESS".equals(responseObject.get("resultCode"))) {
											showToast("短信发送成功");
											BaseViewManager.loadView(mContext, 6);
											DialogUtils.dismissProgressDialog();
									} else {
											showToast("短信发送失败");
											DialogUtils.dismissProgressDialog();
									}
							} catch (JSONException e) {
									e.printStackTrace();
									DialogUtils.dismissProgressDialog();
							}

					} else if ("mpayPFPay".equals(responseType)) { // 用户确认支付
							// Cleared so the next querySupportBank reply takes the SMS path again.
							isUseNFC = false;
							try {
									String resultCode = responseObject.getString("resultCode");
									if ("EXECUTE_SUCCESS".equals(resultCode)) {
											// The first status check is sent at once; return skips
											// super.
											reQueryTradeNoDelay();
											return;
									} else if ("NFC_VERIFY_FAIL".equals(responseObject.get("resultCode"))) {
											DialogUtils.dismissProgressDialog();
											showToast(responseObject.get("resultMessage").toString());


									} else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
											// 手机短信验证失败
											DialogUtils.dismissProgressDialog();
											showToast(responseObject.get("resultMessage").toString());
											return;
									} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
											// 支付处理中，稍后重新查询交易
											reQueryTrade();
									} else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode) || "DEDUCT_FAIL".equals(resultCode)) {
											// Each of the three failure codes goes to the fail
											// page with the server's message.
											gotoFailPage(resultCode, responseObject.getString("resultMessage"));
									} else {
											defaultDealWith(responseType, responseObject);
											DialogUtils.dismissProgressDialog();

									}

							} catch (JSONException e) {
									throwable = e;
									e.printStackTrace();
							}
					} else if ("queryTradeInfo".equals(responseType)) {
							// For a trade-status reply, TRADE_FINISHED shows success and a failed
							// status shows the fail page. Any other status polls again after the
							// delay, each time using up count.
							TradeDetailInfo tradeDetailInfo = getGson().fromJson(responseObject.toString(), TradeDetailInfo.class);
							if ("TRADE_FINISHED".equals(tradeDetailInfo.tradeStatus)) {
									gotoResultPage();
									DialogUtils.dismissProgressDialog();
							} else if (TradeStatusUtil.payFailStatus(tradeDetailInfo)) {
									gotoFailPage(tradeDetailInfo.tradeStatus, "");
							} else {
									reQueryTrade();
						}
					}
			} while (false);
				super.handResponse(statusCode, responseType, responseObject, throwable);
		}

		/**
		 * 支付失败
		 * 
		 * @param resultCode
		 * @param resultMsg
		 */
		private void gotoFailPage(String resultCode, String resultMsg) {
				// An empty message is replaced by the default failure text before view 25 loads.
				mYjApp.setTag("PAY_RESULT", resultCode);
				if(TextUtils.isEmpty(resultMsg)) {
				mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
				} else {
					mYjApp.setTag("PAY_RESULT_MSG", resultMsg);
				}
				BaseViewManager.loadView(mContext, 25);
				DialogUtils.dismissProgressDialog();
		}

		/**
		 * 支付成功
		 */
		private void gotoResultPage() {
				// Stores the amount for the success view 24.
				mYjApp.setTag("PAY_MONEY", tradeInfo.tradeAmount);
				BaseViewManager.loadView(mContext, 24);
		}

		/**
		 * Shared by both requery methods and not reset in this class. count-- > 0 passes for 5, 4,
		 * 3, 2 and 1, so five queries go out and the sixth call gives up.
		 */
		private int count = 5;
		/**
		 * Delay in milliseconds before each reQueryTrade query.
		 */
		private int interval = 2000;
		
		
		/**
		 * Used only for the first check after a successful pay reply, and the only place
		 * queryStart is set.
		 */
		private void reQueryTradeNoDelay(){
				if(count-- > 0){
						queryStart = true;
						send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
					
				} else {
						// Running out of retries reports "WAIT_BUYER_PAY" on result view 25 rather
						// than a failure.
						mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
						BaseViewManager.loadView(mContext, 25);
						DialogUtils.dismissProgressDialog();
				}
		}
		
		private void reQueryTrade() {
				if(count-- > 0){
						// Posting on nextBtn runs the query on the UI thread after interval.
						nextBtn.postDelayed(new Runnable() {
								@Override
								public void run() {
										
				        	send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
								}
						}, interval);
					
			} else {
					mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
					BaseViewManager.loadView(mContext, 25);
					DialogUtils.dismissProgressDialog();
			}
		}

		/**
		 * Returns false, with a toast and the progress dialog closed, unless ResponseStatusUtil
		 * accepts resultCode.
		 */
		private boolean isSupportBank(JSONObject responseObject) {
				String errcode = responseObject.optString("resultCode");

				if (!ResponseStatusUtil.isResponseSuccess(errcode)) {
						showToast(responseObject.optString("resultMessage"));
						DialogUtils.dismissProgressDialog();
						return false;
				}
				return true;
		}
		
		
		
		/**
		 * NFC path: decides from the first bin entry whether to pay directly or go to the NFC
		 * page.
		 */
		private void querySupportBank(JSONObject responseObject) {

				if (!isSupportBank(responseObject)) {
						return;
				}
				List<CardBinInfo> bankBinInfos = null;
				try {

						String banks = responseObject.getJSONArray("banks").toString();
						bankBinInfos = getGson().fromJson(banks, new TypeToken<List<CardBinInfo>>() {}.getType());

						// Both "SUCCESS" and "EXECUTE_SUCCESS" count as success here.
						if ("SUCCESS".equals(responseObject.getString("resultCode"))
								|| "EXECUTE_SUCCESS".equals(responseObject.getString("resultCode"))) {
								if (bankBinInfos != null && bankBinInfos.size() > 0) {

										String bank_code = (bankBinInfos.get(0)).bankCode;

											   // Only a CMB debit card (bankCode compared
											   // case-insensitively) opens the NFC page; anything
											   // else pays through nfcPay with bank_num. For
											   // example, "cmb" with "DEBIT_CARD" goes to view 27,
											   // while "CMB" with "CREDIT_CARD" pays directly.
											   if (!"DEBIT_CARD".equals((bankBinInfos.get(0)).cardType) 
														|| !"CMB".equalsIgnoreCase(bank_code)) {// 非招商银行储蓄卡

												//传统支付
													send(SdkClient.nfcPay(tradeInfo.tradeNo, bank_num, "","","",""),true);

										} else
										{
												mYjApp.setTag("is_menber_use_nfc", true);//nfc 标志
												// Overwrites the card number stored under this key
												// in onActivityResult.
												mYjApp.setTag("NFC_BANK_NUM",bank_code);//银行编码

												BaseViewManager.loadView(mContext, 27);//加载NFC支付页面
											}




								}else {
									// An empty bin list swaps the choosable layout for the
									// not-choosable one.
									findViewById(R.id.ln_can_choose).setVisibility(View.GONE);
									findViewById(R.id.ln_cant_choose).setVisibility(View.VISIBLE);

								}

					} else if ("BANK_NOT_SUPPORT".equals(responseObject.getString("resultCode"))) {
								showToast("不支持的银行渠道或卡类型");
								DialogUtils.dismissProgressDialog();
					}
				} catch (Exception e) {
						e.printStackTrace();
				}

		}

}
