/*
 * Shows an about screen whose back control closes the activity and whose version label is filled
 * with the app's version name, inserted into a string resource.
 */
package com.dranerel.commonbusinesslib.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.lib.base.utils.AppInfoUtils;

public class AboutActivity extends ApActivity{
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.about_activity);
        findViewById(AppResources.IdRes.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
        versionText = (TextView) findViewById(AppResources.IdRes.versionTV);
        // AppInfoUtils.getVersionName(this) is passed as the format argument of about_cur_version,
        // so it appears wherever that string places its first argument.
        versionText.setText(getString(AppResources.StringRes.about_cur_version, AppInfoUtils.getVersionName(this)));
    }
}
