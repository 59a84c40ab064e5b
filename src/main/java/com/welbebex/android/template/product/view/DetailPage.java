/*
 * Builds the first page of the product detail view from one inflated layout. setProductDetail
 * fills in the title, price, recommendation text and first image, and setAttrList fills in the
 * spec list. Clicks on the spec row and on the next link go to the listener, which decides whether
 * to open the spec chooser or move to the second page.
 */
package com.welbebex.android.template.product.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanProductDetail;

import java.util.List;

/**
 * 商品详情第一页: picture, title, price, recommendation, specs and the pull-up link to the second page.
 */
public class DetailPage implements NextLayoutItem, View.OnClickListener {

    private final DetailPageListener listener;
    private final View view;
    private final SimpleDraweeView imageSDV;
    private final TextView titleTV, priceTV, recommendTV;
    private final LinearLayout attrLL;

    public DetailPage(Activity activity, DetailPageListener listener) {
        this.listener = listener;
        // The layout is inflated without a parent, so the container that shows this page supplies
        // its layout parameters.
        view = activity.getLayoutInflater().inflate(R.layout.product_detail_page, null);
        imageSDV = (SimpleDraweeView) view.findViewById(R.id.imageSDV);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        priceTV = (TextView) view.findViewById(R.id.priceTV);
        recommendTV = (TextView) view.findViewById(R.id.recommendTV);
        attrLL = (LinearLayout) view.findViewById(R.id.attrLL);
        view.findViewById(R.id.standardRL).setOnClickListener(this);
        view.findViewById(R.id.nextTV).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setProductDetail(BeanProductDetail bean) {
        // bean.data must be non-null, and the image keeps its old picture when the new bean has no
        // images.
        titleTV.setText(bean.data.itemTitle);
        priceTV.setText(PriceUtils.formatPriceText(bean.data.salePrice));
        recommendTV.setText(bean.data.recommend);
        if (bean.data.imageList != null && !bean.data.imageList.isEmpty()) {
            ImageLoader.loadImage(imageSDV, bean.data.imageList.get(0));
        }
    }

    /** 规格属性; null 表示商品没有规格 */
    public void setAttrList(List attrList) {
        attrLL.removeAllViews();
        // The spec row is hidden for both null and an empty list. Old entries are always removed
        // first, so repeated calls do not stack rows.
        view.findViewById(R.id.standardRL).setVisibility(attrList == null || attrList.isEmpty() ? View.GONE : View.VISIBLE);
        if (attrList == null) return;
        for (Object attr : attrList) {
            TextView text = new TextView(view.getContext());
            // Entries are shown through String.valueOf, so the text is whatever their toString
            // gives, or "null".
            text.setText(String.valueOf(attr));
            attrLL.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.standardRL) {
            listener.onChooseStandard();
        } else {
            // Any click other than the spec row, which here means the next link, is treated as a
            // request to move on.
            listener.onScrollToNext();
        }
    }

    public void destroy() {
        attrLL.removeAllViews();
    }

    public interface DetailPageListener {
        void onScrollToNext();

        void onChooseStandard();

        void onRefreshStandard();
    }
}
