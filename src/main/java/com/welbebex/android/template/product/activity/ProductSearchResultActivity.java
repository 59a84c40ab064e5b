/*
 * Shows a grid of products from one of two sources: a search by typed text and/or category or,
 * when the intent carries neither, a recommended list. Requests go out through shared API
 * singletons and the answers come back as EventBus events. The screen is therefore registered on
 * the default bus from onCreate to onDestroy and filters what arrives: search results by a count
 * of its own outstanding searches, and recommendations by its hashCode tag. Both kinds of answer
 * refill the same adapter, and tapping a product opens its detail screen.
 */
package com.welbebex.android.template.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanProductSearchItemList;
import com.welbebex.android.template.bean.BeanUserProductRecommend;
import com.welbebex.android.template.bean.inner.ProductItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品: search by the typed words (extra qryText) or list a category (EXTRA_CHANNEL_ID /
 * categoryId); a product opens its detail. Without either it offers the recommended products.
 */
public class ProductSearchResultActivity extends ApActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ProductAdapter adapter;
    private EditText searchET;
    private TextView noDataTV;
    private String categoryId;
    /**
     * Counts the search requests this screen has sent and not yet seen answered; a search result
     * that arrives while the count is zero was not asked for here and is dropped.
     */
    private int pendingSearches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search_activity);
        searchET = (EditText) findViewById(R.id.searchET);
        noDataTV = (TextView) findViewById(R.id.noDataTV);
        GridView grid = (GridView) findViewById(R.id.productGV);
        adapter = new ProductAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        EventBus.getDefault().register(this);
        // EXTRA_CHANNEL_ID wins whenever it is present, even if it carries null; otherwise the
        // categoryId extra is used. The value is kept for later searches from the search button.
        categoryId = getIntent().hasExtra("EXTRA_CHANNEL_ID") ? getIntent().getStringExtra("EXTRA_CHANNEL_ID")
                : getIntent().getStringExtra("categoryId");
        String qryText = getIntent().getStringExtra("qryText");
        if (!TextUtils.isEmpty(qryText) || !TextUtils.isEmpty(categoryId)) {
            searchET.setText(qryText);
            pendingSearches++;
            CartNumApi.getInstance().searchProducts(qryText, categoryId, 0);
        } else {
            // The request is tagged with this activity's hashCode so onEvent can recognise the
            // matching answer.
            CollectApi.getInstance().getRecommendList(0, 20, hashCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchBtn) {
            hideSoftInput(v);
            pendingSearches++;
            // Searches again with the current text inside the category from the intent, so an
            // empty box with a category still lists that category.
            CartNumApi.getInstance().searchProducts(searchET.getText().toString().trim(), categoryId, 0);
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivityBase.ITEM_CODE_EXTRA, adapter.getItem(position).itemCode);
        startActivity(intent);
    }

    public void onEvent(BeanProductSearchItemList bean) {
        if (pendingSearches == 0) {
            return;
        }
        pendingSearches--;
        // When the answer failed or had no data, null is handed to the adapter in place of a list.
        adapter.replaceAll(bean.isSuccessCode() && bean.data != null ? bean.data.list : null);
        showProducts();
    }

    /** 推荐商品 */
    public void onEvent(BeanUserProductRecommend bean) {
        // Only the answer to this screen's own recommendation request is used.
        if (!bean.isEquals(hashCode())) {
            return;
        }
        // Each recommended item is copied into a ProductItem so both sources share one adapter and
        // one row layout; a failed answer yields an empty list.
        List<ProductItem> products = new ArrayList<>();
        if (bean.isSuccessCode() && bean.data != null && bean.data.list != null) {
            for (BeanUserProductRecommend.Item item : bean.data.list) {
                ProductItem product = new ProductItem();
                product.itemCode = item.itemCode;
                product.itemTitle = item.itemTitle;
                product.itemLogoUrl = item.itemLogoUrl;
                product.salePrice = item.salePrice;
                product.inventory = item.inventory;
                products.add(product);
            }
        }
        adapter.replaceAll(products);
        showProducts();
    }

    private void showProducts() {
        noDataTV.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ProductAdapter extends CommonAdapter<ProductItem> {

        ProductAdapter() {
            super(ProductSearchResultActivity.this, R.layout.common_product_grid_item);
        }

        @Override
        protected void convert(AdapterViewHolder helper, ProductItem item) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.itemImageIV), item.itemLogoUrl);
            helper.setText(R.id.itemNameTV, item.itemTitle);
            helper.setText(R.id.itemPriceTV, PriceUtils.formatPriceText(item.salePrice));
            // The sold-out label shows when inventory is zero or below.
            helper.getView(R.id.sellerOutTV).setVisibility(item.inventory > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
