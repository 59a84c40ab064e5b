/*
 * Binds a ProductList into a product_list_item row with a title, an optional subtitle, the origin
 * and an image. No click handling is set here.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.module.product.bean.ProductList;

public class ProductListDelegate extends BaseListAdapter<ProductList> {

    public ProductListDelegate(Context context) {
        super(context, R.layout.product_list_item);
    }

    @Override
    protected void convert(ViewHolder helper, ProductList item) {
        // Visibility is set in both branches so a recycled row never keeps a stale subtitle.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            helper.setVisible(R.id.subTitleTV, false);
            helper.setText(R.id.itemNameTV, item.name);
        } else {
            helper.setVisible(R.id.subTitleTV, true);
            // When a subtitle exists, title_v2 replaces the plain name as the main line.
            helper.setText(R.id.itemNameTV, item.title_v2);
            helper.setText(R.id.subTitleTV, item.subtitle_v2);
        }

        helper.setText(R.id.itemOriginTV, item.origin);

        SimpleDraweeView draweeView= (SimpleDraweeView) helper.getView(R.id.imageIV);
        // The image comes from blogourl, not the logourl read by the other product cells.
        FrescoImageLoader.loadImage(draweeView,item.blogourl);
    }
}
