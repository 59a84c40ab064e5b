/*
 * Collects a bank card number for the current trade and asks the server whether that card's bank
 * is supported. onCreateDone binds the views, fills the seller, amount and order id from mYjApp
 * tags, and shows the change-pay-way link only when the device has an NFC adapter. Pressing next
 * strips the spaces from the input and sends requestBankInfo. handResponse parses the
 * querySupportBank reply: it stores the first bank, together with the typed number, under
 * bankBinInfo and loads view 2, or it shows "不支持该银行".
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.BankNumberInputForater;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 输入银行卡界面
 * 
 */
@SuppressLint("ViewConstructor")
public class MacroInputCardView extends BaseView {

	View nextBtn;
	TextView supportTxt, changePayWayTxt;
	TradeDetailInfo tradeInfo;
	ImageView btnCancel;
	EditText cardNo;
	NfcAdapter nfcAdapter;

	public MacroInputCardView(BaseActivity context) {
		super(context);
	}

	private boolean isOpenNFC() {
		if ((nfcAdapter != null) && nfcAdapter.isEnabled()) {
			return true;
		}
		return false;

	}

	/**
	 * Returns true whenever an NFC adapter exists, even if NFC is switched off. It records the
	 * state as the string "true" or "false" in the nfc_not_open tag and leaves that tag untouched
	 * when there is no adapter. It also refreshes nfcAdapter, which isOpenNFC reads.
	 */
	private boolean checkNFC() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
		if (nfcAdapter == null) {
			return false;
		} else if (!nfcAdapter.isEnabled()) {
			mYjApp.setTag("nfc_not_open", "true");
		} else {
			mYjApp.setTag("nfc_not_open", "false");
		}
		return true;
	}

	/**
	 * 界面布局跟id
	 */
	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_dist_commission_left_normal);
	}

	@Override
	public void handResponse(int statusCode, String optGroup, JSONObject json,
			Throwable e) {
		// Parsing runs before the super call, and a thrown parse error is copied into e, so the
		// base class receives that exception instead of a null.
		if (statusCode == 200 && e == null) {
			if ("querySupportBank".equals(optGroup)) {
				if (json.has("banks")) {
					try {
						List<CardBinInfo> banks = getGson().fromJson(
								json.getJSONArray("banks").toString(),
								new TypeToken<List<CardBinInfo>>() {

								}.getType());
						// Either SUCCESS or EXECUTE_SUCCESS counts as success. A null or empty
						// banks list, any other result code, or a reply without banks all show the
						// unsupported-bank message.
						if ("SUCCESS".equals(json.getString("resultCode"))
								|| "EXECUTE_SUCCESS".equals(json
										.getString("resultCode"))) {
							if (banks != null && banks.size() > 0) {
								EditText ed = (EditText) findViewById(R.id.deal_common_exchange_limit_view_card_3);
								String bankNO = ed.getText().toString()
										.replace(" ", "");
								// The card number is read again from the field, without spaces,
								// and attached to the first bank entry, which the next view
								// receives through the bankBinInfo tag; for example, "6222 0212
								// 3456" is stored as "622202123456".
								banks.get(0).cardNo = bankNO;
								mYjApp.setTag("bankBinInfo", banks.get(0));
								BaseViewManager.loadView(mContext, 2);
							} else {
								supportTxt.setText("不支持该银行");
							}
						} else {
							supportTxt.setText("不支持该银行");
						}
					} catch (Exception e2) {
						e = e2;
						e2.printStackTrace();
					}
				} else {
					supportTxt.setText("不支持该银行");
				}
			}
		}

		super.handResponse(statusCode, optGroup, json, e);
	}

	@Override
	public void onClick(View v) {
		// 下一步
		if (v.getId() == R.id.deal_common_exchange_limit_view_next_txt) {
			EditText ed = (EditText) findViewById(R.id.deal_common_exchange_limit_view_card_3);
			String bankNO = ed.getText().toString().replace(" ", "");
			// Input is refused here only when it is empty after the spaces are removed and it is
			// trimmed; no length or digit check is made.
			if (bankNO.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
				return;
			}
			try {
				send(SdkClient.requestBankInfo(bankNO, "1"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cancel text opens the pay-way dialog, return goes back, the card-name text loads view 8
		// with true, and the delete icon clears the field and gives it focus again.
		if (v.getId() == R.id.photo_pick_grid_item_txt_cancel) {
			showPaywayDailog();
		} else if  (v.getId() == R.id.deal_common_exchange_limit_view_return_txt) {
			onBackPressed();
		} else if (v.getId() == R.id.deal_common_exchange_limit_view_cardname_txt) {
			BaseViewManager.loadView(mContext,
					8, true);
		}else if(v.getId() == R.id.deal_common_exchange_limit_view_del_money){
			cardNo.setText("");
			cardNo.requestFocus();
		}

	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		nextBtn = findViewById(R.id.deal_common_exchange_limit_view_next_txt);
		int themeColor = ResLoader.getColor(R.color.theme_title);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.string.file_denied), themeColor,
				themeColor, null));
		nextBtn.setOnClickListener(this);

		findViewById(R.id.deal_common_exchange_limit_view_return_txt)
				.setOnClickListener(this);
		findViewById(R.id.deal_common_exchange_limit_view_cardname_txt)
				.setOnClickListener(this);

		supportTxt = (TextView) findViewById(R.id.deal_common_exchange_limit_view_tips1);

		// tradeInfo has to be set here, before the seller-name line and updateMoney read it.
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

		cardNo = (EditText) findViewById(R.id.deal_common_exchange_limit_view_card_3);
		btnCancel = (ImageView) findViewById(R.id.deal_common_exchange_limit_view_del_money);
		cardNo.addTextChangedListener(new BankNumberInputForater(cardNo,
				btnCancel));
		((TextView) findViewById(R.id.custom_homepage_dealnumber_txt))
				.setText(tradeInfo.sellerRealName);
		changePayWayTxt = (TextView) findViewById(R.id.photo_pick_grid_item_txt_cancel);
		updateMoney();
		setOutOrderID();
		btnCancel.setOnClickListener(this);
		// The pay-way link keeps its layout visibility unless an adapter exists; only then is it
		// shown and given a click listener.
		if (checkNFC()) {
			changePayWayTxt.setVisibility(View.VISIBLE);
			changePayWayTxt.setOnClickListener(this);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any unsupported-bank message each time the view resumes.
		supportTxt.setText("");
	}

	private void setOutOrderID() {
		TextView orderIdTxt = (TextView) findViewById(R.id.custom_bank_bind_view_outOrderId_txt);
		orderIdTxt.setText((String) mYjApp.getTag("kYjParamOutOrderID"));

	}

	private void updateMoney() {
		TextView amountTxt = (TextView) findViewById(R.id.custom_homepage_paymoney_txt);
		amountTxt.setText("￥" + tradeInfo.tradeAmount);
	}

	/**
	 * NFC is checked again when the link is tapped, which also refreshes the nfc_not_open tag
	 * before the dialog opens with the "onley_nfc" argument.
	 */
	private void showPaywayDailog() {
		if (checkNFC()) {
			PaywayDialogUtil.showPaywayDialog(mContext, "onley_nfc", this);
		}
	}

}
