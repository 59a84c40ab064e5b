package com.welbebex.lib.base.activity;

import android.support.v4.app.FragmentActivity;

/** The older screens' root activity: a FragmentActivity, as some of them show fragments and dialogs. */
public class BaseActivity extends FragmentActivity {
}
