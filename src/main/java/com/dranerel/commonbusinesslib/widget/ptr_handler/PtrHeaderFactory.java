/*
 * Builds PtrHeader values around the library's classic default header, which serves as both the
 * view and the UI handler.
 */
package com.dranerel.commonbusinesslib.widget.ptr_handler;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 生成下拉刷新的头部（ultra-ptr 的经典头部：箭头、文字、上次更新时间）。
 */
public class PtrHeaderFactory {

    public static PtrHeader create(Context context, PtrFrameLayout frame) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        // Associates the header's last-update time with the frame passed in.
        header.setLastUpdateTimeRelateObject(frame);
        return new PtrHeader(header, header);
    }

    /**
     * Alias of create.
     */
    public static PtrHeader createHeader(Context context, PtrFrameLayout frame) {
        return create(context, frame);
    }
}
