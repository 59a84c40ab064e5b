package com.welbebex.lib.base.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Root of the older screens: a support FragmentActivity, so that pages can host support
 * fragments and dialog fragments.
 */
public class BaseActivity extends FragmentActivity {
}
