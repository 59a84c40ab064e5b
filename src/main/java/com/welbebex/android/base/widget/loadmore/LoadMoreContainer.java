package com.welbebex.android.base.widget.loadmore;

/**
 * A list wrapper that asks its handler for the next page when the list is scrolled to its end.
 */
public interface LoadMoreContainer {
}
