/*
 * Collects a bank card's expiry date and CVN2, checks them, and sends a "mpayPFPay" request for
 * the trade held in the shared app store. initViews reads the NFC flag and the trade detail from
 * that store before any click can use them. onClick validates the input, reorders the expiry and
 * posts the request. onRequestResult then opens page 24 when resultCode is EXECUTE_SUCCESS and
 * page 25 otherwise.
 */
package com.dorrafen.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class CardDetailPage extends BasePage{

	private EditText expiryInput;
	
	private EditText cvn2Input;
	
	
	private Button nextButton;
	
	/**
	 * Holds the expiry after reordering to YYMM, not as typed.
	 */
	private String expiry;
	
	private String cvn2;
	
	/**
	 * 交易详情
	 */
	private TradeDetailInfo tradeDetail;

	/**
	 * Decides whether the holder's real name and certificate number go into the payment request.
	 */
	private boolean useNfc;
	
	public CardDetailPage(BaseActivity activity) {
		super(activity);
		
		
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.bg_ic_addr_edit);
	}

	@Override
	public final void onRequestResult(int status, String service, JSONObject result, Throwable t) {
		super.onRequestResult(status, service, result, t);
		// Only a 200 response with no error is routed here; other outcomes are left to the base
		// handler.
		if (status == HttpStatus.SC_OK && t == null) {
			if ("mpayPFPay".equals(service)) {
				try {
					Object resultCode = result.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						PageFactory.startPage(activity, 24);
					}else{
						// The message is saved under FAIL_INFOMATION for page 25 to read. If
						// resultMessage is absent, get throws, and the catch below still opens
						// page 25 but without a saved message.
						app.put(Constants.FAIL_INFOMATION, result.get("resultMessage").toString());
						PageFactory.startPage(activity, 25);
					}
				}catch (Exception e) {
					e.printStackTrace();
					PageFactory.startPage(activity, 25);
				}
				
				
			}
		}
	}

	@Override
	protected final void initViews(){
		super.initViews();
		// Defaults to false when the key is absent, so the cast never sees null.
		useNfc = (Boolean)app.getOrDefault("is_menber_use_nfc", false);
		tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
		expiryInput = (EditText) findViewById(R.id.text_expiry);
		cvn2Input = (EditText) findViewById(R.id.text_cvn2);
		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_next:
			
			boolean validate = false;
			expiry = expiryInput.getText().toString();
			if (TextUtils.isEmpty(expiry)) {
				showToast("请输入有效期");
			}else{
				
				// The length is checked before reordering. For example, "0927" passes and becomes
				// "2709".
				if(expiry.length() != 4){
					showToast("请输入4位有效期");
				} else {
					// MMYY -> YYMM
					expiry = expiry.substring(2,4) + expiry.substring(0,2);
					cvn2 = cvn2Input.getText().toString();
					if (TextUtils.isEmpty(cvn2)) {
						showToast("请输入cvn2号");
					}else if(cvn2.length() == 3 || cvn2.length() == 4){
						
						validate = true;
					}else{
						showToast("请输入3位或4位cvn2号");
					}
				}
				
			}
			if (validate) {
				// On the NFC path, empty strings are sent in place of name and certificate number.
				if(useNfc){
					postRequest(SdkClient.pfPayParams(tradeDetail.tradeNo, app.getOrDefault("NFC_BANK_NUM", "").toString(), 
							expiry, cvn2, "", ""));
				}else{
					String realName = app.getOrDefault("real_name", "").toString();
					String certNo = app.getOrDefault("cert_no", "").toString();
					// Without NFC, both values must already be in the app store. If either is
					// empty, a toast is shown and no request is sent.
					if(TextUtils.isEmpty(realName)){
						showToast("无法获取持卡人真实姓名");
					}else if(TextUtils.isEmpty(certNo)){
						showToast("无法获取持卡人身份证号码");
					}else{
						postRequest(SdkClient.pfPayParams(tradeDetail.tradeNo, app.getOrDefault("NFC_BANK_NUM", "").toString(), 
								expiry, cvn2, realName, certNo));
					}
				}
			}
			
			
			break;

		default:
			break;
		}
		
	}

	
}
