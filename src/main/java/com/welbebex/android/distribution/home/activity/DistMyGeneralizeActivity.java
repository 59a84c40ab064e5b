/*
 * Two-tab screen that pages between a product detail fragment and an essay detail fragment, with
 * the tab labels, an underline indicator and a draft button kept in step by hand. Tapping a tab
 * switches the pager page, reloads that tab's fragment and restyles both tabs. The draft button is
 * shown on the essay tab and opens DistDraftActivity. A launch extra can open the screen on the
 * essay tab. The adapter writes the fragments it actually attaches back into the activity's
 * fields, so later reload calls reach the live instances.
 */
package com.welbebex.android.distribution.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ScrollViewPager;
import com.welbebex.android.distribution.user.activity.DistDraftActivity;
import com.welbebex.android.distribution.user.fragment.DistMyGeneralizeProductDetailFragment;
import com.welbebex.android.distribution.user.fragment.DistMyGeneralizeTextDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DistMyGeneralizeActivity extends ApActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Extra key and value read in initViews. When the value matches, the screen opens on the essay
	 * tab with the draft button shown.
	 */
	public static final String EXTRA_ENTER_ACTION = "ENTER_ACTION";
	public static final String EXTRA_ACTION_ENTER_FROM_EDIT = "ACTION_ENTER_FROM_EDIT";
	private ScrollViewPager viewPager;
	private GeneralizePagerAdapter pagerAdapter;
	private int screenWidth;
	private RelativeLayout productLayout;
	private TextView productTab;
	private TextView essayTab;
	private ImageView productIndicator;
	private ImageView essayIndicator;
	private DistMyGeneralizeProductDetailFragment productDetailFragment;
	private DistMyGeneralizeTextDetailFragment textDetailFragment;
	private TextView draftTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_my_generalize);
		
		initViews();
	}
	
	private void initViews() {
		draftTV = (TextView) findViewById(R.id.tv_draft);
		draftTV.setOnClickListener(this);
		// These instances go into the adapter. instantiateItem may later replace them with
		// fragments the FragmentManager already holds, and the tab handlers always use whatever
		// the fields hold then.
		productDetailFragment = new DistMyGeneralizeProductDetailFragment();
		textDetailFragment = new DistMyGeneralizeTextDetailFragment();
		productIndicator = (ImageView) findViewById(R.id.img1);
		essayIndicator = (ImageView) findViewById(R.id.img2);
		productLayout = (RelativeLayout) findViewById(R.id.productRL);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The indicator is half the screen wide, which is one tab's width. Its height comes from
		// the padding_4dp dimension, and it is pinned to the bottom of its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2,
				(int) getResources().getDimension(R.dimen.padding_4dp));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		productIndicator.setLayoutParams(params);
		productTab = (TextView) findViewById(R.id.yesterdayRB);
		essayTab = (TextView) findViewById(R.id.sevenDayRB);
		viewPager = (ScrollViewPager) findViewById(R.id.bodyView);
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		pagerAdapter = new GeneralizePagerAdapter(getSupportFragmentManager());
		// A limit of 2 covers both pages, so neither fragment is destroyed while the other is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		String action = getIntent().getStringExtra(EXTRA_ENTER_ACTION);
		if (!TextUtils.isEmpty(action)
				&& action.equals(EXTRA_ACTION_ENTER_FROM_EDIT)) {
			draftTV.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			// The reload runs 200 ms after setCurrentItem(1) and uses textDetailFragment as it
			// stands at that moment, which instantiateItem may have replaced.
			viewPager.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					textDetailFragment.reload();
				}
			}, 200);
			essayIndicator.setVisibility(View.VISIBLE);
			productIndicator.setVisibility(View.GONE);
			productTab.setTextSize(15);
			essayTab.setTextSize(17);
			productTab.setTextColor(getResources().getColor(
					R.color.text_black));
			essayTab.setTextColor(getResources().getColor(
					R.color.common_brown));
		}
		productTab.setOnClickListener(this);
		essayTab.setOnClickListener(this);
		draftTV = (TextView) findViewById(R.id.tv_draft);
		draftTV.setOnClickListener(this);
	}
	
	/**
	 * Fixed two-page adapter: position 0 is product detail and position 1 is essay detail.
	 */
	public class GeneralizePagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments;
		
		public GeneralizePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			fragments = createFragments();
		}
		
		private List<Fragment> createFragments() {
			final List<Fragment> fragments = new ArrayList<>();
			fragments.add(productDetailFragment);
			fragments.add(textDetailFragment);
			return fragments;
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can return a fragment already held by the FragmentManager under
			// this page's tag instead of the one from getItem. Writing it back keeps the list and
			// the activity fields pointing at the attached instance.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			// Any position other than 0 is treated as the essay page, which holds because getCount
			// is 2.
			if (position == 0) {
				productDetailFragment = (DistMyGeneralizeProductDetailFragment) fragment;
			} else {
				textDetailFragment = (DistMyGeneralizeTextDetailFragment) fragment;
			}
			return fragment;
		}
		
		@Override
		public int getCount() {
			return fragments == null || fragments.isEmpty() ? 0 : fragments
					.size();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	/**
	 * Left empty: tab styles, indicators and draft visibility change only in onClick and on the
	 * enter-from-edit path, not on swipe.
	 */
	@Override
	public void onPageSelected(int position) {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onClick(View v) {
		// Tabs are told apart by object reference, not by id. Each tab branch switches the page,
		// reloads that fragment and restyles both tabs, with the selected tab at 17sp in
		// common_brown and the other at 14sp in text_black.
		if (v == productTab) {
			draftTV.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			productDetailFragment.reload();
			productIndicator.setVisibility(View.VISIBLE);
			essayIndicator.setVisibility(View.GONE);
			productTab.setTextSize(17);
			essayTab.setTextSize(14);
			productTab.setTextColor(getResources().getColor(
					R.color.common_brown));
			essayTab.setTextColor(getResources().getColor(
					R.color.text_black));
		} else if (v == essayTab) {
			draftTV.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			textDetailFragment.reload();
			essayIndicator.setVisibility(View.VISIBLE);
			productIndicator.setVisibility(View.GONE);
			productTab.setTextSize(14);
			essayTab.setTextSize(17);
			productTab.setTextColor(getResources().getColor(R.color.text_black));
			essayTab.setTextColor(getResources().getColor(
					R.color.common_brown));
		}else if (v == draftTV) {
			Intent intent_draft = new Intent(hostContext, DistDraftActivity.class);
			startActivity(intent_draft);
		}
	}
}
