/*
 * Wraps a RecyclerView in a swipe-to-refresh layout and pages it. prepare must run first, because
 * it creates the list, its linear layout manager and the scroll listener that setAdapter and
 * paging rely on. A downward scroll that reaches the last row calls the load-more listener once;
 * loadingMore then blocks further calls until finishLoadMore. Refresh turns paging back on before
 * the caller's listener runs. finishLoadMore uses the loaded and total counts to decide whether
 * more pages remain.
 */
package com.welbebex.android.base.widget.spread;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A pull-to-refresh list: a RecyclerView that asks for the next page when its last row shows,
 * until as many rows as the server's total are loaded.
 */
public class SpreadView extends SwipeRefreshLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private RecyclerView recyclerView;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadingMore;
	private boolean hasMore = true;

	public SpreadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void prepare() {
		recyclerView = new RecyclerView(getContext());
		final LinearLayoutManager manager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(manager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				int last = manager.findLastVisibleItemPosition();
				// dy > 0 leaves out upward scrolls and scroll callbacks without vertical movement.
				// The row check needs the final position, for example 19 when there are 20 items.
				if (!loadingMore && hasMore && onLoadMoreListener != null && dy > 0
						&& last == manager.getItemCount() - 1) {
					loadingMore = true;
					onLoadMoreListener.onLoadMore();
				}
			}
		});
		addView(recyclerView);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				hasMore = true;
				listener.onRefresh();
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public void finishRefresh() {
		setRefreshing(false);
	}

	public void finishLoadMore(int loaded, int total) {
		loadingMore = false;
		// E.g. 20 loaded of a total of 20 stops paging, while 10 of 25 keeps it on.
		hasMore = loaded < total;
	}
}
