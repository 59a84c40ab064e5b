/*
 * Callback the container invokes, passing itself, when the next page should load.
 */
package com.dranerel.commonbusinesslib.widget.loadmore;

/**
 * 需要加载下一页时回调。
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
