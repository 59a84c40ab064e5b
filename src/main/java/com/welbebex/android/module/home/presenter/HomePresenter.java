/*
 * Lets a screen register callbacks for update, refresh and load-more, and triggers the first two
 * on demand; stop() clears the load-more callback.
 */
package com.welbebex.android.module.home.presenter;

import android.app.Activity;

/**
 * Asks its listener to (re)load a page's data: refresh() and checkRefresh() load now; with an
 * interval, load-more requests are its listener's; stop() drops that listener.
 */
public class HomePresenter {

	public interface OnUpdateListener {
		void onUpdate();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final Activity activity;
	private final int interval;
	private OnUpdateListener onUpdateListener;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;

	public HomePresenter(Activity activity) {
		// The one-argument form passes an interval of 0.
		this(activity, 0);
	}

	public HomePresenter(Activity activity, int interval) {
		this.activity = activity;
		this.interval = interval;
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		onUpdateListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/**
	 * Does nothing when no update listener is set or the activity is finishing, so a call made
	 * during teardown is dropped.
	 */
	public void refresh() {
		if (onUpdateListener != null && !activity.isFinishing()) {
			onUpdateListener.onUpdate();
		}
	}

	/**
	 * Same guard as refresh(), applied to the refresh listener.
	 */
	public void checkRefresh() {
		if (onRefreshListener != null && !activity.isFinishing()) {
			onRefreshListener.onRefresh();
		}
	}

	public void stop() {
		// Clears only the load-more listener; the update and refresh listeners remain set.
		onLoadMoreListener = null;
	}
}
