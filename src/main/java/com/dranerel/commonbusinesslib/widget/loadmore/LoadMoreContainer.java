package com.dranerel.commonbusinesslib.widget.loadmore;

import android.widget.AbsListView;

/**
 * 列表滑到底部时加载下一页的容器。
 */
public interface LoadMoreContainer {
    void useDefaultFooter();

    void setShowLoadingForFirstPage(boolean show);

    void setOnScrollListener(AbsListView.OnScrollListener listener);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
