package com.welbebex.android.base.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The common work of the load-more containers: watches the wrapped list's scrolling and calls the
 * handler once per page when the last row shows and more rows are to come.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

	protected AbsListView listView;
	private AbsListView.OnScrollListener outerListener;
	private LoadMoreHandler handler;
	private TextView footer;
	private boolean loading;
	private boolean hasMore = true;
	private boolean showLoadingForFirstPage;

	public LoadMoreContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (AbsListView) getChildAt(0);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (outerListener != null) {
					outerListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (outerListener != null) {
					outerListener.onScroll(view, first, visible, total);
				}
				if (total > 0 && first + visible >= total) {
					tryLoadMore();
				}
			}
		});
	}

	protected abstract void addFooter(View footer);

	private void tryLoadMore() {
		if (loading || !hasMore || handler == null) {
			return;
		}
		loading = true;
		setFooterText("加载中...");
		handler.onLoadMore(this);
	}

	private void setFooterText(String text) {
		if (footer != null) {
			footer.setText(text);
			footer.setVisibility(text == null ? GONE : VISIBLE);
		}
	}

	public void useDefaultFooter() {
		footer = new TextView(getContext());
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		addFooter(footer);
		setFooterText(showLoadingForFirstPage ? "加载中..." : null);
	}

	public void setShowLoadingForFirstPage(boolean showLoading) {
		showLoadingForFirstPage = showLoading;
	}

	public void setLoadMoreHandler(LoadMoreHandler handler) {
		this.handler = handler;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		outerListener = listener;
	}

	public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
		loading = false;
		this.hasMore = hasMore;
		setFooterText(hasMore ? null : (emptyResult ? null : "没有更多了"));
	}

	public void loadMoreFinishWithList(List<?> list, boolean hasMore) {
		loadMoreFinish(list == null || list.isEmpty(), hasMore);
	}
}
