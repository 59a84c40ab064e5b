/*
 * Handles an incoming data URI: a URI containing "id-" opens ProductDetailActivity with the text
 * after the last "-" as its item code, while an empty URI or any other URI opens TemplateActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.welbebex.android.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;

public class BrowseActivity extends ApActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		handleIntent();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		// With a null intent nothing is started and this activity stays open.
		if (intent != null) {
			String uri = intent.getDataString();
			if (TextUtils.isEmpty(uri)) {
				openMainActivity();
			} else {
				Intent nintent = new Intent();
				if (uri.contains("id-")) {
					// For example, "item/id-123" gives "123", but "id-12-34" gives "34", because
					// the cut is at the last "-".
					String pid = uri.substring(uri.lastIndexOf("-") + 1);
					nintent.setClass(hostContext,
							ProductDetailActivity.class);
					nintent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, pid);
					startActivity(nintent);
				} else {
					openMainActivity();
				}

			}
		}
	}

	private void openMainActivity() {
		Intent intent = new Intent();
		intent.setClass(hostContext, TemplateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
}
