package com.welbebex.android.template.home.fragment;

import android.content.Context;

/**
 * The overseas tab: the module page of the overseas direct-mail module.
 */
public class ActivityView extends ModuleView {

    public ActivityView(Context context) {
        super(context, TYPE_DIRECT_MAIL);
    }
}
