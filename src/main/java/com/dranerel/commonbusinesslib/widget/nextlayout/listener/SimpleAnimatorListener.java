package com.dranerel.commonbusinesslib.widget.nextlayout.listener;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 动画监听，只覆写需要的回调。
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
