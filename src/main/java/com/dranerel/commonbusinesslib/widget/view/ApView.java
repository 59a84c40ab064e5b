package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主页各个页签的基类。
 */
public class ApView extends LinearLayout {

    protected Context context;
    protected Context mContext;

    public ApView(Context context) {
        this(context, null);
    }

    public ApView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mContext = context;
    }
}
