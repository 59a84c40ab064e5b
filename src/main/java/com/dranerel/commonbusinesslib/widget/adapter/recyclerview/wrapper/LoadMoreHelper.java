/*
 * Wraps another RecyclerView adapter and adds one footer row after its items once init has created
 * the footer view; binding that footer is what triggers loading. If the footer binds while hasMore
 * is true, no load is running and a listener is set, it sets loading, calls showLoading and calls
 * onLoadMore. setHasMore, setLoadMoreEnabled and loadMoreEnd each clear the loading flag. Only
 * full data-set changes of the inner adapter are passed on.
 */
package com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 在被包装的适配器后面加上“加载更多”的底部视图：底部显示出来时，若还有更多数据，
 * 回调 OnLoadMoreListener.onLoadMore。
 */
public class LoadMoreHelper<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface LoadMoreView {
        void showLoading();

        void updateHasMore(boolean hasMore);
    }

    /**
     * Placed near the top of the int range so that it stays apart from the small view types
     * adapters usually return.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private final A inner;
    private LoadMoreDefaultView footer;
    private OnLoadMoreListener listener;
    /**
     * Starts true so the first footer bind can start a load before any setHasMore call.
     */
    private boolean hasMore = true;
    private boolean enabled = true;
    /**
     * Stops onLoadMore from being called again when the footer is rebound before the current load
     * ends.
     */
    private boolean loading;

    public LoadMoreHelper(A inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void init(Context context) {
        // Until init runs, footer is null and showFooter leaves the footer row out of the count,
        // so no load can start; calling init again replaces the footer view.
        footer = new LoadMoreDefaultView(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContext(Context context) {
        init(context);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing loading lets a later footer bind start the next page, and the new value is also
     * passed to the footer.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        if (footer != null) {
            footer.updateHasMore(hasMore);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled = enabled;
        loading = false;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        // Only clears the flag without a redraw, so the next load waits until the footer is bound
        // again.
        loading = false;
    }

    private boolean showFooter() {
        // An empty inner list shows no footer, so an empty first page never starts a load.
        return enabled && footer != null && inner.getItemCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the inner count is the footer slot, for example position 10 when
        // there are 10 items.
        if (position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        } else if (hasMore && !loading && listener != null) {
            loading = true;
            footer.showLoading();
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (showFooter() ? 1 : 0);
    }
}
