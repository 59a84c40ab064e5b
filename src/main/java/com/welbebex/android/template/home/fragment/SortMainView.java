/*
 * Hosts category pages in a ViewPager under a TabLayout, currently one SortView page and one tab,
 * plus a search icon that opens the search results screen. Tab positions and page indexes are
 * mapped by hand: tab 0 goes with page 0 and tab 2 with page 1. Because the pages are ApViews,
 * lifecycle calls are forwarded to them. onResume calls onPreResume on every page, then resumes
 * the current page and pauses the rest. onPause calls onPrePause on every page and onPause on the
 * current one.
 */
package com.welbebex.android.template.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.HackyViewPager;
import com.dranerel.lib.base.utils.LogUtils;
import com.welbebex.android.R;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class SortMainView extends ApView {

    private TabLayout tabLayout;
    /**
     * Pages in pager order. The adapter hands these instances to the ViewPager directly, so each
     * page keeps its state, and lifecycle calls reach pages through this list.
     */
    private List<ApView> views = new ArrayList<>();
    private SortPagerAdapter pagerAdapter;
    private HackyViewPager viewPager;

    public SortMainView(Context context) {
        super(context);
        setContentView(R.layout.sort_main_view);
        initViews();
    }

    private void initViews() {
        views.add(new SortView(mContext));
        pagerAdapter = new SortPagerAdapter(mContext);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        findViewById(R.id.searchIV).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductSearchResultActivity.class);
                // Tells the search screen where it was opened from, with a fixed PTAG.
                intent.putExtra("EXTRA_ACTION", "ENTER_FROM_MAIN_VIEW");
                intent.putExtra("EXTRA_PTAG", "13015.2.1");
                mContext.startActivity(intent);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(mContext
                .getString(R.string.main_exemption)));

        // Only tab positions 0 and 2 move the pager. Any other tab leaves the current page as it
        // is.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                } else if (tab.getPosition() == 2) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The page lifecycle switches before the tab is synced. Selecting the matching tab
                // makes onTabSelected set the pager to the page it is already on.
                SortMainView.this.onPageSelected(position);
                if (position == 0) {
                    tabLayout.getTabAt(0).select();
                } else if (position == 1) {
                    tabLayout.getTabAt(2).select();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Nothing runs until the adapter has pages. onPageSelected then resumes only the visible page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null && pagerAdapter != null
                && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).onPreResume();
            }

            onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Every page gets onPrePause, but only the current page gets onPause, because the others were
     * paused when it was selected.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).onPrePause();
            }
            views.get(viewPager.getCurrentItem()).onPause();
        }
    }

    /**
     * Resumes exactly the page at position and pauses all the others, on every page change and on
     * resume. For example, with pages 0 and 1 and position 1, page 0 is paused and page 1 is
     * resumed.
     */
    private void onPageSelected(int position) {
        for (int i = 0; i < views.size(); i++)
            if (i == position) {
                LogUtils.d(" mViews ," + i + "  onResumeView");
                views.get(i).onResume();
            } else {
                views.get(i).onPause();
            }
    }

    /**
     * Pages are never recreated. instantiateItem attaches the existing view from views, which
     * casts it to LinearLayout, so each page must be one. destroyItem only detaches the view and
     * leaves the instance in the list.
     */
    public class SortPagerAdapter extends PagerAdapter {
        private Context context;

        public SortPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LinearLayout layout = (LinearLayout) views.get(position);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }
    }

}
