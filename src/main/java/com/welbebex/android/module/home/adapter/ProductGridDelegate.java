/*
 * Binds a ProductList into a grid cell with a square image, name, depot, price, a discount badge
 * and a sold-out marker. The badge is derived from the ratio of price to referance_price. No click
 * handling is set here.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.product.bean.ProductList;

import java.text.DecimalFormat;

public class ProductGridDelegate extends BaseListAdapter<ProductList> {

    public ProductGridDelegate(Context context) {
        super(context, R.layout.product_grid_item);
    }

    @Override
    protected void convert(ViewHolder helper, ProductList item) {
        // subtitle_v2 is shown as the name when non-empty; otherwise the plain name is used.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            helper.setText(R.id.itemNameTV, item.name);
        } else {
            helper.setText(R.id.itemNameTV, item.subtitle_v2);
        }
        helper.setText(R.id.itemDepotNameTV, item.depotName);
        helper.setText(R.id.priceTV, ValidateUtil.formatPriceWithYuan(item.price));

        // Both price strings are parsed as floats; a null or non-numeric value throws and ends the
        // bind.
        float price = Float.parseFloat(item.price);
        float r_price = Float.parseFloat(item.referance_price);
        // The badge shows only when a reference price exists and the sale price is lower. For
        // example, 68 against 100 gives 10 * 0.68 = 6.8.
        if (r_price != 0 && price < r_price) {
            Float cutPrice = 10 * (price / r_price);

            // One decimal digit, so 6.8 shows as "6.8" and 7 as "7.0", each followed by 折.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String discountText = decimalFormat.format(cutPrice);
            if (discountText.contains("0")) {
                discountText.replace("0", "");
                helper.setText(R.id.cutPriceTV, discountText + "折");
            } else {
                helper.setText(R.id.cutPriceTV, discountText + "折");
            }
            helper.setVisible(R.id.cutPriceTV, true);
        } else {
            helper.setVisible(R.id.cutPriceTV, false);
        }

        // The sold-out marker shows when status or maxbuy is the string "0"; a null in either one
        // compares false.
        if ("0".equals(item.status) || "0".equals(item.maxbuy)) {
            helper.setVisible(R.id.sellerOutBtn, true);
        } else {
            helper.setVisible(R.id.sellerOutBtn, false);
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.imageIV);
        // A square aspect ratio keeps grid cells even whatever the source image's shape.
        draweeView.setAspectRatio(1.0f);
        FrescoImageLoader.displayImageUrl(draweeView, item.logourl);
    }
}
