/*
 * Pairs a pull-to-refresh header view with the PtrUIHandler that reacts to refresh states; only
 * code in this package can construct one.
 */
package com.dranerel.commonbusinesslib.widget.ptr_handler;

import android.view.View;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 下拉刷新的头部：视图和它对刷新状态的响应。
 */
public class PtrHeader {

    private final View view;
    private final PtrUIHandler handler;

    PtrHeader(View view, PtrUIHandler handler) {
        this.view = view;
        this.handler = handler;
    }

    public View getView() {
        return view;
    }

    public PtrUIHandler getPtrUIHandler() {
        return handler;
    }
}
