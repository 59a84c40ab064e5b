/*
 * Wraps another RecyclerView adapter and shows header views before its items, shifting every inner
 * position by the header count. Headers get view types counted up from Integer.MIN_VALUE, and
 * their holders just wrap the stored views. Only full data-set changes of the inner adapter are
 * passed on.
 */
package com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在被包装的适配器前面加上头部视图。
 */
public class HeaderWrapperAdapter<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final A inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderWrapperAdapter(A inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // No notification is sent here, so a header added after the list is shown appears only at
        // the next data change.
        headers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // With two headers, positions 0 and 1 get MIN_VALUE and MIN_VALUE+1, and position 2
            // asks the inner adapter for its position 0.
            return TYPE_HEADER_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            // Each header is a single fixed view, so its holder wraps that same object.
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound, since the caller builds their content.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
