/*
 * A RecyclerView adapter over a caller-supplied list that uses one row layout. Each new holder
 * inflates that layout, and each bind passes the item at the position, plus the position itself,
 * to the subclass's convert. The list is kept as given, so clear and addAll change the caller's
 * list too.
 */
package com.dranerel.commonbusinesslib.widget.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 中给列表项设值。
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected final int layoutId;
    protected List<T> datas;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        // The list must be non-null and mutable, because getItemCount, clear and addAll use it
        // directly.
        this.datas = datas;
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        addAll(items);
    }

    /**
     * A null collection adds nothing but still notifies, and the whole list is redrawn rather than
     * only the inserted range.
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }
}
