/*
 * Standalone screen for the cart view: it sets a layout, puts a FakeCartView into the container
 * and ties the view's show and hide hooks to the activity's resume and pause. Back simply finishes
 * the activity.
 */
package com.welbebex.android.template.cart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.welbebex.android.R;
import com.welbebex.android.template.home.fragment.FakeCartView;

/**
 * 购物车页: the cart tab's page, opened on its own from a product.
 */
public class CartActivity extends ApActivity {

    private FakeCartView cartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity);
        // Created after setContentView so that the container exists; onResume and onPause rely on
        // this field being set.
        cartView = new FakeCartView(this);
        ((FrameLayout) findViewById(R.id.containView)).addView(cartView);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen calls onShowView again.
        cartView.onShowView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onShowView, so each show is followed by a hide when the activity leaves the
        // foreground.
        cartView.onHideView();
    }
}
