/*
 * Callback through which a load-more container asks its owner for the next page.
 */
package com.welbebex.android.base.widget.loadmore;

public interface LoadMoreHandler {

	void onLoadMore(LoadMoreContainer loadMoreContainer);
}
