/*
 * Card binding and payment screen that can read a card over NFC. When the NFC check returns to
 * onActivityResult, the read card number is sent as a supported-bank query with fromNfc set.
 * onRequestResult then routes a CMB debit card to page 27, or starts an mpayPFPay payment and
 * polls queryTradeInfo until the trade leaves a pending state. scheduleQuery paces the polling
 * with delayed NfcBindTradeQuery posts, and the shared retryCount budget ends it on page 25 with
 * WAIT_BUYER_PAY. Without fromNfc, the first supported BIN entry is stored as "bankBinInfo" and
 * page 13 opens.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.CertifyLauncher;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.PayWayRouter;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.common.CardUtils;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

//NFC银行卡绑定界面
@SuppressLint("ViewConstructor")
public class NfcBindPage extends BasePage{
	private View nfcButton;
	TradeDetailInfo tradeInfo;                                                 //交易Bean
	
	private TextView bankTipView;
	private TextView nameView;                                                 //用户名
	/**
	 * Set once an NFC read succeeds; it selects the NFC branch for later querySupportBank
	 * responses and is not cleared in this class.
	 */
	private boolean fromNfc = false;
	/**
	 * Card number read by NFC, sent again as the card in the mpayPFPay request.
	 */
	private String bankNo;
	private int retryCount;
	private int retryDelayMs;
	

	public NfcBindPage(BaseActivity activity) {
		super(activity);
		// retryCount is one retry budget shared by every polling path. With 5 tries 2000 ms apart,
		// polling gives up after about 10 s and reports WAIT_BUYER_PAY.
		retryCount = 5;
		retryDelayMs = 2000;
	}
	
	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.btn_main_home_checked);
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the NFC request code with returned data is handled; any other result goes no
		// further than super.
		if (requestCode == PluginConstants.NFC_REQUEST_CODE && data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			int code = bundle.getInt("code");
			String nfcJson = bundle.getString("data");
			// Success needs code 0 and that exact result text, and the data JSON must hold both
			// "bankno" and "outOrderId"; otherwise getString throws and the failure toast is
			// shown.
			if (code == 0 && result.equals("认证成功")) {
				try {
					JSONObject res = new JSONObject(nfcJson);
					bankNo = res.getString("bankno");
					res.getString("outOrderId");
					// Must be set before the request below so that its response takes the NFC
					// branch in onRequestResult.
					fromNfc = true;
					
					postRequestWithProgress(SdkClient.supportBankParams(bankNo, "1.0"), true);
				} catch (JSONException e2) {
					e2.printStackTrace();
					showToast("NFC获取信息失败");
				}
			} else {
				showToast("NFC获取信息失败");
			}
		}
	}
	
	
	
	@Override
	public final void onRequestResult(int status, String service, JSONObject response, Throwable error) {
		if(status == HttpStatus.SC_OK && error == null){
			if("querySupportBank".equals(service)){
				if(!fromNfc){
					if (response.has("banks")) {
						try {
							List<CardBinInfo> bank = createGson().fromJson(response.getJSONArray("banks").toString(),
									new QueryBinListType(this)
											.getType());
							if ("SUCCESS".equals(response.getString("resultCode"))
									|| "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
								if (bank != null && bank.size() > 0) {
									// The card number is read from the on-screen field when the
									// response arrives, with spaces removed.
									String cardNo =((EditText) findViewById(R.id.shangmi_card_no_edit)).getText().toString();
									cardNo = cardNo.replace(" ", "");
									bank.get(0).cardNo = cardNo;
									app.put("bankBinInfo", bank.get(0));
									if(!fromNfc){
										PageFactory.openPageWithFlag(activity, 13, true);
									}else{
										PageFactory.openPageWithFlag(activity, 22, true);
									}
								} else {
									bankTipView.setText("不支持该银行");
								}
							} else {
								bankTipView.setText("不支持该银行");
							}
						} catch (Exception ex) {
							error = ex;
							ex.printStackTrace();
						}
					} else {
						bankTipView.setText("不支持该银行");
					}
				}else{
					try {
						// If "banks" is missing, getJSONArray throws and the exception is passed
						// on as the request error.
						List<CardBinInfo> bank = createGson().fromJson(response.getJSONArray("banks").toString(),new PayBinListType(this).getType());
						if (("SUCCESS".equals(response.getString("resultCode")))|| "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
							if (bank != null && bank.size() > 0) {
								bank.get(0);
								 
								// A CMB debit card sets the NFC flags and opens page 27; any other
								// supported card is paid directly.
								String bankCode = bank.get(0).bankCode;
								if("DEBIT_CARD".equals(bank.get(0).cardType) && "CMB".equalsIgnoreCase(bankCode)){
									app.put("is_menber_use_nfc", Boolean.valueOf(true));
									app.put("NFC_BANK_NUM" ,bankCode);
									PageFactory.startPage(activity, 27);
								}else{
									// Resets the shared budget before paying. EXECUTE_SUCCESS
									// drops it from 5 to 4 and queries at once, and each pending
									// answer then drops it to 3, 2, 1 and 0 with a delayed query,
									// so five trade queries run before the next pending answer
									// gives up.
									retryCount = 5;
									postRequestWithProgress(SdkClient.pfPayParams(tradeInfo.tradeNo, bankNo,"","","",""), true);
								}
							} else {
								// An empty bank list swaps the card-number layout for the SMS
								// layout.
								LoadingDialogs.dismissLoading();
								findViewById(R.id.nfc_card_no_layout).setVisibility(View.GONE);
								findViewById(R.id.cmbnfc_by_sms).setVisibility(View.VISIBLE);
							}
						}else if ("BANK_NOT_SUPPORT".equals(response.getString("resultCode"))) {
							showToast("不支持的银行渠道或卡类型");
							LoadingDialogs.dismissLoading();
						} else {
							showResultMessage(response);
							LoadingDialogs.dismissLoading();
						}
					} catch (Exception ex) {
						error = ex;
						ex.printStackTrace();
					}
				}
			}else if("mpayPFPay".equals(service)){
				try {
					String resultCode = response.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
							// Post-decrement: the test uses the value before subtracting, so a
							// budget of 1 still sends one more query.
							if (retryCount-- > 0) {
								postRequestWithProgress(SdkClient.tradeInfoParams(tradeInfo.tradeNo), true);
							} else {
								app.put("PAY_RESULT", "WAIT_BUYER_PAY");
								LoadingDialogs.dismissLoading();
								PageFactory.startPage(activity, 25);
							}
							// Returning here skips super.onRequestResult for this response.
							return;
							
					}else if("NFC_VERIFY_FAIL".equals(response.get("resultCode"))){
						LoadingDialogs.dismissLoading();
						showToast(response.get("resultMessage").toString());
					}else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
						// 验证码验证失败
						LoadingDialogs.dismissLoading();
						showToast(response.get("resultMessage").toString());
						return;
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						// 处理中的状态需要查询
						scheduleQuery();
					} else if ("PAY_FAIL".equals(resultCode)) {
						// 打款失败到失败页面
						app.put(Constants.FAIL_INFOMATION, response.get("resultMessage").toString());
						LoadingDialogs.dismissLoading();
						PageFactory.startPage(activity, 25);
					} else if("NO_MONEY".equals(resultCode)){
						app.put("PAY_RESULT", "NO_MONEY");
						app.put("PAY_RESULT_MSG", "余额不足");
						LoadingDialogs.dismissLoading();
						PageFactory.startPage(activity, 25);
					}else if ("DEDUCT_FAIL".equals(resultCode)) {
						app.put("PAY_RESULT_MSG", response.getString("resultMessage"));
						app.put("PAY_RESULT", "DEDUCT_FAIL");
						PageFactory.startPage(activity, 25);
						LoadingDialogs.dismissLoading();
					} else {
						showResultMessage(response);
						LoadingDialogs.dismissLoading();
					}
				} catch (JSONException ex) {
					error = ex;
					ex.printStackTrace();
				}
			}else if("queryTradeInfo".equals(service)){
				TradeDetailInfo info = createGson().fromJson(response.toString(), TradeDetailInfo.class);
				if("EXECUTE_SUCCESS".equals(info.getResultCode())){
					// WAIT_BUYER_PAY, DEDUCT_APPLY, WAIT_DEDUCT_NOTIFY and TRADE_PAY count as
					// pending. Any other status is final and is stored as PAY_RESULT, with the
					// trade amount as PAY_MONEY, before page 24 opens.
					if ("WAIT_BUYER_PAY".equals(info.tradeStatus)  
							|| "DEDUCT_APPLY"  .equals(info.tradeStatus)
							|| "WAIT_DEDUCT_NOTIFY".equals(info.tradeStatus) 
							|| "TRADE_PAY".equals(info.tradeStatus)) {
						scheduleQuery();
					} else {
						app.put("PAY_RESULT", info.tradeStatus);
						app.put("PAY_MONEY", tradeInfo.tradeAmount);
						PageFactory.startPage(activity, 24);
						LoadingDialogs.dismissLoading();
					}
				}else{
					// A failed query result also uses up a retry instead of ending the flow.
					scheduleQuery();
				}
			}
		}
		super.onRequestResult(status, service, response, error);
	}
	/**
	 * With retryCount 5 this schedules five retries via NfcBindTradeQuery, retryDelayMs ms apart. The sixth
	 * call gives up with WAIT_BUYER_PAY on page 25.
	 */
	private void scheduleQuery() {
		if (retryCount-- > 0) {
			// postDelayed runs the query on the UI thread through nfcButton, so initViews must
			// have set nfcButton first.
			nfcButton.postDelayed(new NfcBindTradeQuery(this), retryDelayMs);
		} else {
			app.put("PAY_RESULT", "WAIT_BUYER_PAY");
			LoadingDialogs.dismissLoading();
			PageFactory.startPage(activity, 25);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		
		// The NFC pay button shows only when an adapter exists and is enabled; a disabled adapter
		// also shows a toast.
		if(checkNfcAvailable()){
			//如果支持NFC，显示支付按钮
			findViewById(R.id.btn_nfc_pay).setVisibility(View.VISIBLE);
		}
		
		nfcButton = findViewById(R.id.xy_start_bank);
		int borderColor = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
		nfcButton.setBackgroundDrawable(CardUtils.createBackground(1,
				ResLoader.getDim(R.dimen.abc_switch_padding), borderColor, borderColor, null));
		nfcButton.setOnClickListener(this);
		
		findViewById(R.id.back).setOnClickListener(this);
		
		bankTipView = (TextView) findViewById(R.id.paysdk_bank_tip);
		
		findViewById(R.id.cmbnfc_btn_next).setOnClickListener(new OnlySelfCardClickListener(this));
		findViewById(R.id.btn_nfc_pay).setOnClickListener(this);
		
		findViewById(R.id.ph_service).setOnClickListener(new ServiceClickListener(this));

		findViewById(R.id.shangmi_card_no_edit);
		
		// Outside mode "2", the trade bean fills the recipient, the amount prefixed with ￥ and the
		// order id; in mode "2" the balance is shown instead.
		if(!app.get("1").equals("2")){
			tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
			//收款人
			((TextView) findViewById(R.id.tv_recipient_content)).setText(tradeInfo.sellerRealName);
			//付款金额
			((TextView) findViewById(R.id.tv_paidAmount_content)).setText("￥"+tradeInfo.tradeAmount);
			//订单号
			((TextView) findViewById(R.id.tv_order_content)).setText((String) app.get("kYjParamOutOrderID"));
		}
		if(!app.get("1").equals("2")){
			nameView = (TextView) findViewById(R.id.tv_persononcard_content);
			// Masked holder name: the first character plus "**", whatever the name's length.
			nameView.setText(tradeInfo.realName.substring(0, 1)+"**");
		}else{
			nameView = (TextView) findViewById(R.id.tv_persononcard_content);
			// In mode "2", the name is shown only when realName is present and non-empty.
			if(app.get("realName") != null && app.get("realName").toString().length() > 0){
				nameView.setText(app.get("realName").toString().substring(0, 1)+"**");
			}
			TextView balanceText =  (TextView) findViewById(R.id.paysdk_balance_text);
			balanceText.setText(app.get("balance").toString());
		}
	}

	/**
	 * Returns true only for an enabled adapter; a device without NFC returns false with no toast.
	 */
	private boolean checkNfcAvailable() {
		boolean available = false;// 是否支持NFC
		NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		if (mNfcAdapter != null) {
			if (!mNfcAdapter.isEnabled()) {
				showToast("该设备未开启NFC，请开启NFC功能");
			} else {
				available = true;
			}
		}
		return available;
	}
	
	@Override
	public final void goBack() {
		// When startMode is not 0, page 21 is closed through the factory instead of using the
		// normal back navigation.
		if (BaseActivity.startMode != 0) {
			PageFactory.closePage(activity, 21);
		} else {
			super.goBack();
		}
	}
	
	@Override
	public final void onShow() {
		 // The is_use_nfc flag starts the certification once and is then cleared, so later onShow
		 // calls do nothing until it is set again.
		 if((Boolean) app.getOrDefault("is_use_nfc", Boolean.valueOf(false))){
			CertifyLauncher.launch(activity);
			app.put("is_use_nfc", Boolean.valueOf(false));
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.xy_start_bank){
			showToast("您未绑定银行卡，请先绑定银行卡");
		}else if(v.getId() == R.id.back){
			goBack();
		}else if(v.getId() == R.id.cmb_bank_payment_btn){
			PageFactory.openPageWithFlag(activity, 8, true);
		}else if(v.getId() == R.id.btn_nfc_pay){
			// NFC is checked again on each tap because it can be switched off after the page was
			// built.
			if(checkNfcAvailable())
				PayWayRouter.open(activity, "onley_nfc", true);
			
		}
	}
	
}
