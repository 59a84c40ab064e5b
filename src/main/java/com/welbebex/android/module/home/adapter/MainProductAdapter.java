/*
 * RecyclerView adapter for a horizontal row of product cards on the home screen. Each card shows
 * image, name, price, origin and depot, and opens ProductDetailActivity for its pid when tapped.
 * setProducts replaces the list and rebinds all; onCreateViewHolder and onBindViewHolder delegate
 * to createHolder and bindHolder. Card width is a fixed share of the screen width, independent of
 * list size.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.spread.TextUtil;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.product.bean.ProductList;

import java.util.List;

public class MainProductAdapter extends RecyclerView.Adapter<MainProductAdapter.ProductViewHolder> {

    private Context context;
    /**
     * Null until setProducts is called; getItemCount then reports 0, so bindHolder never reads a
     * null list.
     */
    private List<ProductList> products;

    public MainProductAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(List<ProductList> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    // Two and a half items fit across the screen width
    private void applyItemWidth(View itemRoot) {
        // New params are required because the root is inflated with a null parent and so carries
        // none from the XML.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5 / 2.0f is 2.5, so a 1080 px screen gives 432 px cards and a 720 px screen 288 px, with
        // a half card hinting that the row scrolls.
        float visibleItems = 5 / 2.0f;
        layoutParams.width = (int) (AliasGenerator.getScreenWidth(context) / visibleItems);
        itemRoot.setLayoutParams(layoutParams);
    }

    public ProductViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; its width comes only from applyItemWidth.
        View root = View.inflate(parent.getContext(), R.layout.main_product_adapter, null);
        applyItemWidth(root);
        ProductViewHolder viewHolder = new ProductViewHolder(root);
        return viewHolder;
    }

    public void bindHolder(ProductViewHolder holder, int position) {
        // Reads the list as it stands at bind time.
        final ProductList item = products.get(position);

        // subtitle_v2 becomes the card name when it is non-empty; a null or empty value falls back
        // to the plain name.
        if (TextUtils.isEmpty(item.subtitle_v2)) {
            TextUtil.setText(holder.nameView, item.name);
        } else {
            TextUtil.setText(holder.nameView, item.subtitle_v2);
        }

        FrescoImageLoader.displayImageUrl(holder.imageView, item.logourl);

        // The raw price string passes through ValidateUtil.formatPriceWithYuan before display.
        TextUtil.setText(holder.priceView, ValidateUtil.formatPriceWithYuan(item.price));
        TextUtil.setText(holder.countryView, item.origin);
        TextUtil.setText(holder.depotView, item.depotName);

        // Only frameView is clickable. The listener is replaced on each bind with one that
        // captures the current item.
        holder.frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The product id travels under the detail screen's key, as in the other product cells.
                intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, item.pid);
                intent.setClass(context, ProductDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The fields are private yet bindHolder reads them, because an enclosing class can access the
     * private members of its inner class.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private View frameView;

        private SimpleDraweeView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView countryView;
        private TextView depotView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            frameView = itemView.findViewById(R.id.frameView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageIV);
            nameView = (TextView) itemView.findViewById(R.id.itemNameTV);
            priceView = (TextView) itemView.findViewById(R.id.priceTV);
            countryView = (TextView) itemView.findViewById(R.id.countryTV);
            // The depot view is looked up by the depoTV id.
            depotView = (TextView) itemView.findViewById(R.id.depoTV);
        }
    }
}
