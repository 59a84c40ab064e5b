package com.dorrafen.micropay.sdk;

import android.os.Bundle;

import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.util.SdkClient;

/**
 * The SDK's screen: puts the caller's trade into the SDK store and starts the pay pages with
 * the loading page (7), which loads the trade and the user's cards; in withdraw mode ("2") it
 * puts the wallet user and the withdrawal's order into the store and starts the withdraw pages
 * with their loading page (18), which loads the user's balance and bound debit cards.
 */
public class YijiPayActivity extends BaseActivity {

	static final String EXTRA_PARTNER_ID = "partnerId";
	static final String EXTRA_SELLER_ID = "sellerId";
	static final String EXTRA_TRADE_NO = "tradeNo";
	static final String EXTRA_USER_ID = "uin";
	static final String EXTRA_MODE = "mode";
	static final String EXTRA_OUT_BIZ_NO = "outBizNo";
	static final String EXTRA_NOTIFY_URL = "notifyUrl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkClient.mContext = this;
		SDKApplication app = SDKApplication.getInstance();
		if ("2".equals(getIntent().getStringExtra(EXTRA_MODE))) {
			app.put("1", "2");
			app.put("userId", getIntent().getStringExtra(EXTRA_USER_ID));
			app.put("partnerId", getIntent().getStringExtra(EXTRA_PARTNER_ID));
			app.put("outBizNo", getIntent().getStringExtra(EXTRA_OUT_BIZ_NO));
			app.put("notifyUrl", getIntent().getStringExtra(EXTRA_NOTIFY_URL));
			PageFactory.startPage(this, 18);
			return;
		}
		app.put("1", "1");
		app.put("kYjParamOrderID", getIntent().getStringExtra(EXTRA_TRADE_NO));
		app.put("kYjParamPartnerID", getIntent().getStringExtra(EXTRA_PARTNER_ID));
		app.put("partnerId", getIntent().getStringExtra(EXTRA_SELLER_ID));
		app.put("kYjParamMemberID", getIntent().getStringExtra(EXTRA_USER_ID));
		PageFactory.startPage(this, 7);
	}
}
