/*
 * Hosts a CartView in a frame container and drives it from the activity lifecycle. The entry
 * source from the intent is handed to the view before the view is attached. Each resume resumes
 * the view and reloads the cart, each pause pauses and releases it, and activity results are
 * forwarded to it.
 */
package com.welbebex.android.module.cart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.module.home.fragment.CartView;

/**
 * Description 购物车
 */
public class CartActivity extends ApActivity {
	public static final String FROM_NORMAL = "ENTER_FROM_NORMAL";
	public static final String FROM_PRODUCT_DETAIL = "ENTER_FROM_PRODUCT_DETAIL";
	public static final String EXTRA_ACTION = "ENTER_ACTION";

	private CartView cartView;
	private FrameLayout containerLayout;

	/** 用户来源 **/
	private String action = FROM_NORMAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 来源数据传递
		action = this.getIntent().getStringExtra(EXTRA_ACTION);
		// getStringExtra returns null when the extra is absent, which overwrites the field's
		// default, so a null or empty value falls back to FROM_NORMAL here.
		action = !TextUtils.isEmpty(action) ? action : FROM_NORMAL;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_activity);

		// Must run before onResume, which calls into cartView.
		this.initCartView();
		this.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            finish();
			}
		});

	}

	/**
	 * 初始化购物车控件
	 */
	private void initCartView() {
		containerLayout = (FrameLayout) findViewById(R.id.containView);
		cartView = new CartView(hostContext);
		cartView.setAction(action);
		containerLayout.addView(cartView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cartView.resume();
		cartView.loadCart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cartView.pause();
		cartView.release();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cartView.handleActivityResult(requestCode, resultCode, data);
    }

}
