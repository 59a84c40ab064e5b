/*
 * A BaseAdapter over an internal list that uses one row layout. getView inflates a row and
 * attaches an AdapterViewHolder as its tag only when no recycled view is passed in, then updates
 * the holder's position and hands it to the subclass's convert. The mutating methods change the
 * list and call notifyDataSetChanged so the list redraws.
 */
package com.dranerel.commonbusinesslib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一布局的列表适配器，子类在 convert 中给列表项设值。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context adapterContext;
    protected final int layoutId;
    /**
     * Owned by the adapter; getData returns this same list, so edits made through it show only
     * after notifyDataSetChanged.
     */
    protected final List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.adapterContext = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(AdapterViewHolder helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its item across inserts or
        // removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false uses the parent's layout params for the row
            // without adding it to the parent.
            convertView = LayoutInflater.from(adapterContext).inflate(layoutId, parent, false);
            holder = new AdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, since its tag is cast to
            // AdapterViewHolder.
            holder = (AdapterViewHolder) convertView.getTag();
        }
        holder.setPosition(position);
        convert(holder, getItem(position));
        return convertView;
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        // A null collection adds nothing but still triggers a redraw.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(Collection<? extends T> items) {
        data.clear();
        // Going through addAll means a null collection just leaves the list empty, with a single
        // notification.
        addAll(items);
    }

    public void remove(T item) {
        // Removes only the first element equal to item; an absent item leaves the list unchanged
        // but still notifies.
        data.remove(item);
        notifyDataSetChanged();
    }
}
