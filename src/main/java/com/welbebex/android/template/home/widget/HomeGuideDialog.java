package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welbebex.android.R;

/**
 * The home page's guide on a first visit: one full-screen picture that a tap closes.
 */
public class HomeGuideDialog extends Dialog {

    public HomeGuideDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.home_guide_dialog);
        findViewById(R.id.guideIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
