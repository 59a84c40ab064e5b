/*
 * Builds a horizontal row of category items from a list of child categories. When the list is null
 * or empty, it uses a fixed set of eight labels instead. Every call to setCateList discards the
 * old items and inflates new ones. A tap on an item reports its index to the registered listener,
 * and that index points into the list passed in, or into names in the fallback case.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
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

import java.util.List;

public class CategoryChildrenView extends LinearLayout {
    private Context context;
    private int[] icons = {R.mipmap.ic_setbaby, R.mipmap.ic_setlife, R.mipmap.ic_sethealth, R.mipmap.ic_setbeauty,
            R.mipmap.ic_setbeauty, R.mipmap.ic_sethealth, R.mipmap.ic_setlife, R.mipmap.ic_setbaby};
    /**
     * Fallback labels are read with the same loop counter as the items, so this array needs at
     * least icons.length entries.
     */
    private String[] names = {"母婴","生活","健康","美妆","家居","日常","电脑","保健"};
    private List<HomeQueryMain.CateChidrenList> cateList;
    private OnCateItemClickListener onItemClickListener;
    
    public CategoryChildrenView(Context context) {
        this(context, null);
    }
    
    public CategoryChildrenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void setCateList(List<HomeQueryMain.CateChidrenList> list) {
        cateList = list;
        buildViews();
    }
    
    private void reset() {
        
    }
    
    private void buildViews() {
        // Clears earlier items so that repeated calls do not stack rows.
        this.removeAllViews();
        // Fallback builds icons.length = 8 items, one for each entry in names (8 entries).
        int size = icons.length;
        if (cateList != null && !cateList.isEmpty())
            size = cateList.size();
        
        for (int i = 0; i < size; i++) {
            // Copied to a final local so that each listener keeps its own index.
            final int position = i;
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_cate_item, null);
            LinearLayout frameLL = (LinearLayout) view.findViewById(R.id.frameLL);
            ViewGroup.LayoutParams params = frameLL.getLayoutParams();
            float scale = 4.5f;
            // Fewer than five items take a quarter of the screen width each; otherwise each item
            // is 1/4.5 of it, so a fifth item shows in part. On a 1080 px screen, 3 items are 270
            // px each and 6 items are 240 px each.
            if (size < 5)
                scale = 4;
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
                HomeQueryMain.CateChidrenList cate = cateList.get(i);
                text.setText(cate.funname);
                String uri = cate.logourl;
                FrescoImageLoader.displayImageUrl(imageIV, uri);
            } else {
                text.setText(names[i]+"");
            }
            addView(view);
        }
    }
    
    public void dispatchItemClick(int position) {
        // Taps are ignored when no listener is registered.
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
