package com.welbebex.lib.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** A dialog in the given style that shows the given layout over the whole screen. */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        setContentView(layoutResId);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
