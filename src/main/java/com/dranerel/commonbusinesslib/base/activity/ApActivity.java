package com.dranerel.commonbusinesslib.base.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类。
 */
public class ApActivity extends AppCompatActivity {

    protected Context context = this;
    protected Context mContext = this;
    protected Context activityContext = this;

    public boolean isTitleBarHidden() {
        return true;
    }
}
