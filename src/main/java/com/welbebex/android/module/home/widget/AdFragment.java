/*
 * Shows one advertisement as a tappable image. The picture and the click target both come from the
 * ActivityInfo given through setAdInfo, so it must be set before the view is created for the image
 * to appear.
 */
package com.welbebex.android.module.home.widget;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.fragment.ApFragment;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.lib.module.product.bean.ActivityInfo;

public class AdFragment extends ApFragment {
	private ActivityInfo adInfo;
	
	public void setAdInfo(ActivityInfo bean) {
		adInfo = bean;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Without a context, the base fragment's view is returned and no ad is shown.
		if (context == null)
			view = super.onCreateView(inflater, container, savedInstanceState);
		else {
			view = View.inflate(context, R.layout.home_header_ad_item, null);
			SimpleDraweeView imageIV = (SimpleDraweeView) view
					.findViewById(R.id.imageIV);
			// Height follows width at 2.09:1, so a 1080 px wide image is about 517 px tall.
			imageIV.setAspectRatio(2.09f);

			if (adInfo != null && adInfo.acturl != null)
				imageIV.setImageURI(Uri.parse(adInfo.acturl));
			// The listener is attached even when adInfo or its URL is null, and it reads adInfo
			// when the tap happens.
			imageIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator.openActivityTarget(context, adInfo);
				}
			});
		}
		return view;
	}

}
