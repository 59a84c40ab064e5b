/*
 * Forwards a string to ToastUtils.show, which ignores a null context or empty text.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;

/**
 * 同 ToastUtils.show。
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
