/*
 * Shows the screen reached after a withdrawal request succeeds. Tapping the notice number opens
 * the dialer with a number taken from a string resource. The back area only finishes this
 * activity.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;

public class DistApplyCashSuccessActivity extends ApActivity {
	
	private TextView titleView;
	private RelativeLayout backView;
	private TextView	noticeTelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_applycash_success_activity);	
		titleView = (TextView) findViewById(R.id.titleTV);
		// Reuses the withdrawal title string, so this screen keeps the heading of the form it
		// follows.
		titleView.setText(getString(R.string.dist_text_my_applycash_title));
		backView = (RelativeLayout) findViewById(R.id.backBtn);
		noticeTelView= (TextView) findViewById(R.id.applyCashNoticeTelTV);
		 noticeTelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in, and it needs no
				// permission.
				Intent intentPhone = new Intent(Intent.ACTION_DIAL, 
						Uri.parse("tel:"+getString(R.string.dist_text_my_applycash_notice_succwss_problem_tel)));
						startActivity(intentPhone);		
			}
		});
		 
				 
		 
		     backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		 
	}

}
