package com.welbebex.android.template.product.activity;

import android.os.Bundle;
import android.view.View;

import com.welbebex.android.R;

/**
 * 挑选商品 (from the empty cart): the recommended products, without the search bar.
 */
public class ProductSelectActivityNew extends ProductSearchResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.searchLL).setVisibility(View.GONE);
    }
}
