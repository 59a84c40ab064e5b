/*
 * Supplies pages for a looping banner pager: each page shows one ActivityInfo image from acturl3,
 * and a tap passes that entry to ActivityNavigator. setItems stores a padded copy of the caller's
 * list. instantiateItem inflates and attaches one view per position, and destroyItem detaches that
 * same view, which also serves as the page key.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.lib.module.product.bean.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	private List<ActivityInfo> items;

	public BannerPagerAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	// Pads the list with the last item in front and the first item at the end for looped paging
	public void setItems(List<ActivityInfo> items) {
		this.items.clear();

		// For input [A, B, C] the stored list becomes [C, A, B, C, A], so getCount returns 5; the
		// input must hold at least one entry or get(size - 1) fails.
		this.items.add(items.get(items.size() - 1));
		this.items.addAll(items);
		this.items.add(items.get(0));
	}

	@Override
	public int getCount() {
		return items == null || items.isEmpty() ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		final ActivityInfo bean = items.get(position);

		View view = View.inflate(context, R.layout.home_header_ad_item, null);

		if (bean != null) {
			SimpleDraweeView imageIV = (SimpleDraweeView) view.findViewById(R.id.imageIV);
			FrescoImageLoader.loadImageFromUri(imageIV, Uri.parse(bean.acturl3));

			imageIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ActivityNavigator.openActivityTarget(context, bean);
				}
			});
			viewGroup.addView(view);
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
