/*
 * Binds a ProductList into a main_type_item_11_item cell with an image, a title line with an
 * optional subtitle, price, origin and depot, and opens ProductDetailActivity for the pid on tap.
 * The later title block decides the final name text and the subtitle's visibility.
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

public class ProductItem11Delegate extends BaseListAdapter<ProductList> {

    public ProductItem11Delegate(Context context) {
        super(context, R.layout.main_type_item_11_item);
    }

    @Override
    protected void convert(ViewHolder helper, final ProductList item) {
        SimpleDraweeView imageIV = (SimpleDraweeView) helper.getView(R.id.imageIV);
        FrescoImageLoader.loadImage(imageIV, item.logourl);
        // A placeholder is applied to the image view after the logourl request.
        FrescoImageLoader.applyRandomPlaceholder(imageIV);

        // The block below writes itemNameTV again in both branches, so this first text does not
        // survive the bind.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            helper.setText(R.id.itemNameTV, item.name);
        } else {
            helper.setText(R.id.itemNameTV, item.subtitle_v2);
        }

        // With a subtitle, title_v2 becomes the name and subtitle_v2 fills subTitleTV. Without
        // one, the plain name is shown and the subtitle is hidden, so a recycled row drops its old
        // text.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            helper.setText(R.id.itemNameTV, item.name);
            helper.setVisible(R.id.subTitleTV, false);
        } else {
            helper.setText(R.id.itemNameTV, item.title_v2);
            helper.setText(R.id.subTitleTV, item.subtitle_v2);
            helper.setVisible(R.id.subTitleTV, true);
        }

        // The price goes through formatPriceWithYuan; origin and depot are set as raw strings.
        helper.setText(R.id.priceTV, ValidateUtil.formatPriceWithYuan(item.price));
        helper.setText(R.id.countryTV, item.origin);
        helper.setText(R.id.depoTV, item.depotName);

        helper.setText(R.id.priceTV, ValidateUtil.formatPriceWithYuan(item.price));
        helper.setText(R.id.countryTV, item.origin);
        helper.setText(R.id.depoTV, item.depotName);

        // The listener is replaced on every bind so the tap uses this item's pid.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is made explicit by setClass; the pid travels under ITEM_CODE_EXTRA.
                Intent intent = new Intent();
                intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, item.pid);
                intent.setClass(context, ProductDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
