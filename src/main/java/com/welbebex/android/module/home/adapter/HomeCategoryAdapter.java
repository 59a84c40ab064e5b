/*
 * RecyclerView adapter for the home category strip. Each cell shows a category title and logo and
 * opens ProductSearchResultActivity for that category. setCategories swaps the list and triggers a
 * full rebind; the framework then calls onCreateViewHolder and onBindViewHolder, which forward to
 * createHolder and bindHolder. Cell width is fixed when a holder is created, from the screen width
 * and the current list size, so the list must be set before holders are created.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.module.home.bean.HomeQueryMain;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryViewHolder> {

    /**
     * Used both to read the screen width for sizing and to start the search screen on click.
     */
    private Context context;
    /**
     * Null until setCategories is called; getItemCount reports 0 in that state, so no holder is
     * created or bound.
     */
    private List<HomeQueryMain.CategoryList> categories;

    public HomeCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<HomeQueryMain.CategoryList> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    // Fewer than five entries are spread over four slots, otherwise four and a half are visible
    private void applyItemWidth(View itemRoot) {
        // Fresh params are needed because the root is inflated without a parent, which leaves it
        // with no layout params from the XML.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        float visibleItems = categories.size() < 5 ? 4 : 4.5f;
        // The width is truncated to an int. On a 1080 px screen, 3 categories give 1080 / 4 = 270
        // px and 6 give 1080 / 4.5 = 240 px. A recycled holder keeps the width it got at creation.
        layoutParams.width = (int) (AliasGenerator.getScreenWidth(context) / visibleItems);
        itemRoot.setLayoutParams(layoutParams);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the width set by applyItemWidth is the only sizing the cell
        // gets.
        View root = View.inflate(parent.getContext(), R.layout.home_header_cate_item, null);
        applyItemWidth(root);
        CategoryViewHolder viewHolder = new CategoryViewHolder(root);
        return viewHolder;
    }

    public void bindHolder(CategoryViewHolder holder, final int position) {
        // The position indexes the list held at bind time, which setCategories may have replaced
        // since the holder was made.
        final HomeQueryMain.CategoryList item = categories.get(position);
        holder.titleView.setText(item.title);
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductSearchResultActivity.class);
                // The category id and title travel as EXTRA_CHANNEL_ID and EXTRA_CHANNEL_NAME.
                intent.putExtra("EXTRA_CHANNEL_ID", item.categoryId);
                intent.putExtra("EXTRA_CHANNEL_NAME", item.title);
                context.startActivity(intent);
            }
        });
        // The logo URL is loaded after the listener is set.
        FrescoImageLoader.displayImageUrl(holder.imageView, item.logo);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Finds the three views once per inflated cell. The click target is the frameLL container, not
     * the whole item view.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout frameLayout;
        public TextView titleView;
        public SimpleDraweeView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            frameLayout = (LinearLayout) itemView.findViewById(R.id.frameLL);
            titleView = (TextView) itemView.findViewById(R.id.text);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageIV);
        }
    }
}
