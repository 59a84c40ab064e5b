/*
 * A ViewPager that can only be inflated from layout XML, since it offers just the attribute
 * constructor; its nested listener adds nothing to ViewPager's own.
 */
package com.welbebex.android.template.user.view.login;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 收藏页的标签页容器，页面变化通过自己的 OnPageChangeListener 通知。
 */
public class CusLazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public CusLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
