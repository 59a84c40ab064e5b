/*
 * Shows a looping banner carousel of activities parsed from a JSON array, with a page indicator
 * and a controller that drives paging. The adapter is expected to hold the real pages between one
 * padding page at each end, so pager positions are one ahead of list indexes. onPageSelected maps
 * padding pages back to real ones and keeps the indicator on the real index. setList must run
 * before any page change is handled, since onPageSelected reads activityList.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.welbebex.android.R;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.HorizontalScrollViewPager;
import com.welbebex.android.base.widget.IndicatorView;
import com.welbebex.android.module.home.adapter.BannerPagerAdapter;
import com.welbebex.android.module.home.util.AdPagerController;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.module.product.bean.ActivityInfo;

import java.util.List;

public class AdView extends ApView implements ViewPager.OnPageChangeListener{
    private HorizontalScrollViewPager viewPager;
    private IndicatorView indicator;
    private BannerPagerAdapter adapter;
    private AdPagerController pageController;
    private List<ActivityInfo> activityList;
    public AdView(Context context) {
        this(context, null);
    }
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.ad_view);
        // The context is stored before initViews, which uses it for sizing and for the adapter.
        this.context = context;
        pageController = new AdPagerController(getActivity());
        initViews();
    }
    
    public void initViews() {
        viewPager = (HorizontalScrollViewPager) this.findViewById(R.id.adVP);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Banner height is 64% of screen width, so a 1080 px wide screen gives 691 px.
        params.height = (int) (AliasGenerator.getScreenWidth(context) * 0.64f);
        viewPager.setLayoutParams(params);
        
        indicator = (IndicatorView) this.findViewById(R.id.loopIndicatorView);
        adapter = new BannerPagerAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to ten pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnMoveListener(new HorizontalScrollViewPager.OnMoveListener() {
            @Override
            public void onTouchRelease() {
            }

            @Override
            public void onHorizontalDrag() {
            }
        });

        
    }
    
    public void setList(String jsonString) {
    	activityList = JSON.parseArray(jsonString, ActivityInfo.class);
    	//初始化viewpager
    	adapter.setItems(activityList);
        indicator.setCount(activityList.size());
        adapter.notifyDataSetChanged();
        pageController.bind(viewPager);
        pageController.start();
        // Starts on position 1, the first real page, because position 0 is padding.
        viewPager.setCurrentItem(1);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageSelected(int position) {
        // The first and last pages are loop padding; jump to the matching real page
        int count = activityList.size()+2;
        if(position == 0)
            viewPager.setCurrentItem(count-2, false);
        else if(position == count-1)
            viewPager.setCurrentItem(1, false);
        if (position > 0 && position < count - 1)
            indicator.setCurrentIndex(position - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
