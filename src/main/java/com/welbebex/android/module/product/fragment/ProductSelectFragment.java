/*
 * Shows one product card, parsed from a JSON string in the fragment's arguments, with its image,
 * name, depot and formatted price. Tapping the card opens the product detail screen for its pid.
 */
package com.welbebex.android.module.product.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.cart.bean.CartProductSelect;

public class ProductSelectFragment extends Fragment {

    /**
     * Argument key under which the caller stores the product as a JSON string.
     */
    public static final String EXTRA_BEAN_KEY = "EXTRA_BEAN";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.product_select_fragment, container, false);
        bindViews(rootView);
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bindViews(View rootView) {
        final Bundle bundle = getArguments();
        CartProductSelect.ProductSelectInfo item = null;
        // Missing arguments or JSON that fails to parse are printed and leave the card's views
        // unbound.
        try {
            item = JSON.parseObject(bundle.getString(EXTRA_BEAN_KEY), CartProductSelect.ProductSelectInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Copied into a final local so the click listener can capture it.
        final CartProductSelect.ProductSelectInfo finalItem = item;
        SimpleDraweeView imageIV = (SimpleDraweeView) rootView.findViewById(R.id.imageIV);
        TextView itemNameTV = (TextView) rootView.findViewById(R.id.itemNameTV);
        TextView itemDepotNameTV = (TextView) rootView.findViewById(R.id.itemDepotNameTV);
        TextView priceTV = (TextView) rootView.findViewById(R.id.priceTV);

        itemNameTV.setText(finalItem.name);
        itemDepotNameTV.setText(finalItem.depotName);
        // Uses the same yuan formatting as the price on the product info page.
        priceTV.setText(ValidateUtil.formatPriceWithYuan(finalItem.price));

        FrescoImageLoader.displayImageUrl(imageIV, finalItem.logourl);

        rootView.findViewById(R.id.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the product id under its own key.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, finalItem.pid);
                startActivity(intent);
            }
        });

    }
}
