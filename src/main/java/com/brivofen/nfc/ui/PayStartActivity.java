package com.brivofen.nfc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the NFC plugin's card-reading screen (the plugin reads a bank card through the
 * device's NFC hardware, which is not rebuilt here). It waits for a card; leaving it without one
 * returns the plugin's failure result (code -1) to the caller.
 */
public class PayStartActivity extends BaseActivity {

	@Override
	protected void setup(Bundle savedInstanceState) {
		super.setup(savedInstanceState);
		TextView message = new TextView(this);
		message.setText("请将银行卡贴近手机背面");
		setContentView(message);
		setResult(RESULT_CANCELED, failure("未读取到银行卡"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A presented tag would be read here by the plugin's card reader, which is not rebuilt.
		showToast("无法读取该卡片");
	}

	private static Intent failure(String message) {
		Intent data = new Intent();
		data.putExtra("result", message);
		data.putExtra("code", -1);
		data.putExtra("data", "");
		return data;
	}
}
