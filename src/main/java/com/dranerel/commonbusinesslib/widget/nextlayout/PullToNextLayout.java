/*
 * Adds every adapter page as a child and keeps only the page at index current visible. Vertical
 * drags are intercepted only when a neighbour page exists and the current page cannot scroll
 * further that way. On release, the drag distance is compared with mAnimationOffset to call
 * showNext or showPrevious. switchTo hides the old page, slides the new one in from below or above
 * over 300 ms, and then notifies the listener.
 */
package com.dranerel.commonbusinesslib.widget.nextlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dranerel.commonbusinesslib.widget.nextlayout.adapter.NextLayoutAdapter;

/**
 * 上下翻页的容器：一次显示一页；在页面底部继续上拉超过 mAnimationOffset 翻到下一页，
 * 在页面顶部继续下拉翻回上一页。
 */
public class PullToNextLayout extends FrameLayout {

    private NextLayoutAdapter adapter;
    private OnItemSelectListener listener;
    private int current;
    /**
     * Release distance in pixels needed to switch; it stays zero until setmAnimationOffset is
     * called.
     */
    private int mAnimationOffset;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; both touch methods measure from it.
     */
    private float downY;
    private final int touchSlop;

    public PullToNextLayout(Context context) {
        this(context, null);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Creates all page views at once, so a child's index equals its adapter position, which
     * switchTo and the touch code rely on.
     */
    public void setAdapter(NextLayoutAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = adapter.getView(i);
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(page);
        }
        current = 0;
    }

    public void setmAnimationOffset(int offset) {
        mAnimationOffset = offset;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void showNext() {
        switchTo(current + 1);
    }

    public void showPrevious() {
        switchTo(current - 1);
    }

    public void scrollToNext() {
        showNext();
    }

    public void scrollToPrevious() {
        showPrevious();
    }

    private void switchTo(int index) {
        // Out-of-range targets, the current page and a missing adapter are ignored, so showNext on
        // the last page does nothing.
        if (adapter == null || index < 0 || index >= getChildCount() || index == current) {
            return;
        }
        boolean next = index > current;
        getChildAt(current).setVisibility(GONE);
        View page = getChildAt(index);
        page.setVisibility(VISIBLE);
        // A next page enters from one view height below, a previous page from one height above;
        // both end at their normal position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, next ? getHeight() : -getHeight(), 0);
        animation.setDuration(300);
        page.startAnimation(animation);
        current = index;
        // All five callbacks fire with the same index after current has been updated.
        if (listener != null) {
            listener.onItemSelect(index, page);
            listener.onItemSelected(index, page);
            listener.onSwitch(next, index);
            listener.onPageSwitched(next, index);
            listener.onPageChanged(next, index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on down lets the page keep the gesture until a move qualifies.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            View page = getChildAt(current);
            // An upward drag beyond touch slop is taken over only when the page is at its bottom
            // and a later page exists.
            if (dy < -touchSlop && current < getChildCount() - 1 && !page.canScrollVertically(1)) {
                return true;
            }
            // A downward drag is taken over only at the page's top when an earlier page exists.
            if (dy > touchSlop && current > 0 && !page.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release switches pages; moves are consumed without moving the page. With
        // mAnimationOffset 200, a release at dy -250 shows the next page, while -150 stays.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy < -mAnimationOffset) {
                showNext();
            } else if (dy > mAnimationOffset) {
                showPrevious();
            }
        }
        // Returning true keeps the gesture's later events, including ACTION_UP, coming here.
        return true;
    }
}
