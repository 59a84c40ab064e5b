/*
 * ExpandableListView that measures itself tall enough to show all rows at once.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 高度撑满全部列表项的 ExpandableListView，放在 ScrollView 中使用。
 */
public class FillExpendableListView extends ExpandableListView {

    public FillExpendableListView(Context context) {
        super(context);
    }

    public FillExpendableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes the list add up every row's height. The shift keeps
        // the size inside MeasureSpec's value bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
