package com.welbebex.android.base.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid that LoadMoreGridViewContainer wraps. */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
