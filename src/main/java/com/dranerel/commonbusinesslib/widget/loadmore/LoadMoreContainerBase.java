/*
 * Keeps load-more state around the first list child found after inflation. A scroll listener on
 * that list calls tryLoadMore when the last item is visible; that sets loading and calls the
 * handler. The caller must then call loadMoreFinish to clear the flag and record whether more
 * pages exist, and until it does, further scrolling triggers nothing. The optional footer, created
 * by useDefaultFooter and attached by the subclass's addFooterView, shows the loading text or the
 * no-more text.
 */
package com.dranerel.commonbusinesslib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * 加载更多容器的公共部分：包住一个列表，列表滑到最后一项时（还有更多且不在加载中）回调 LoadMoreHandler，
 * 底部视图显示“加载中”或“没有更多”。
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView listView;
    private AbsListView.OnScrollListener outerScrollListener;
    private LoadMoreHandler handler;
    private View footer;
    private TextView footerText;
    /**
     * These flags start as: more pages expected, not loading, first page pending.
     */
    private boolean showLoadingForFirstPage;
    private boolean hasMore = true;
    private boolean loading;
    private boolean firstPage = true;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = retrieveListView();
        // The container takes the list's scroll listener slot. Callers set their own listener with
        // setOnScrollListener, and it is called first here.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, first, visible, total);
                }
                // The end counts as reached when first + visible covers total, for example first
                // 8, visible 2, total 10; an empty list (total 0) never triggers loading.
                if (total > 0 && first + visible >= total) {
                    tryLoadMore();
                }
            }
        });
    }

    /**
     * Searches direct children only and takes the first AbsListView; if there is none, inflation
     * fails with the exception below.
     */
    private AbsListView retrieveListView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return (AbsListView) getChildAt(i);
            }
        }
        throw new IllegalStateException("LoadMore container needs a list child");
    }

    /**
     * Each subclass attaches the footer through its own list type's footer method.
     */
    protected abstract void addFooterView(AbsListView list, View footer);

    private void tryLoadMore() {
        // One request at a time: while loading, after a page reported no more, or with no handler,
        // scrolling does nothing.
        if (!hasMore || loading || handler == null) {
            return;
        }
        loading = true;
        // The loading footer is skipped for the first page unless setShowLoadingForFirstPage(true)
        // was called.
        if (footer != null && (!firstPage || showLoadingForFirstPage)) {
            footer.setVisibility(VISIBLE);
            footerText.setText(AppResources.StringRes.cube_views_load_more_loading);
        }
        // Called synchronously from the scroll event; loading stays true until loadMoreFinish.
        handler.onLoadMore(this);
    }

    /**
     * Inflates the footer only once and starts it hidden; it needs listView, so call it after
     * inflation.
     */
    public void useDefaultFooter() {
        if (footer != null) {
            return;
        }
        footer = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.cube_views_load_more_default_footer, listView, false);
        footerText = (TextView) footer.findViewById(AppResources.IdRes.cube_views_load_more_default_footer_text_view);
        footer.setVisibility(GONE);
        addFooterView(listView, footer);
    }

    public void setShowLoadingForFirstPage(boolean show) {
        showLoadingForFirstPage = show;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    /**
     * Example: emptyResult false with hasMore false shows the no-more text; hasMore true, or an
     * empty result, hides the footer.
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        firstPage = false;
        if (footer == null) {
            return;
        }
        if (hasMore || emptyResult) {
            footer.setVisibility(GONE);
        } else {
            footer.setVisibility(VISIBLE);
            footerText.setText(AppResources.StringRes.cube_views_load_more_loaded_no_more);
        }
    }
}
