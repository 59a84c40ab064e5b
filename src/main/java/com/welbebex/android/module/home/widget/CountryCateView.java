/*
 * Shows a fixed row of four region icons with single selection: the selected item shows its
 * pressed icon and the others show normal icons. The selected index starts at 0 and is kept across
 * rebuilds. A tap goes through selectItem, which stores the index, redraws every icon from
 * itemViews, and then tells the listener. As a result, the listener sees the new state already
 * drawn.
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
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.module.home.bean.HomeQueryMain;

import java.util.ArrayList;
import java.util.List;

public class CountryCateView extends LinearLayout {
    private Context context;
    private int[] normalIcons = {R.mipmap.ic_asia_normal, R.mipmap.ic_amer_normal, R.mipmap.ic_euro_normal,
            R.mipmap.ic_ocea_normal};
    /**
     * Runs parallel to normalIcons: the same index gives the pressed form of the same region's
     * icon.
     */
    private int[] pressedIcons = {R.mipmap.ic_asia_pressed, R.mipmap.ic_amer_pressed, R.mipmap.ic_euro_pressed,
            R.mipmap.ic_ocea_pressed};
    private List<View> itemViews = new ArrayList<View>();
    private OnCateItemClickListener onItemClickListener;
    /**
     * Index of the highlighted item. A value outside 0 to 3 leaves every item showing its normal
     * icon.
     */
    private int selectedIndex = 0;
    
    public CountryCateView(Context context) {
        this(context, null);
    }
    
    public CountryCateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * Rebuilds the four fixed items from the icon arrays.
     */
    public void setCategories(List<HomeQueryMain.CategoryList> list) {
        buildViews();
    }
    
    private void reset() {
    }
    
    private void buildViews() {
        this.removeAllViews();
        itemViews.clear();
        int size = normalIcons.length;
        for (int i = 0; i < size; i++) {
            final int position = i;
            View view = LayoutInflater.from(context).inflate(R.layout.overseas_header_cate_item, null);
            LinearLayout frameLL = (LinearLayout) view.findViewById(R.id.frameLL);
            ViewGroup.LayoutParams params = frameLL.getLayoutParams();
            float scale = 4.5f;
            // Four icons is under five, so each item is a quarter of the screen wide, such as 270
            // px on a 1080 px screen.
            if (normalIcons.length < 5)
                scale = 4;
            params.width = (int) (AliasGenerator.getScreenWidth(context)/scale);
            frameLL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });
            TextView text = (TextView) view.findViewById(R.id.text);
            SimpleDraweeView imageIV = (SimpleDraweeView) view.findViewById(R.id.imageIV);
            // Items are icon-only, so the title is hidden.
            text.setVisibility(View.GONE);
            if (selectedIndex == position)
                imageIV.setImageURI(Uri.parse("res:///"+pressedIcons[position]));
            else
                imageIV.setImageURI(Uri.parse("res:///"+normalIcons[position]));
            
            itemViews.add(view);
            addView(view);
        }
    }
    
    private void refreshSelection() {
        // Walks itemViews by the icon count, so buildViews must have run first; with an empty
        // itemViews, the first get throws.
        int size = normalIcons.length;
        for (int i = 0; i < size; i++) {
            final int position = i;
            View view = itemViews.get(position);
            SimpleDraweeView imageIV = (SimpleDraweeView) view.findViewById(R.id.imageIV);
            if (selectedIndex == position)
                imageIV.setImageURI(Uri.parse("res:///"+pressedIcons[position]));
            else
                imageIV.setImageURI(Uri.parse("res:///"+normalIcons[position]));
        }
    }
    
    /**
     * Selecting an item from code also notifies the listener, exactly as a tap does.
     */
    public void selectItem(int position) {
        selectedIndex = position;
        refreshSelection();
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
