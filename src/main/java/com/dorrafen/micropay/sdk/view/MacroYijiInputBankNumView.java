/*
 * Takes a bank card number for binding. The masked real name is shown when it is available. On the
 * next button, the entered number has its spaces stripped and is checked against the cards already
 * bound under tag "bindBank". If it is new, a card-bin request is sent. When the querySupportBank
 * response succeeds with at least one bank, the first entry gets the entered number and is stored
 * under "bankBinInfo", and view 13 is loaded. Otherwise an unsupported-bank message is shown. Also
 * offers a clear button and a link to view 8.
 */
package com.dorrafen.micropay.sdk.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.util.ResponseStatusUtil;
import com.dorrafen.micropay.util.BankNumberInputForater;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONObject;

public class MacroYijiInputBankNumView extends BaseView {

	/**
	 * Card number with spaces removed, set on each next tap; the response handler copies it into
	 * the bin result, so a response is expected only after a tap.
	 */
	private String mBankNum;
	private EditText mBankNumEt;
	private TextView mUnSupportTv;
	private Button mNextBtn;
	private EditText mUserNameEt;
	private ImageView mClearImg;

	public MacroYijiInputBankNumView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_mine);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any earlier unsupported-bank message when the view comes back to the front.
		mUnSupportTv.setText("");
	}

	@Override
	public void handResponse(int code, String service, JSONObject json, Throwable error) {
		// A failed call or non-200 code returns before super.handResponse, so the base class never
		// sees it.
		if (code != 200 || error != null) {
			return;
		}

		if ("querySupportBank".equals(service) ) {
			if (json.has("banks")) {
				try {
					// Gson needs the TypeToken subclass to keep the List<CardBinInfo> element type
					// at run time.
					List<CardBinInfo> bankList = getGson().fromJson(json.getJSONArray("banks").toString(), new TypeToken<List<CardBinInfo>>() {
					}.getType());
					String resultCode = json.optString("resultCode");
					// An empty or null list is treated like a failed result code and shows the
					// unsupported message.
					if (ResponseStatusUtil.isResponseSuccess(resultCode) && bankList != null && bankList.size() > 0) {
						CardBinInfo item = bankList.get(0);
						// The server entry gets the locally entered number so the next view has
						// both the bin data and the card number.
						item.cardNo = mBankNum;
						
						mYjApp.setTag("bankBinInfo", bankList.get(0));
						BaseViewManager.loadView(mContext, 13);
					} else {
						mUnSupportTv.setText("不支持该银行");
					}
				} catch (Exception e) {
					// A parse failure is passed on to super.handResponse as the error after the
					// toast.
					error = e;
					e.printStackTrace();					
					showToast("不支持的银行渠道或卡类型");
				}
			} else {
				mUnSupportTv.setText("不支持该银行");
			}

		}
		// Reached for every 200 response, including services other than querySupportBank.
		super.handResponse(code, service, json, error);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		mBankNumEt = (EditText) findViewById(R.id.yiji_input_num_edt);
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mUnSupportTv = (TextView) findViewById(R.id.not_supprot_tv);
		mUserNameEt = (EditText) findViewById(R.id.yiji_name_edt);
		mClearImg = (ImageView) findViewById(R.id.yiji_input_num_clear);
		mClearImg.setOnClickListener(this);
		mBankNumEt.addTextChangedListener(new BankNumberInputForater(mBankNumEt, mClearImg));
		mNextBtn.setOnClickListener(this);
		int titleBgcolor = ResLoader.getColor(R.color.yiji_sdk_color_bottom);
		Drawable sp = UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), titleBgcolor, titleBgcolor, null);
		mNextBtn.setBackgroundDrawable(sp);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.btn_query_support_bank).setOnClickListener(this);
		showRealName();
	}

	private void showRealName() {
		// The "" default keeps toString from failing when no real name is stored.
		String strRealName = mYjApp.getTag(Constant.PARAM_REALNAME, "").toString();
		if (!TextUtils.isEmpty(strRealName)) {
			findViewById(R.id.yiji_name_view).setVisibility(View.VISIBLE);
			// The name is known to be non-empty here, so substring(0, 1) is in range; for example
			// "ABC" shows as "A**".
			mUserNameEt.setText(strRealName.substring(0, 1)+"**");
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then the switch runs for this view's own
		// buttons.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.next_btn:
			mBankNum = mBankNumEt.getText().toString();
			// The input may contain spaces between digit groups, so they are stripped before
			// checking and sending.
			mBankNum = mBankNum.replace(" ", "");
			// Rejects an entry that is empty or only whitespace once the spaces are removed.
			if (mBankNum.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
				break;
			}
			// A duplicate card stops here; checkIsRepeat has already shown the toast.
			if (checkIsRepeat(mBankNum)) {
				return;
			}
			try {
				// Picks the second request argument from tag "1": "2" when the tag equals "2",
				// otherwise "1". If the tag is absent, getTag returns null and the call throws;
				// the catch swallows it and no request is sent.
				if (mYjApp.getTag("1").equals("2")) {
					send(SdkClient.requestBankInfo(mBankNum, "2"));
				} else {
					send(SdkClient.requestBankInfo(mBankNum, "1"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_query_support_bank:
			BaseViewManager.loadView(mContext, 8);
			break;
		case R.id.yiji_input_num_clear:
			// Clears the field and returns focus to it so the user can type again.
			mBankNumEt.setText("");
			mBankNumEt.requestFocus();
			break;
		default:
			break;
		}

	}

	

	/**
	 * Matches the number exactly against each bound card's bankAccountNo. It shows a toast and
	 * returns true on the first match, and returns false when the list is missing or empty.
	 */
	private boolean checkIsRepeat(String cardNum) {
		@SuppressWarnings("unchecked")
		List<CardBindInfo> cardInfos = (List<CardBindInfo>) mYjApp.getTag("bindBank", null);
		if (cardInfos != null && cardInfos.size() > 0) {
			for (CardBindInfo cardInfo : cardInfos) {
				if (cardInfo.bankAccountNo.equals(cardNum)) {
					showToast("您已绑定该银行卡");
					return true;
				}
			}
		}
		return false;
	}
}
