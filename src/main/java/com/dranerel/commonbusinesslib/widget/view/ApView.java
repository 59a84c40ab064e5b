/*
 * Vertical LinearLayout that turns host calls into paired lifecycle callbacks. The shown flag
 * makes onShowView and onHideView idempotent, so each hide follows one show. On construction it
 * finds the ApActivity in its context chain and registers with HostDestroyWatcher so that
 * onDestroy runs when that activity is destroyed.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.HostDestroyWatcher;

/**
 * 主页页签（及其它页面中的子页面）的基类。宿主调用 onSelectView、onShowView、onHideView、onResumeView、
 * onPauseView，子类覆写对应的 onShow/onResume、onHide/onPause、onPreResume、onPrePause、onStart/onStop；
 * 宿主页面销毁时调用 onDestroy。
 */
public class ApView extends LinearLayout {

    protected Context context;
    protected Context mContext;

    /**
     * True between a show and the next hide; it starts false.
     */
    private boolean shown;

    public ApView(Context context) {
        this(context, null);
    }

    public ApView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mContext = context;
        setOrientation(VERTICAL);
        // Runs during construction, so the destroy hook depends on the context passed in, not on
        // where the view is later attached.
        watchHostDestroy();
    }

    public void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /**
     * Unwraps ContextWrapper layers until it meets an ApActivity; returns null when the chain
     * holds none.
     */
    public ApActivity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof ApActivity) {
                return (ApActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** 页签被选中 */
    public void onSelectView() {
        onShowView();
    }

    /** 成为当前显示的页面 */
    public void onShowView() {
        // Repeat calls while shown do nothing; the order is onStart, onShow, onResume.
        if (!shown) {
            shown = true;
            onStart();
            onShow();
            onResume();
        }
    }

    /** 不再是当前显示的页面 */
    public void onHideView() {
        // Undoes a show in reverse order: onPause, onHide, onStop.
        if (shown) {
            shown = false;
            onPause();
            onHide();
            onStop();
        }
    }

    /** 宿主页面回到前台（对所有页面） */
    public void onResumeView() {
        // Runs whether or not the page is shown.
        onPreResume();
    }

    /** 宿主页面进入后台（对所有页面） */
    public void onPauseView() {
        onPrePause();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onPreResume() {
    }

    public void onPrePause() {
    }

    public void onDestroy() {
    }

    private void watchHostDestroy() {
        Activity host = getActivity();
        // Without an ApActivity in the context, onDestroy is never called automatically.
        if (host == null) {
            return;
        }
        HostDestroyWatcher.whenDestroyed(host, new Runnable() {
            @Override
            public void run() {
                onDestroy();
            }
        });
    }
}
