/*
 * Builds a horizontal row of top-level category items, each with a title and logo from the given
 * list. When the list is null or empty, it shows four icon-only items drawn from bundled resources
 * instead. setCateList replaces the whole row each time, and itemViews holds the same views in the
 * same order as the row. Taps report the item's index to the registered listener.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.module.home.bean.HomeQueryMain;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends LinearLayout {
    private Context context;
    private int[] normalIcons = {R.mipmap.ic_asia_normal, R.mipmap.ic_amer_normal, R.mipmap.ic_euro_normal,
            R.mipmap.ic_euro_normal};
    private int[] pressedIcons = {R.mipmap.ic_asia_pressed, R.mipmap.ic_amer_pressed, R.mipmap.ic_euro_pressed,
            R.mipmap.ic_euro_pressed};
    /**
     * Item views in display order. This list is cleared together with the child views so the two
     * stay aligned.
     */
    private List<View> itemViews = new ArrayList<View>();
    private OnCateItemClickListener onItemClickListener;
    private List<HomeQueryMain.CategoryList> cateList;
    
    public CategoryView(Context context) {
        this(context, null);
    }
    
    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void setCateList(List<HomeQueryMain.CategoryList> list) {
        cateList = list;
        buildViews();
    }
    
    private void reset() {
        
    }
    
    private void buildViews() {
        this.removeAllViews();
        itemViews.clear();
        // The fallback has four items, so it takes the under-five branch below and each item is a
        // quarter of the screen wide, such as 270 px on a 1080 px screen.
        int size = normalIcons.length;
        if (cateList != null && !cateList.isEmpty())
            size = cateList.size();
        
        for (int i = 0; i < size; i++) {
            // Final copy so that each click listener keeps its own index.
            final int position = i;
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_cate_item, null);
            LinearLayout frameLL = (LinearLayout) view.findViewById(R.id.frameLL);
            ViewGroup.LayoutParams params = frameLL.getLayoutParams();
            float scale = 4.5f;
            if (size < 5)
                scale = 4;
            // With five or more list items, each one is screen width / 4.5 wide, such as 240 px on
            // a 1080 px screen.
            params.width = (int) (AliasGenerator.getScreenWidth(context)/scale);
            frameLL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(position);
                }
            });
            TextView text = (TextView) view.findViewById(R.id.text);
            SimpleDraweeView imageIV = (SimpleDraweeView) view.findViewById(R.id.imageIV);
            if (cateList != null && !cateList.isEmpty()) {
                HomeQueryMain.CategoryList cate = cateList.get(i);
                text.setText(cate.title);
                String uri = cate.logo;
                FrescoImageLoader.displayImageUrl(imageIV, uri);
            } else {
                text.setVisibility(View.GONE);
                imageIV.setImageURI(Uri.parse("res:///"+normalIcons[position]));
            }
            itemViews.add(view);
            addView(view);
        }
    }
    
    public void dispatchItemClick(int position) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(position);
    }
    
    public void setOnCateItemClickListener(OnCateItemClickListener listener) {
        onItemClickListener = listener;
    }
    
    public static interface OnCateItemClickListener {
        void onItemClick(int position); 
    }
}
