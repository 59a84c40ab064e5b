package com.dranerel.commonbusinesslib.widget.nextlayout.listener;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing unless overridden.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
