/*
 * RecyclerView adapter for a strip of sub-categories under one parent category, each cell showing
 * a name and logo. setCateData stores the child list together with the parent id and refreshes
 * everything. Each click opens ProductSearchResultActivity with the child's funid and funname plus
 * the shared parent id. Holders are sized from the screen width and the list size when they are
 * created, so data must be set first.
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

public class HomeSubCateAdapter extends RecyclerView.Adapter<HomeSubCateAdapter.CateViewHolder> {

    private Context context;
    /**
     * Null until setCateData is called; getItemCount reports 0 then, so applyItemWidth never sees
     * a null list.
     */
    private List<HomeQueryMain.CateChidrenList> cateList;
    /**
     * Parent category id shared by every cell and sent with each click, whichever child is tapped.
     */
    private String cateId;

    public HomeSubCateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both values are replaced together, so cateId always matches the list it arrived with.
     */
    public void setCateData(List<HomeQueryMain.CateChidrenList> list, String cateId) {
        this.cateList = list;
        this.cateId = cateId;
        notifyDataSetChanged();
    }

    // Fewer than five entries are spread over four slots, otherwise four and a half are visible
    private void applyItemWidth(View itemRoot) {
        // A new params object replaces any on the root, which has none from the XML because it is
        // inflated without a parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        float visibleItems = cateList.size() < 5 ? 4 : 4.5f;
        // On a 720 px screen, 4 children give 720 / 4 = 180 px per cell and 5 or more give 720 /
        // 4.5 = 160 px, truncated to an int.
        layoutParams.width = (int) (AliasGenerator.getScreenWidth(context) / visibleItems);
        itemRoot.setLayoutParams(layoutParams);
    }

    public CateViewHolder createHolder(ViewGroup parent, int viewType) {
        // Same cell layout as the top-level category strip, so the same three view ids are looked
        // up.
        View root = View.inflate(parent.getContext(), R.layout.home_header_cate_item, null);
        applyItemWidth(root);
        CateViewHolder viewHolder = new CateViewHolder(root);
        return viewHolder;
    }

    public void bindHolder(CateViewHolder holder, int position) {
        // The item is captured as final so the click listener reads this position's data.
        final HomeQueryMain.CateChidrenList item = cateList.get(position);
        holder.titleView.setText(item.funname);
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // funid, cateId and funname go to the product list under these three extra keys.
                Intent intent = new Intent(context, ProductSearchResultActivity.class);
                intent.putExtra("EXTRA_FUN_ID", item.funid);
                intent.putExtra("EXTRA_CATE_ID", cateId);
                intent.putExtra("EXTRA_CATE_NAME", item.funname);
                context.startActivity(intent);
            }
        });
        // The child's logourl is loaded into the image view.
        FrescoImageLoader.displayImageUrl(holder.imageView, item.logourl);
    }

    @Override
    public int getItemCount() {
        return cateList == null ? 0 : cateList.size();
    }

    @Override
    public void onBindViewHolder(CateViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Caches the container, title and image views. The listener goes on the frameLL container, not
     * the whole item view.
     */
    public class CateViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout frameLayout;
        public TextView titleView;
        public SimpleDraweeView imageView;

        public CateViewHolder(View itemView) {
            super(itemView);

            frameLayout = (LinearLayout) itemView.findViewById(R.id.frameLL);
            titleView = (TextView) itemView.findViewById(R.id.text);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageIV);
        }
    }
}
