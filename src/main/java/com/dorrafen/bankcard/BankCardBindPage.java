/*
 * Screen where the user types a card number to bind. initViews wires the buttons and fills the
 * holder field with a masked name. onClick strips spaces from the number, rejects numbers already
 * in the "bindBank" list and posts a supported-bank query, with mode "1" or "2" picked from the
 * app "1" entry. onRequestResult stores the first returned CardBinInfo, stamped with that number,
 * as "bankBinInfo" and opens page 13, or else shows a not-supported tip.
 */
package com.dorrafen.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.CardNoTextWatcher;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.common.CardUtils;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class BankCardBindPage extends BasePage {
	private EditText cardNoInput;
	private Button bindButton;
	private TextView tipText;
	private ImageView clearButton;
	private EditText nameInput;
	/**
	 * Read from "tradeDetailInfo" in initViews; its realName is used unless the app "1" entry is
	 * "2".
	 */
	private TradeDetailInfo tradeInfo;

	public BankCardBindPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.mipmap.btn_main_classify_checked);
	}

	@Override
	public final void onRequestResult(int status, String service, JSONObject response, Throwable error) {
		// Only status 200 with no error is handled here. Every result then reaches
		// super.onRequestResult.
		if(status == HttpStatus.SC_OK && error == null){
			if ("querySupportBank".equals(service)){
				if (response.has("banks")) {
					try {
						// Only the banks array is parsed, resultCode must be SUCCESS or
						// EXECUTE_SUCCESS, and only the first bank is kept.
						List<CardBinInfo> bank = createGson().fromJson(response.getJSONArray("banks").toString(),
								new BankBindTypeToken(this).getType());
						if ("SUCCESS".equals(response.getString("resultCode"))
								|| "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
							if (bank != null && bank.size() > 0) {
								// cardNo was set in onClick before the request was posted, so the
								// stored bean carries the number the user submitted.
								bank.get(0).cardNo = cardNo;
								app.put("bankBinInfo", bank.get(0));
								
								PageFactory.startPage(activity, 13);
							} else {
								tipText.setText("不支持该银行");
							}
						} else {
							tipText.setText("不支持该银行");
						}
					} catch (Exception ex) {
						// Parse or JSON failures replace the request error, so
						// super.onRequestResult sees the failure.
						error = ex;
						ex.printStackTrace();
					}
				} else {
					tipText.setText("不支持该银行");
				}
			}
			
		}
		super.onRequestResult(status, service, response, error);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		cardNoInput = (EditText) findViewById(R.id.security_card_no_edit);
		bindButton = (Button) findViewById(R.id.back_card_bind_bt);
		tipText = (TextView) findViewById(R.id.bankcard_no_tx);
		nameInput = (EditText) findViewById(R.id.security_name_edit);
		clearButton = (ImageView) findViewById(R.id.clear_image);
		
		
		clearButton.setOnClickListener(this);
		cardNoInput.addTextChangedListener(new CardNoTextWatcher(cardNoInput, clearButton));
		bindButton.setOnClickListener(this);
		final int borderColor = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
		bindButton.setBackgroundDrawable(CardUtils.createBackground(1,
				ResLoader.getDim(R.dimen.abc_switch_padding), borderColor,
				borderColor, null));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.supportbank_id_tx).setOnClickListener(this);
		tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
		// The "2" mode has no trade: the holder is the wallet user in "realName".
		String realName = app.get("1").equals("2") ? (String) app.get("realName") : tradeInfo.realName;
		if(TextUtils.isEmpty(realName)){
			showToast("未能获取到持卡人姓名");
			return;
		}
		// Keeps only the first character: a two-character name becomes first + "*", and any other
		// length, including one character, becomes first + "**".
		String userName = realName.substring(0, 1);
		if(realName.length() == 2){
			nameInput.setText(userName + "*");
		}else{
			nameInput.setText(userName + "**");
		}
		
	}

	@Override
	public final void onShow() {
		super.onShow();
		// Clears a not-supported tip left by an earlier query when the page shows again.
		tipText.setText("");
	}
	/**
	 * Last submitted card number with spaces removed; it is written in onClick and read when the
	 * supported-bank response arrives.
	 */
	private String cardNo;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_card_bind_bt:

			cardNo = cardNoInput.getText().toString();
			// Spaces are removed before comparing or sending, so "6222 0200 1234" becomes
			// "622202001234".
			cardNo = cardNo.replace(" ", "");
			if (cardNo.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
			} else {
				boolean alreadyBound = false;
				@SuppressWarnings("unchecked")
				List<CardBindInfo> bindBanks = (List<CardBindInfo>) app.getOrDefault("bindBank", null);
				if (bindBanks != null && bindBanks.size() > 0) {
					for (int i = 0; i < bindBanks.size(); i++) {
						// Exact match against each bound card's bankAccountNo; a match shows a
						// toast and sends no request.
						if (bindBanks.get(i).bankAccountNo.equals(cardNo)) {
							showToast("您已绑定该银行卡");
							alreadyBound = true;
							break;
						}
					}
				}

				if (!alreadyBound) {
					try {
						// Mode "2" sends supportBankParams with "2", and every other mode sends
						// "1".
						if(!app.get("1").equals("2")){
							postRequest(SdkClient.supportBankParams(cardNo, "1"));
						}else{
							postRequest(SdkClient.supportBankParams(cardNo, "2"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.back:
			goBack();
			break;
		case R.id.supportbank_id_tx:
			PageFactory.startPage(activity, 8);
			break;
		case R.id.clear_image:
			cardNoInput.setText("");
			cardNoInput.requestFocus();
			break;
		default:
			break;
		}
	}
}
