/*
 * Shows every message as one short Toast. The CharSequence overload checks its input and shows the
 * text. The resource overload resolves the string and passes it to that overload. Every other
 * named method forwards to one of these two, so success, error, warning and info toasts look the
 * same.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息。各种名字的提示都是一条短 Toast。
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        // A null context, or text that is null or empty, shows nothing and raises no error.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The Toast is built on the application context rather than on the context passed in.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // Checked here because context.getString below needs a context. An empty resolved string
        // is then dropped by the other overload.
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showFail(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showFailToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showInfo(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccessToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text);
    }
}
