/*
 * Supplies PullToNextLayout's pages from a list of items, each providing its own view; the list is
 * held as given rather than copied.
 */
package com.dranerel.commonbusinesslib.widget.nextlayout.adapter;

import android.content.Context;
import android.view.View;

import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;

import java.util.List;

/**
 * PullToNextLayout 的页面列表。
 */
public class NextLayoutAdapter {

    private final Context context;
    private final List<? extends NextLayoutItem> items;

    public NextLayoutAdapter(Context context, List<? extends NextLayoutItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the item's view directly; PullToNextLayout adds it as a child, so that view must not
     * already have a parent.
     */
    public View getView(int position) {
        return items.get(position).getView();
    }
}
