/*
 * Page-change callbacks from PullToNextLayout. Every method has an empty default, so implementers
 * override only what they need. The layout calls all five, in declaration order, on each switch.
 */
package com.dranerel.commonbusinesslib.widget.nextlayout;

import android.view.View;

/**
 * PullToNextLayout 的翻页回调：选中某页，以及切到下一页（true）或上一页（false）。
 */
public interface OnItemSelectListener {
    default void onItemSelect(int position, View view) {
    }

    default void onItemSelected(int position, View view) {
    }

    default void onSwitch(boolean next, int position) {
    }

    default void onPageSwitched(boolean next, int position) {
    }

    default void onPageChanged(boolean next, int position) {
    }
}
