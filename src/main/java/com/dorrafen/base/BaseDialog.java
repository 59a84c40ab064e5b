/*
 * Builds a dialog with no title bar from either a layout resource id or a ready View, cancelable
 * unless the caller says otherwise.
 */
package com.dorrafen.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing an SDK layout: a layout id (Integer) or a View.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, Object layout) {
        this(context, layout, true);
    }

    public BaseDialog(Context context, Object layout, boolean cancelable) {
        super(context);
        // The no-title feature has to be requested before content is set, so this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        setCancelable(cancelable);
    }
}
