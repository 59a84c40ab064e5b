/*
 * One page of PullToNextLayout; getView supplies the view shown as that page.
 */
package com.dranerel.commonbusinesslib.widget.nextlayout.item;

import android.view.View;

/**
 * PullToNextLayout 的一页。
 */
public interface NextLayoutItem {
    View getView();
}
