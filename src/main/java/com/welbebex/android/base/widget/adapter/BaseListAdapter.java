package com.welbebex.android.base.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the older screens: one row layout, rows bound by convert().
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected Context mContext;
	protected final int layoutResId;
	protected final List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context, int layoutResId) {
		this.context = context;
		this.mContext = context;
		this.layoutResId = layoutResId;
	}

	protected abstract void convert(ViewHolder helper, T item);

	public void addAll(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void addItems(List<T> items) {
		addAll(items);
	}

	public void addData(List<T> items) {
		addAll(items);
	}

	public void setData(List<T> items) {
		list.clear();
		addAll(items);
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void clearData() {
		clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper = ViewHolder.get(context, convertView, parent, layoutResId, position);
		convert(helper, getItem(position));
		return helper.getConvertView();
	}
}
