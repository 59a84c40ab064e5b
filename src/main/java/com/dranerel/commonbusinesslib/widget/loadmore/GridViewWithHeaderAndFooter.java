/*
 * Wraps the caller's ListAdapter in an inner adapter that pads the grid so each header and footer
 * fills a whole row. A header or footer view sits in the first cell of its row, and the other
 * cells get blank views. Each such view is wrapped in a frame measured to the grid's inner width
 * so it spans the row. The wrapper observes the original adapter and forwards its changes, and
 * adding a header or footer after setAdapter refreshes it.
 */
package com.dranerel.commonbusinesslib.widget.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加整行头部和底部视图的 GridView。头部、底部各占一整行，行内其余格子留空；
 * 点击位置按包装后的位置计算，头部占 行数 × 列数 个位置。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Row frames from fullWidth, in the order added; entry i belongs to header row i (or footer
     * row i).
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Adapter passed to setAdapter; the wrapper reads counts, items and views from it.
     */
    private ListAdapter original;
    private WrapperAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(fullWidth(view));
        refresh();
    }

    public void addFooterView(View view) {
        footers.add(fullWidth(view));
        refresh();
    }

    private View fullWidth(View view) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Forces the frame's width to the grid's measured width minus its horizontal
                // padding, so the first cell's view spans the row instead of one column; the value
                // is clamped at zero before the grid has been measured.
                int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                        - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                        - GridViewWithHeaderAndFooter.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(view);
        return row;
    }

    /**
     * Before setAdapter there is no wrapper, and the lists are read once one is created.
     */
    private void refresh() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops observing the previous adapter so it no longer forwards that
        // adapter's changes.
        if (wrapper != null) {
            original.unregisterDataSetObserver(wrapper.observer);
        }
        original = adapter;
        // A null adapter leaves no wrapper, and the grid gets null.
        wrapper = adapter == null ? null : new WrapperAdapter();
        super.setAdapter(wrapper);
    }

    /**
     * Falls back to one column when the grid reports zero or less, so the divisions in the wrapper
     * never divide by zero.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * Wrapped positions come in three blocks: header rows, then item cells rounded up to full
     * rows, then footer rows.
     */
    private class WrapperAdapter extends BaseAdapter {

        private final DataSetObserver observer;

        WrapperAdapter() {
            // Relays the original adapter's changes to the grid through this wrapper's own
            // observers; setAdapter unregisters it when the adapter is replaced.
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            original.registerDataSetObserver(observer);
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        private int itemCells() {
            int n = columns();
            // Rounds the item count up to whole rows: with 3 columns and 7 items, (7 + 2) / 3 * 3
            // = 9, which leaves two blank cells after the last item.
            return (original.getCount() + n - 1) / n * n;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 positions.
            return headerCells() + itemCells() + footers.size() * columns();
        }

        /** 列表项在原适配器中的位置；头部、底部和空格为 -1 */
        private int itemIndex(int position) {
            // With the example above, position 3 maps to item 0 and position 9 to item 6;
            // positions 10 and 11 are padding and give -1.
            int index = position - headerCells();
            return index >= 0 && index < original.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index < 0 ? null : original.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index < 0 ? -1 : original.getItemId(index);
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            // Headers, footers and padding cells cannot be clicked or selected.
            return index >= 0 && original.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return original.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            // Non-item cells are typed ITEM_VIEW_TYPE_IGNORE, so they add no view type and the
            // grid does not recycle them.
            return index < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : original.getItemViewType(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemIndex(position);
            if (index >= 0) {
                return original.getView(index, convertView, parent);
            }
            int n = columns();
            if (position < headerCells()) {
                // Header row r covers positions r*n to r*n+n-1, and only the first of these
                // returns the header view. With 3 columns, position 3 returns header 1, while
                // positions 4 and 5 get fresh empty views.
                return position % n == 0 ? headers.get(position / n) : new View(getContext());
            }
            // Footer positions count from the end of the padded item block and follow the same
            // first-cell rule.
            int footerPosition = position - headerCells() - itemCells();
            if (footerPosition >= 0) {
                return footerPosition % n == 0 ? footers.get(footerPosition / n) : new View(getContext());
            }
            // Padding cells that complete the last item row.
            return new View(getContext());
        }
    }
}
