/*
 * Hides a view with GONE, so it stops taking layout space.
 */
package com.dranerel.commonbusinesslib.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
