package com.welbebex.android.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the older screens' tab pages. */
public class ScrollViewPager extends ViewPager {

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
