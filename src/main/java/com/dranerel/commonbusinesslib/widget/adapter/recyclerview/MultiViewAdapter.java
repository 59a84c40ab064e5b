package com.dranerel.commonbusinesslib.widget.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种布局的 RecyclerView 适配器：每一项由第一个 isForViewType 为 true 的 ItemDelegate 显示。
 */
public class MultiViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface ItemDelegate<T> {
        int getLayoutId();

        boolean isForViewType(T item, int position);

        void convert(RecyclerViewHolder holder, T item, int position);
    }

    private final Context context;
    private final List<T> items;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public MultiViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void addDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items.get(position), position)) {
                return i;
            }
        }
        throw new IllegalStateException("no delegate for item " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context)
                .inflate(delegates.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
