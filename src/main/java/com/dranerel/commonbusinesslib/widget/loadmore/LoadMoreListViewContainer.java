/*
 * Load-more container for a ListView child, with shorter names for installing the default footer
 * and reporting a finished page.
 */
package com.dranerel.commonbusinesslib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 包住 ListView 的加载更多容器。
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(AbsListView list, View footer) {
        ((ListView) list).addFooterView(footer, null, false);
    }

    /**
     * Call after inflation; installs the default footer.
     */
    public void initContainer() {
        useDefaultFooter();
    }

    /**
     * Same arguments and effect as loadMoreFinish.
     */
    public void loadMoreFinished(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore);
    }
}
