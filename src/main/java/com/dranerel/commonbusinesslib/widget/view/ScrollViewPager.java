/*
 * ViewPager that ignores touch entirely, so pages change only through code such as setCurrentItem.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页的页签容器：不能用手势左右滑动，只随底部按钮切换。
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves all touches to the page's children, and returning false below
        // drops gestures that reach the pager itself.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
