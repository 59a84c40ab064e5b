/*
 * Shows the confirmation screen after a successful withdrawal request, with a back button that
 * only finishes and a notice line that opens the phone dialer.
 */
package com.dranerel.distribution.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;

/**
 * 成功提现
 */
public class DistApplyCashSuccessActivity extends ApActivity {

    private TextView titleView;
    private RelativeLayout backButton;
    private TextView noticeTelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dist_applycash_success_activity);

        titleView = (TextView) findViewById(IdRes.titleTV);
        // Reuses the apply screen's title string, so both screens carry the same heading.
        titleView.setText(getString(StringRes.dist_text_my_applycash_title));

        backButton = (RelativeLayout) findViewById(IdRes.backBtn);

        noticeTelView = (TextView) findViewById(IdRes.applyCashNoticeTelTV);
        // The listener sits on the whole notice view, so a tap anywhere on it starts the dial
        // intent.
        noticeTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, and it needs no
                // permission. The number comes from a string resource.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(StringRes.dist_text_my_applycash_notice_succwss_problem_tel)));
                startActivity(intentPhone);
            }
        });

        // Finishing returns to the screen below the apply form, because that form finished itself
        // when it launched this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
