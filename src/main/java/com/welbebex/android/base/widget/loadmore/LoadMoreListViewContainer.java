package com.welbebex.android.base.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** Load-more container around a ListView (its first child); the footer is the list's footer. */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooter(View footer) {
		((ListView) listView).addFooterView(footer, null, false);
	}
}
