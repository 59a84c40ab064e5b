package com.dranerel.commonbusinesslib.widget.loadmore;

/**
 * 列表滑到底部时加载下一页的容器。
 */
public interface LoadMoreContainer {
}
