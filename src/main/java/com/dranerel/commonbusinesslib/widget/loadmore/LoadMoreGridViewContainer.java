/*
 * Load-more container whose list child is a GridViewWithHeaderAndFooter; the load-more footer
 * becomes a full-width footer row.
 */
package com.dranerel.commonbusinesslib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 包住 GridViewWithHeaderAndFooter 的加载更多容器。
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException if the first list child is any other list type.
     */
    @Override
    protected void addFooterView(AbsListView list, View footer) {
        ((GridViewWithHeaderAndFooter) list).addFooterView(footer);
    }
}
