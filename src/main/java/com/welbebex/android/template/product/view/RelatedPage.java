/*
 * Builds the second product detail page. Each BeanProductDetail event, whether the first or one
 * after a spec switch, resets the description text. It also rebuilds the image column with one
 * inflated row per image URL.
 */
package com.welbebex.android.template.product.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanProductDetail;

/**
 * 商品详情第二页: the picture-and-text description of the product shown.
 */
public class RelatedPage implements NextLayoutItem {

    private final Activity activity;
    private final View view;
    private final TextView descTV;
    private final LinearLayout imageLL;
    private String itemCode;

    public RelatedPage(Activity activity, String itemCode) {
        this.activity = activity;
        this.itemCode = itemCode;
        view = activity.getLayoutInflater().inflate(R.layout.product_related_page, null);
        descTV = (TextView) view.findViewById(R.id.descTV);
        imageLL = (LinearLayout) view.findViewById(R.id.imageLL);
    }

    @Override
    public View getView() {
        return view;
    }

    /** 详情返回(首次或切换规格后) */
    public void onEvent(BeanProductDetail bean) {
        itemCode = bean.data.itemCode;
        descTV.setText(bean.data.recommend);
        // Old rows are removed first so a spec switch replaces the images instead of adding to
        // them; a null image list leaves the column empty.
        imageLL.removeAllViews();
        if (bean.data.imageList == null) return;
        for (String url : bean.data.imageList) {
            // Each row is inflated against imageLL to get its layout parameters but not attached,
            // then added explicitly below.
            View item = activity.getLayoutInflater().inflate(R.layout.product_detail_info_item, imageLL, false);
            ImageLoader.loadImage((SimpleDraweeView) item.findViewById(R.id.imageIV), url);
            imageLL.addView(item);
        }
    }

    public void destroy() {
        // Drops the image rows when the page is torn down.
        imageLL.removeAllViews();
    }
}
