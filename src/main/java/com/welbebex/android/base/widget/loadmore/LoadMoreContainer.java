package com.welbebex.android.base.widget.loadmore;

import android.widget.AbsListView;

import java.util.List;

/**
 * A list wrapper that asks its handler for the next page when the list is scrolled to its end.
 */
public interface LoadMoreContainer {

	void useDefaultFooter();

	void setShowLoadingForFirstPage(boolean showLoading);

	void setLoadMoreHandler(LoadMoreHandler handler);

	void setOnScrollListener(AbsListView.OnScrollListener listener);

	void loadMoreFinish(boolean emptyResult, boolean hasMore);

	void loadMoreFinishWithList(List<?> list, boolean hasMore);
}
