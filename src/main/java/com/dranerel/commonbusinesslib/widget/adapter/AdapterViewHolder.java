/*
 * Caches child views of one list row by id in a SparseArray, so repeated binds skip findViewById.
 * The chainable setters each look their view up through that cache. CommonAdapter creates one
 * holder per inflated row, stores it as the row's tag and updates its position before every bind.
 */
package com.dranerel.commonbusinesslib.widget.adapter;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的视图缓存，并提供常用的设值方法。
 */
public class AdapterViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;
    /**
     * Set by CommonAdapter before each convert call; the package-private setter keeps outside code
     * from changing it.
     */
    private int position;

    public AdapterViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public AdapterViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public AdapterViewHolder setTextColorRes(int viewId, int colorRes) {
        return setTextColor(viewId, itemView.getResources().getColor(colorRes));
    }

    public AdapterViewHolder setTextSizeRes(int viewId, int dimenRes) {
        TextView view = getView(viewId);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; setTextSize's default sp
        // unit would scale the value a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(dimenRes));
        return this;
    }

    public AdapterViewHolder setTextBackgroundRes(int viewId, int resId) {
        return setBackgroundRes(viewId, resId);
    }

    public AdapterViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view frees its space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AdapterViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public AdapterViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public AdapterViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Each call replaces any listener set during an earlier bind of this recycled row.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
