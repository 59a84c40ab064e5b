// Stand-in for the PullZoom library's RecyclerView: shows a real RecyclerView with the adapter and layout manager set on it.
package com.dinuscxj.pullzoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullZoomRecyclerView extends PullZoomBaseView<RecyclerView> {

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createWrappedView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return !wrappedView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return wrappedView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        wrappedView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        wrappedView.setLayoutManager(layoutManager);
    }
}
