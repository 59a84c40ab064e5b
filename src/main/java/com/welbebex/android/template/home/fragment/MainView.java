package com.welbebex.android.template.home.fragment;

import android.content.Context;

/**
 * The home tab: the module page of the default module.
 */
public class MainView extends ModuleView {

    public MainView(Context context) {
        super(context, TYPE_DEFAULT);
    }
}
