/*
 * Fills one home activity row per ActivityInfo with its second title, a discount label and the
 * activity image. The list base class inflates home_product_item and calls convert for each item;
 * a null item leaves the row as it was bound before.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.module.product.bean.ActivityInfo;

import java.text.DecimalFormat;

public class ActivityDiscountDelegate extends BaseListAdapter<ActivityInfo> {

    public ActivityDiscountDelegate(Context context) {
        super(context, R.layout.home_product_item);
    }

    @Override
    protected void convert(ViewHolder helper, ActivityInfo item) {
        if (item != null) {
            helper.setText(R.id.text, item.title2);
            // item.discount is read as a fraction and scaled by ten, so "0.85" gives 8.5; a null
            // or non-numeric string makes parseFloat throw.
            float discount = Float.parseFloat(item.discount) * 10;
            // A zero discount hides the label rather than showing 0.0, and the visibility is set
            // in both branches so a recycled row drops an old label.
            if (discount != 0) {
                // One decimal digit is kept: 8.5 shows as "8.5" and 9 as "9.0", each followed by
                // the 折起 suffix.
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String dis = decimalFormat.format(discount);
                helper.setText(R.id.countTV, dis + "折起");
                helper.setVisible(R.id.countTV, true);
            } else {
                helper.setVisible(R.id.countTV, false);
            }

            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.imageIV);
            // The image URL in acturl is parsed into a Uri before loading.
            FrescoImageLoader.loadImageFromUri(draweeView, Uri.parse(item.acturl));
        }
    }
}
