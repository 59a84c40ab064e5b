/*
 * Collects a card holder's name and 18-character ID number, plus expiry and CVN for credit cards
 * in the reset-password case, then drives a chain of server requests whose responses all arrive in
 * onRequestResult. Three flags are read from the shared app store in initViews and cleared there,
 * and they pick the mode: real-name certification, completing user info through an NFC
 * certification activity, or card validation. Each response handler either posts the next request
 * or opens another page through PageFactory by number. For example, certification leads to login,
 * then a trade query, then a user-info or bind-card query. retryCount is shared by the pay and
 * trade-query polling and caps how many further queries are made.
 */
package com.dorrafen.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.CertifyLauncher;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UserInfoProvider;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardBindPage extends BasePage {

    private TextView titleText,holderLabelText;
    private EditText holderNameEdit, idNumberEdit;
    private EditText expiryEdit,cvnEdit;

    private ImageView clearNameButton,clearIdButton,clearExpiryButton,clearCvnButton;
    private Button nextButton;

    private String holderName,idNumber,bankNo,userId;
    /**
     * Mode flags. userCertified takes precedence over completeUserInfo, which takes precedence
     * over resetPwd, in both initViews and onClick.
     */
    private boolean userCertified,completeUserInfo, resetPwd;
	/**
	 * Remaining polling attempts, checked with a post-decrement in retryPayQuery and in the
	 * mpayPFPay handler. Five checks that pass bring it to 0, and the next check fails.
	 */
	private int retryCount = 5;
	/**
	 * Delay in milliseconds before each scheduled trade query.
	 */
	private int retryDelayMs = 2000;
	private CardBinInfo bankBinInfo;
	private CardBindInfo cardBindInfo;
	/**
	 * Taken from the store in initViews. In the non-completeUserInfo path it is replaced by the
	 * parsed queryTradeInfo response, whose tradeNo, orderType and buyerId drive the later
	 * requests.
	 */
	TradeDetailInfo tradeDetailInfo;

	public CardBindPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_dist_commission_middle_selected);
    }
    
    @Override
    protected final void initViews() {
    	super.initViews();
    	
    	// Each flag is read and then reset to false straight away, so it affects only this opening
    	// of the page. The cast throws if the store holds a non-Boolean under that key.
    	Object obj = app.getOrDefault("userCertify", false);
    	userCertified = (Boolean) obj;
    	obj = app.getOrDefault("complete_user_info", false);
    	completeUserInfo = (Boolean) obj;
    	obj = app.getOrDefault("isResetPwd", false);
    	resetPwd = (Boolean) obj;
    	app.put("userCertify", false);
    	app.put("complete_user_info", false);
    	app.put("isResetPwd", false);

    	// These can be null when absent. The card-validation branch of onClick dereferences
    	// cardBindInfo, so the resetPwd mode relies on it being stored.
    	bankBinInfo = (CardBinInfo)app.get("bankBinInfo");
    	cardBindInfo = (CardBindInfo)app.get("cardBindInfo");
    	tradeDetailInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        
        // Falls back to an empty string when no user id is stored.
        obj = app.getOrDefault("userId", "");
		userId = obj.toString();
    	
    	titleText = (TextView) findViewById(R.id.title_card_holder_edit);
    	holderLabelText = (TextView) findViewById(R.id.card_holder_label_text);
    	holderNameEdit = (EditText) findViewById(R.id.card_holder_name_edit);
    	idNumberEdit = (EditText) findViewById(R.id.id_number_edit);
    	nextButton = (Button) findViewById(R.id.next_button);
    	clearNameButton = (ImageView) findViewById(R.id.clear_name_button);
    	clearIdButton = (ImageView) findViewById(R.id.clear_id_button);
    	clearExpiryButton = (ImageView) findViewById(R.id.clear_expiry_button);
    	clearCvnButton = (ImageView) findViewById(R.id.clear_cvn_button);
    	expiryEdit = (EditText) findViewById(R.id.about_expiry_edit);
    	cvnEdit = (EditText) findViewById(R.id.about_cvn_edit);

        int normalColor = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
    	nextButton
    	.setBackgroundDrawable(CardUtils.createBackground(1,
    			ResLoader.getDim(R.dimen.abc_switch_padding), normalColor,
                normalColor, null));
    	
    	((ImageView)findViewById(R.id.title_card_holder_edit_back)).setOnClickListener(this);
    	// Title, label, hint and button text follow the mode. In the default mode the layout's own
    	// texts stay.
    	if(userCertified){
    		titleText.setText("首次支付需要进行下方的实名认证");
    		holderLabelText.setText("持卡人");
    		holderNameEdit.setHint("请输入真实姓名");
    		nextButton.setText("下一步");
    	}else if(completeUserInfo){
    		titleText.setText("NFC支付需要确认您的身份信息");
    		holderLabelText.setText("持卡人姓名");
    		holderNameEdit.setHint("请输入真实姓名");
    		nextButton.setText("确定");
    	}else if(resetPwd && CardUtils.isCreditCard(bankBinInfo)){
    		findViewById(R.id.mpay_bind_card_info).setVisibility(View.VISIBLE);
    		Object validTime = app.getOrDefault("valid_time", "");
    		Object cvn = app.getOrDefault("cvn2","");
    		if(!TextUtils.isEmpty(validTime.toString())){
    			((EditText)findViewById(R.id.about_expiry_edit)).setText(validTime.toString());
    		}
    		if(!TextUtils.isEmpty(cvn.toString())){
    			((EditText)findViewById(R.id.about_cvn_edit)).setText(cvn.toString());
    		}
    	}
    	nextButton.setOnClickListener(this);
    	clearNameButton.setOnClickListener(this);
    	clearIdButton.setOnClickListener(this);
    	clearExpiryButton.setOnClickListener(this);
    	clearCvnButton.setOnClickListener(this);
    	
    	// Each watcher is bound to one field and its clear button. The buttons themselves are
    	// handled in onClick.
    	holderNameEdit.addTextChangedListener(new ClearButtonWatcher(holderNameEdit,
    			clearNameButton));
    	idNumberEdit.addTextChangedListener(new ClearButtonWatcher(idNumberEdit,
    			clearIdButton));
    	expiryEdit.addTextChangedListener(new ClearButtonWatcher(expiryEdit,
    			clearExpiryButton));
    	cvnEdit.addTextChangedListener(new ClearButtonWatcher(cvnEdit, clearCvnButton));
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.title_card_holder_edit_back:
				goBack();
				break;
				
			// Each clear button empties its field and gives that field focus again.
			case R.id.clear_name_button:
				holderNameEdit.setText("");
				holderNameEdit.requestFocus();
				break;
				
			case R.id.clear_id_button:
				idNumberEdit.setText("");
				idNumberEdit.requestFocus();
			break;
			
			case R.id.clear_expiry_button:
				expiryEdit.setText("");
				expiryEdit.requestFocus();
				break;
				
			case R.id.clear_cvn_button:
				cvnEdit.setText("");
				cvnEdit.requestFocus();
			break;
			
			case R.id.next_button:
				// Every branch calls validateInput first. That call also fills holderName and
				// idNumber, which the requests below use.
				if(userCertified){
					if(validateInput()){
				    	postRequest(SdkClient.realNameCertifyParams(userId, holderName, idNumber));
					}
				}else if(completeUserInfo){
					if (validateInput()) {
						// Name and ID are kept under real_name and cert_no for the certification
						// activity. Its result comes back through onActivityResult.
						app.put("real_name", holderName);
						app.put("cert_no", idNumber);
						CertifyLauncher.launch(activity);
					}
				}else if(resetPwd){
					if(validateInput()){
						if(CardUtils.isCreditCard(bankBinInfo)){
						// The expiry is checked only for emptiness and a length of exactly 4; its
						// digits are not checked.
						String validDate = ((EditText)findViewById(R.id.about_expiry_edit)).getText().toString().trim();
						String cvv2 = ((EditText)findViewById(R.id.about_cvn_edit)).getText().toString();
						
						if(TextUtils.isEmpty(validDate)){
							showToast("请输入有效期");
							return;
						}else if(validDate.length() != 4){
							showToast("请输入4位有效期");
							return;
						}
						if(TextUtils.isEmpty(cvv2)){
							showToast("请输入cvn2号");
							return;
						}else if(cvv2.length() != 3 && cvv2.length() != 4){
							showToast("请输入3位或4位cvn2号");
							return;
						}
						// Swaps the two halves of the entry, so "1226" becomes "2612". That value
						// is stored as validDate and sent with the CVN.
						String newValidDate = validDate.substring(2, 4) + validDate.substring(0, 2);
						app.put("validDate", newValidDate);
						app.put("cvv2", cvv2);
						postRequest(SdkClient.validateBankCardParams(cardBindInfo.bankAccountNo, idNumber, holderNameEdit.getText().toString().trim(), cardBindInfo.cardType, cardBindInfo.mobileNo, cvv2, newValidDate,cardBindInfo.bankCode));
						}else{
						// Cards that are not credit cards are validated with an empty CVN and an
						// empty expiry.
						postRequest(SdkClient.validateBankCardParams(cardBindInfo.bankAccountNo, idNumber, holderNameEdit.getText().toString().trim(), cardBindInfo.cardType, cardBindInfo.mobileNo, "", "",cardBindInfo.bankCode));
						}
					}
				}
			break;
			
			default:
				break;
		}
	}
	
    /**
     * 校验用户输入
     */
    private boolean validateInput() {
    	// The name is trimmed but the ID is not, so a trailing space counts toward the required
    	// length of 18.
    	holderName = holderNameEdit.getText().toString().trim();
    	idNumber = idNumberEdit.getText().toString();
    	if (TextUtils.isEmpty(holderName)) {
    		if(completeUserInfo){
    			showToast("请输入持卡人姓名");
    		}else{
    			showToast("请输入真实姓名");
    		}
    		return false;
    	}
    	if(TextUtils.isEmpty(idNumber)){
    		showToast("请输入本人身份证号");
    		return false;
    	}else if(idNumber.length() != 18){
    		showToast("身份证号码长度不合法");
    		return false;
    	}
    	return true;
    }
    
    /**
     * Post-decrement: with a count of 1, the check passes, the count drops to 0 and a trade query
     * is posted on the button's handler after retryDelayMs. The next call fails the check, records
     * WAIT_BUYER_PAY, opens page 25 and dismisses the loading dialog.
     */
    private void retryPayQuery() {
		if(retryCount-- > 0) {
			nextButton.postDelayed(new CardBindPageTradeQuery(this), retryDelayMs);
		} else {
			app.put("PAY_RESULT", "WAIT_BUYER_PAY");
			PageFactory.startPage(activity, 25);
			LoadingDialogs.dismissLoading();
		}
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Only the NFC request with a returned intent is handled. Success needs code 0 and the
    	// exact success text. The bankno from the data JSON is saved as NFC_BANK_NUM and in
    	// bankNo, and it feeds both the supported-bank query and later the pay request.
    	if(requestCode == PluginConstants.NFC_REQUEST_CODE && intent != null){
    		Bundle bundle = intent.getExtras();
			String result = bundle.getString("result");
			int code = bundle.getInt("code");
			String nfcJson = bundle.getString("data");
			if(code == 0 && result.equals("认证成功")){
				try {
					JSONObject nfcJsonObject = new JSONObject(nfcJson);
					bankNo = nfcJsonObject.getString("bankno");
					app.put("NFC_BANK_NUM", bankNo);
					nfcJsonObject.getString("outOrderId");
					postRequestWithProgress(SdkClient.supportBankParams(bankNo,"1.0"), true);
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("NFC获取信息失败");
				}
			}else{
				showToast("NFC获取信息失败");
			}
    	}
    }
    
    @Override
    public final void onRequestResult(int statusCode, String service,
    		JSONObject json, Throwable t) {
        super.onRequestResult(statusCode, service, json, t);
        
        // Non-200 responses or a throwable do nothing here beyond the base class. The service
        // checks below are separate ifs, and each matches one service name.
        if (statusCode == HttpStatus.SC_OK && t == null) {
        	//实名认证
        	if("realNameCertifySimple".equals(service)) {
        		try {
					// On success it logs in again using the stored order and partner IDs, the
					// saved login name and password, and the device's mobile number and id. On
					// failure it dismisses loading and shows a toast.
					Object resultCode = json.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						//实名认证成功
						String orderId = app.get("kYjParamOrderID").toString();
						String partnerId = app.get("kYjParamPartnerID").toString();
						String userName = app.getOrDefault("login_user_name","").toString();
						String password = app.getOrDefault("login_password","").toString();
						String mobileNo = UserInfoProvider.getMobileNo(activity);
						String udid = UserInfoProvider.getDeviceId(activity);
						postRequestWithProgress(SdkClient.mobileLoginParams(partnerId , userName ,password, mobileNo, udid, orderId), true);
					}else{
						showToast("实名认证失败");
						LoadingDialogs.dismissLoading();
					}
        		} catch (JSONException e) {
        			e.printStackTrace();
				}
        	}
        	//登录响应
            if ("mobileLogin".equals(service)) {
            	// 登录异常时
            	String resultCode = json.optString("resultCode");
				if (!"EXECUTE_SUCCESS".equals(resultCode)) {
					LoadingDialogs.dismissLoading();
					String resultMessage = json.optString("resultMessage");
					showToast((resultMessage == null || resultMessage.trim().length() == 0) ? "登录失败，请重试" : resultMessage);
					return;
				}
            	
            	try {
            		// The userId returned by the server replaces the stored one.
            		app.put("userId", json.get("userId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
            	// userStatus W stops with an activation toast. certifyStatus A continues to the
            	// trade query for the stored order. Any other status sets the userCertify flag
            	// that initViews consumes and opens page 23.
            	String status = json.optString("userStatus");
                if ("W".equals(status)) {
                	//账户未激活
                	LoadingDialogs.dismissLoading();
                    showToast("您的账户未激活，请到官网激活账户");
                } else if ("A".equals(json.optString("certifyStatus"))) {
                    //已实名认证，查询TradeInfo
                    postRequestWithProgress(SdkClient.tradeInfoParams(app.get("kYjParamOrderID").toString()), true);
                    return;
                }else {
                	LoadingDialogs.dismissLoading();
                	app.put("userCertify", true);
                    PageFactory.startPage(activity, 23);
                    return;
                } 
            }
            //校验银行卡
            if ("validateBankCard".equals(service)) {
				try {
					Object resultCode = json.get("resultCode");
					// Success opens page 17; otherwise the server's resultMessage is shown.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						PageFactory.startPage(activity, 17);
					}else {
						showToast(json.getString("resultMessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        	
            if ("mpayPFPay".equals(service)) {
				try {
					// Success keeps polling trade info while retries remain. Otherwise it records
					// WAIT_BUYER_PAY and opens page 25.
					String resultCode = json.getString("resultCode");
					if("EXECUTE_SUCCESS".equals(resultCode)){
						if(retryCount-- > 0) {
							postRequestWithProgress(SdkClient.tradeInfoParams(tradeDetailInfo.tradeNo), true);
						}else {
							app.put("PAY_RESULT", "WAIT_BUYER_PAY");
							PageFactory.startPage(activity, 25);
							LoadingDialogs.dismissLoading();
						}
					}else if("NFC_VERIFY_FAIL".equals(json.get("resultCode"))){
						LoadingDialogs.dismissLoading();
						showToast(json.get("resultMessage").toString());
					}else if("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)){
						LoadingDialogs.dismissLoading();
						showToast(json.get("resultMessage").toString());
					}else if ("EXECUTE_PROCESSING".equals(resultCode)) {//支付等待结果
						retryPayQuery();
					}else if("PAY_FAIL".equals(resultCode)) {
						app.put(Constants.FAIL_INFOMATION, json.get("resultMessage").toString());
						PageFactory.startPage(activity, 25);
					}else if("NO_MONEY".equals(resultCode)) {
						app.put("PAY_RESULT", "NO_MONEY");
						app.put("PAY_RESULT_MSG", "余额不足");
						PageFactory.startPage(activity, 25);
					}else if("DEDUCT_FAIL".equals(resultCode)) {
						app.put("PAY_RESULT_MSG", json.getString("resultMessage"));
						app.put("PAY_RESULT", "DEDUCT_FAIL");
						PageFactory.startPage(activity, 25);
						LoadingDialogs.dismissLoading();
					}else{
						showResultMessage(json);
						LoadingDialogs.dismissLoading();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					PageFactory.startPage(activity, 25);
					LoadingDialogs.dismissLoading();
				}
            }
            //查询订单信息
			if ("queryTradeInfo".equals(service)) {
				// The completeUserInfo path polls. Trade states still in progress, and any failed
				// query, retry until retryCount runs out. Any other state is stored as PAY_RESULT
				// with the amount from the stored trade info, and page 24 opens.
				if(completeUserInfo) {
					TradeDetailInfo info = this.createGson().fromJson(json.toString(), TradeDetailInfo.class);
					if ("EXECUTE_SUCCESS".equals(info.getResultCode())) {// 订单正常
						if ("WAIT_BUYER_PAY".equals(info.tradeStatus) || "DEDUCT_APPLY".equals(info.tradeStatus)
								|| "WAIT_DEDUCT_NOTIFY".equals(info.tradeStatus) || "TRADE_PAY".equals(info.tradeStatus)) {
							retryPayQuery();
						}else {
							app.put("PAY_RESULT", info.tradeStatus);
							app.put("PAY_MONEY", tradeDetailInfo.tradeAmount);
							PageFactory.startPage(activity, 24);
							LoadingDialogs.dismissLoading();
						}
					} else {
						retryPayQuery();
					}
				} else {
					try {
						// Otherwise the response becomes the current trade info. If it cannot be
						// parsed, the activity finishes with FAILED.
						tradeDetailInfo = super.createGson().fromJson(json.toString(), TradeDetailInfo.class);
					} catch (Exception e) {
						Log.e("SdkClient", "查询交易信息响应", e);
						showToast("查询订单信息失败！");
						activity.setResult(ResultCodes.FAILED);
						activity.finish();
						return;
					}

					// The out-order number is stored only when it is non-blank.
					if (tradeDetailInfo.outOrderNo != null && tradeDetailInfo.outOrderNo.trim().length() != 0) {
						app.put("kYjParamOutOrderID", tradeDetailInfo.outOrderNo);
					} else {
						Log.w("SdkClient", "The trade info returned from server are not found!");
					}

					// A failed query, a closed trade and a finished trade each end the activity
					// with FAILED.
					if (!"EXECUTE_SUCCESS".equals(tradeDetailInfo.getResultCode())) {
						showToast("查询订单信息失败！");
						activity.setResult(ResultCodes.FAILED);
						activity.finish();
					} else if ("TRADE_CLOSED".equals(tradeDetailInfo.tradeStatus)) {
						showToast("该笔交易已经关闭");
						activity.setResult(ResultCodes.FAILED);
						activity.finish();
					} else if ("TRADE_FINISHED".equals(tradeDetailInfo.tradeStatus)) {
						showToast("该笔交易已经付款成功");
						activity.setResult(ResultCodes.FAILED);
						activity.finish();
					} else {//交易查询成功
						// An open trade is stored. Order type "2" goes through the user-info query
						// first; other types go straight to the bind-card query with a null buyer
						// id.
						app.put("tradeDetailInfo", tradeDetailInfo);
						app.put("tradeNo", tradeDetailInfo.tradeNo);
						if("2".equals(tradeDetailInfo.orderType)){
							String partnerId = app.get("kYjParamPartnerID").toString();
							postRequest(SdkClient.queryUserInfoParams(tradeDetailInfo.buyerId,partnerId));
						}else{
							postRequest(SdkClient.bindCardQueryParams(app.get("kYjParamMemberID").toString(), UserInfoProvider.getMobileNo(activity),null,tradeDetailInfo.tradeNo));
						}
					}
				}
			}
			
			//查询用户信息
			if("mpayQueryUserInfo".equals(service)){
				String resultCode = json.optString("resultCode");
				String resultMessage = json.optString("resultMessage");
				if(!"EXECUTE_SUCCESS".equals(resultCode)){
					showToast(TextUtils.isEmpty(resultMessage) ? "查询用户出错" : resultMessage);
					return;
				}else{
					// optInt yields 0 when the field is missing, and the value is stored as a
					// string.
					int mpayStatus = json.optInt("mPayStatus");
					app.put("mPayStatus", String.valueOf(mpayStatus));
					//查询绑定卡
					postRequest(SdkClient.bindCardQueryParams(app.get("kYjParamMemberID").toString(), UserInfoProvider.getMobileNo(activity),tradeDetailInfo.buyerId,tradeDetailInfo.tradeNo));
				}
			}
			
			if ("queryBindCard".equals(service)) {
				// For order type "2" the response holds a card list. Success with a non-empty list
				// sets Constants.hasBankCard and opens page 11. Anything else, including a parse
				// failure that leaves the locals null, opens page 12.
				if("2".equals(tradeDetailInfo.orderType)){
					String resultCode = null;
					List<CardBindInfo> bindInfos = null;
					try {
						resultCode = json.getString("resultCode");
						JSONArray array = json.getJSONArray("bankCards");
						bindInfos = createGson().fromJson(array.toString(), new CardBindPageBindListType(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}

					if ("EXECUTE_SUCCESS".equals(resultCode) && (bindInfos != null && bindInfos.size() > 0)) {
						Constants.hasBankCard = true;
						app.put("bindBank", bindInfos);
						PageFactory.startPage(activity, 11);
					} else{
						Constants.hasBankCard = false;
						PageFactory.startPage(activity, 12);
					}
				}else{
					// Other order types parse the whole response as one CardBindInfo, store it if
					// parsing worked, and return to the previous page.
					CardBindInfo bindInfo = null;
					try {
						bindInfo = createGson().fromJson(json.toString(), CardBindInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(bindInfo != null){
						app.put("bindBank", bindInfo);
					}
					super.goBack();
				}
			}

            // 查询银行卡的响应
            if ("querySupportBank".equals(service)) {
				try {
					// Only the first bank entry decides the next step. A debit card whose bank
					// code is CMB, in any letter case, opens page 27. Any other supported card
					// pays with bankNo, holderName and idNumber.
					JSONArray array = json.getJSONArray("banks");
					List<CardBinInfo> tmpList = createGson().fromJson(array.toString(), new CardBindPageBinListType(this).getType());
					if ("SUCCESS".equals(json.getString("resultCode")) || "EXECUTE_SUCCESS".equals(json.getString("resultCode"))) {
						if (tmpList != null && tmpList.size() > 0) {

							tmpList.get(0);
							String bankCode = tmpList.get(0).bankCode;
							if("DEBIT_CARD".equals(tmpList.get(0).cardType)){
								if ("CMB".equalsIgnoreCase(bankCode)) { //招行借记卡
									PageFactory.startPage(activity, 27);
								} else {
									postRequestWithProgress(SdkClient.pfPayParams(tradeDetailInfo.tradeNo,bankNo,"","",holderName,idNumber), true);
								}
							}else{//非借记卡
								postRequestWithProgress(SdkClient.pfPayParams(tradeDetailInfo.tradeNo,bankNo,"","",holderName,idNumber), true);
							}
						} else {
							//不支持储蓄卡
							LoadingDialogs.dismissLoading();
							findViewById(R.id.mpay_bank_card_hint_group).setVisibility(View.GONE);
							findViewById(R.id.debit_card_not_support).setVisibility(View.VISIBLE);
						}
					} else if ("BANK_NOT_SUPPORT".equals(json.getString("resultCode"))) {
						showToast("不支持的银行渠道或卡类型");
						LoadingDialogs.dismissLoading();
					} else {
						showResultMessage(json);
						LoadingDialogs.dismissLoading();
					}
				} catch (Exception e) {
					e.printStackTrace();
					LoadingDialogs.dismissLoading();
				}

            }

        }
    }
}
