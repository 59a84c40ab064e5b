/*
 * Serves as a load-more footer: every constructor chains into the three-argument one, which
 * inflates the footer layout into this RelativeLayout and keeps its text view, and the
 * LoadMoreView methods then switch the footer between a loading message, a no-more message and
 * hidden.
 */
package com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

public class LoadMoreDefaultView extends RelativeLayout implements LoadMoreHelper.LoadMoreView {

    private TextView footerText;

    public LoadMoreDefaultView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout as a child, so footerText is
        // found inside this view.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.cube_views_load_more_default_footer, this);
        footerText = (TextView) findViewById(AppResources.IdRes.cube_views_load_more_default_footer_text_view);
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        footerText.setText(AppResources.StringRes.cube_views_load_more_loading);
    }

    @Override
    public void updateHasMore(boolean hasMore) {
        // While more data exists the footer is GONE; once hasMore is false it stays visible with
        // the no-more text.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            footerText.setText(AppResources.StringRes.cube_views_load_more_loaded_no_more);
        } else {
            setVisibility(View.GONE);
        }
    }

}
