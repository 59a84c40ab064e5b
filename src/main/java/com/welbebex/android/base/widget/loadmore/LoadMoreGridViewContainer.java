package com.welbebex.android.base.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Load-more container around a GridViewWithHeaderAndFooter (its first child). */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

	public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooter(View footer) {
		addView(footer);
	}
}
