package com.welbebex.android.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView inside a list header that does not take the focus from the list. */
public class FocusRecycleView extends RecyclerView {

	public FocusRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
	}
}
