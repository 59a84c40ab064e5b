/*
 * Binds a ProductList into a main_type_item_10_item cell: an image with a placeholder, the name,
 * price, origin and depot, and a tap that opens ProductDetailActivity with the product's pid. The
 * shared list base class inflates the layout and calls convert for each visible item.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.product.bean.ProductList;

public class ProductItem10Delegate extends BaseListAdapter<ProductList> {

    public ProductItem10Delegate(Context context) {
        super(context, R.layout.main_type_item_10_item);
    }

    @Override
    protected void convert(ViewHolder helper, final ProductList item) {
        SimpleDraweeView imageIV = (SimpleDraweeView) helper.getView(R.id.imageIV);
        FrescoImageLoader.loadImage(imageIV, item.logourl);
        // A placeholder is applied to the image view right after the logourl request.
        FrescoImageLoader.applyRandomPlaceholder(imageIV);

        // A non-empty subtitle_v2 replaces the plain name as the displayed title.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            helper.setText(R.id.itemNameTV, item.name);
        } else {
            helper.setText(R.id.itemNameTV, item.subtitle_v2);
        }

        // The price is formatted by ValidateUtil.formatPriceWithYuan; origin and depot are shown
        // as given.
        helper.setText(R.id.priceTV, ValidateUtil.formatPriceWithYuan(item.price));
        helper.setText(R.id.countryTV, item.origin);
        helper.setText(R.id.depoTV, item.depotName);

        // Reassigned on each bind so a recycled row opens its current product.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent has no action. setClass targets the detail screen explicitly, and the
                // pid goes under ITEM_CODE_EXTRA.
                Intent intent = new Intent();
                intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, item.pid);
                intent.setClass(context, ProductDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
