package com.welbebex.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.welbebex.android.R;

/** First-login guide of the distribution centre: one full-screen picture, closed by a tap. */
public class GuideDialog2 extends Dialog {

	public GuideDialog2(Activity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(activity);
		image.setImageResource(R.mipmap.ic_home_guild1);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(image);
	}
}
