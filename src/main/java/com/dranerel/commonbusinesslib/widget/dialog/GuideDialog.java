/*
 * Shows a title-less dialog over the given activity with the guide layout; a click anywhere on the
 * layout's root view dismisses it.
 */
package com.dranerel.commonbusinesslib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * 首次使用的引导层，点击任意处关闭。
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        super(activity);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.guide_dialog);
        findViewById(AppResources.IdRes.guideLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
