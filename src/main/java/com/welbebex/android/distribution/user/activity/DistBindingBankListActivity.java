/*
 * Shows a choice of three account types to bind and passes the caller's entry flag on to the
 * chosen binding screen. onCreate reads the "enter_flag" extra and wires the three option rows and
 * the back button to this activity as click listener. onClick then routes by view identity. This
 * screen stays on the back stack when a binding screen opens.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;

public class DistBindingBankListActivity extends ApActivity implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backButton;
    private LinearLayout bankLayout;
    private LinearLayout zfbLayout;
    private LinearLayout wxLayout;

    /**
     * Overwritten in onCreate by getStringExtra, so it holds null when the caller passed no flag.
     * That null is forwarded as-is, and the binding screens then take their default route.
     */
    private String enterFlag = "";//Intent跳转来源


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_binding_bank_list_activity);
        enterFlag = getIntent().getStringExtra("enter_flag");

        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_my_bind_accou_title));
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        bankLayout = (LinearLayout) findViewById(R.id.BindingOfBankView);
        zfbLayout = (LinearLayout) findViewById(R.id.BindingOfZFBView);
        wxLayout = (LinearLayout) findViewById(R.id.BindingOfWXView);
        bankLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == bankLayout) {
            Intent intent = new Intent(hostContext, DistBindingBankActivity.class);
            intent.putExtra("enter_flag",enterFlag);
            startActivity(intent);
        } else if (view == zfbLayout) {
            Intent intent = new Intent(hostContext, DistBindingZfbActivity.class);
            intent.putExtra("enter_flag",enterFlag);
            startActivity(intent);
        } else if (view == wxLayout) {
            Intent intent = new Intent(hostContext, DistBindingWXActivity.class);
            intent.putExtra("enter_flag",enterFlag);
            startActivity(intent);
        }

        // Checked separately from the chain above. A view matches at most one field, so only one
        // action runs per click.
        if (view == backButton) {
            finish();
        }
    }
}
