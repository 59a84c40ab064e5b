package com.welbebex.android.template.order.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView placed inside a ScrollView: it measures itself tall enough for all of its rows.
 */
public class FillRecyclerView extends RecyclerView {

    public FillRecyclerView(Context context) {
        super(context);
    }

    public FillRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
