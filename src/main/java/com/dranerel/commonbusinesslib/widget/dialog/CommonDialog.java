/*
 * A Dialog built from a DialogBuilder's settings. The constructor copies the cancel flags and
 * installs show and dismiss listeners. onCreate either shows the builder's layout alone or fills a
 * shared template with title, message, an optional embedded layout and two buttons. The builder's
 * int type is passed to every listener callback to tell dialogs apart. Button clicks go to a
 * DialogButtonListener and lifecycle events to a DialogStateListener; paired default methods are
 * both invoked, so implementers may override either name.
 */
package com.dranerel.commonbusinesslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * 通用对话框：标题、文字或自定义布局、两个按钮（DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE）。
 * 用 DialogBuilder 创建。
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Both methods default to doing nothing and a click calls both, onButtonClick first; tag
     * receives the builder's type and buttonType is BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public interface DialogButtonListener {
        default void onButtonClick(int tag, int buttonType, Dialog dialog) {
        }

        default void onClick(int tag, int buttonType, Dialog dialog) {
        }
    }

    /**
     * All methods default to empty; the created and show events each fire two methods in turn,
     * while dismiss has one; tag receives the builder's type.
     */
    public interface DialogStateListener {
        default void onDialogCreated(int tag, Dialog dialog) {
        }

        default void onCreated(int tag, Dialog dialog) {
        }

        default void onDialogShow(int tag, Dialog dialog) {
        }

        default void onShow(int tag, Dialog dialog) {
        }

        default void onDialogDismiss(int tag, Dialog dialog) {
        }
    }

    /**
     * Content fields are read in onCreate, which runs on first show, so builder changes made after
     * build() still reach them; the cancel flags were copied in the constructor and do not.
     */
    private final DialogBuilder builder;
    private DialogButtonListener buttonListener;
    private DialogStateListener stateListener;
    /**
     * A free slot for the caller, unrelated to the int type passed to listeners.
     */
    private Object tag;

    private CommonDialog(DialogBuilder builder) {
        // The builder's context must be set before build(), since Dialog needs it to create its
        // window.
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // The listener field is read when the event fires, so a state listener set after build()
        // still receives show and dismiss.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (stateListener != null) {
                    stateListener.onDialogShow(builder.type, CommonDialog.this);
                    stateListener.onShow(builder.type, CommonDialog.this);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (stateListener != null) {
                    stateListener.onDialogDismiss(builder.type, CommonDialog.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or the platform throws, which is
        // why it precedes both branches.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // A layout with no title and no button texts replaces the template entirely, so no button
        // listeners are wired and any message is ignored. Any title or button text sends the
        // layout into the template's content frame instead.
        if (builder.layoutId != 0 && builder.title == null && builder.positive == null && builder.negative == null) {
            setContentView(builder.layoutId);
        } else {
            setContentView(AppResources.LayoutRes.common_dialog);
            // An empty title or message hides its view, so a dialog with only a layout and one
            // button shows just those.
            bindText(AppResources.IdRes.title, builder.title, builder.titleGravity);
            bindText(AppResources.IdRes.message, builder.message, builder.messageGravity);
            // lineCount sets a minimum height in lines, for example 3 reserves three lines even
            // for one line of text; zero leaves the template's setting.
            if (builder.lineCount > 0) {
                ((TextView) findViewById(AppResources.IdRes.message)).setMinLines(builder.lineCount);
            }
            if (builder.layoutId != 0) {
                ViewGroup content = (ViewGroup) findViewById(AppResources.IdRes.dialogContentFL);
                // attachToRoot true makes the layout a child of the frame and applies its root
                // layout params.
                LayoutInflater.from(context).inflate(builder.layoutId, content, true);
                content.setVisibility(View.VISIBLE);
            }
            // Both buttons get this as their click handler even when hidden for empty text,
            // because bindText returns the view either way.
            TextView positive = bindText(AppResources.IdRes.positiveBtn, builder.positive, Gravity.CENTER);
            TextView negative = bindText(AppResources.IdRes.negativeBtn, builder.negative, Gravity.CENTER);
            positive.setOnClickListener(this);
            negative.setOnClickListener(this);
            // Zero means no color was set, so the template's text color stays.
            if (builder.positiveColor != 0) {
                positive.setTextColor(builder.positiveColor);
            }
        }
        // An Integer lets null mean unset, so any color value, including 0, can be used for the
        // window background.
        if (builder.backgroundColor != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        // Fires after the content is in place, so listeners can find views in either branch.
        if (stateListener != null) {
            stateListener.onDialogCreated(builder.type, this);
            stateListener.onCreated(builder.type, this);
        }
    }

    /**
     * Returns the view even when hidden so callers can attach listeners; gravity is applied only
     * when text is shown.
     */
    private TextView bindText(int id, CharSequence text, int gravity) {
        TextView view = (TextView) findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setGravity(gravity);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the positive button counts as negative; only the two
        // template buttons are routed here.
        int type = v.getId() == AppResources.IdRes.positiveBtn ? BUTTON_POSITIVE : BUTTON_NEGATIVE;
        // With no listener, either button just dismisses; with one, the dialog stays open until
        // the listener dismisses it.
        if (buttonListener == null) {
            dismiss();
            return;
        }
        buttonListener.onButtonClick(builder.type, type, this);
        buttonListener.onClick(builder.type, type, this);
    }

    /**
     * setDialogButtonListener, setOnButtonClickListener and setButtonListener all write the same
     * field, so the last call wins.
     */
    public void setDialogButtonListener(DialogButtonListener listener) {
        buttonListener = listener;
    }

    public void setOnButtonClickListener(DialogButtonListener listener) {
        buttonListener = listener;
    }

    public void setButtonListener(DialogButtonListener listener) {
        buttonListener = listener;
    }

    /**
     * All three state-listener setters write the same field, so the last call wins.
     */
    public void setDialogStateListener(DialogStateListener listener) {
        stateListener = listener;
    }

    public void setOnDialogStateListener(DialogStateListener listener) {
        stateListener = listener;
    }

    public void setStateListener(DialogStateListener listener) {
        stateListener = listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class DialogBuilder {
        private Context context;
        /**
         * Defaults to 0 when type() is not called.
         */
        private int type;
        private CharSequence title;
        /**
         * Title and message default to centered; the buttons are always centered.
         */
        private int titleGravity = Gravity.CENTER;
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        /**
         * Zero leaves the template's minimum lines unchanged.
         */
        private int lineCount;
        /**
         * Zero means no layout; otherwise the layout either replaces the template or is embedded
         * in it, depending on title and button texts.
         */
        private int layoutId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence positive;
        private CharSequence negative;
        /**
         * A resolved color value, not a resource id; 0 means unset.
         */
        private int positiveColor;
        private Integer backgroundColor;

        public DialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DialogBuilder context(Context context) {
            return setContext(context);
        }

        /** 对话框的编号，回调时作为第一个参数 */
        public DialogBuilder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * The resource is resolved immediately, so setContext must be called first or the null
         * context throws.
         */
        public DialogBuilder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public DialogBuilder title(int resId) {
            return setTitle(resId);
        }

        public DialogBuilder setTitleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }

        /**
         * Resolved immediately like setTitle, so the context must already be set.
         */
        public DialogBuilder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public DialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public DialogBuilder setContent(int resId) {
            // Sets the message text from a resource, the same as setMessage(int); the content
            // layout is not touched.
            return setMessage(resId);
        }

        public DialogBuilder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public DialogBuilder setContentGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public DialogBuilder setLineCount(int lines) {
            lineCount = lines;
            return this;
        }

        public DialogBuilder setContentLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder layout(int layoutId) {
            return setContentLayout(layoutId);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogBuilder canceledOnTouchOutside(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public DialogBuilder setPositiveButton(int resId) {
            // Resolved immediately, so the context must already be set.
            positive = context.getString(resId);
            return this;
        }

        public DialogBuilder positiveButton(int resId) {
            return setPositiveButton(resId);
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            positive = text;
            return this;
        }

        public DialogBuilder setCancelText(int resId) {
            // Sets the positive button's text, the same as setPositiveButton.
            return setPositiveButton(resId);
        }

        public DialogBuilder setNegativeButton(int resId) {
            // Resolved immediately, so the context must already be set.
            negative = context.getString(resId);
            return this;
        }

        public DialogBuilder negativeButton(int resId) {
            return setNegativeButton(resId);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            negative = text;
            return this;
        }

        public DialogBuilder setConfirmText(int resId) {
            // Sets the negative button's text, the same as setNegativeButton.
            return setNegativeButton(resId);
        }

        /** 颜色资源 */
        public DialogBuilder setPositiveButtonColor(int colorRes) {
            // The color resource is resolved now through the builder's context, which must already
            // be set.
            positiveColor = context.getResources().getColor(colorRes);
            return this;
        }

        public DialogBuilder backgroundColor(int color) {
            // Takes a color value, not a resource id; it is boxed so that 0 still counts as set.
            backgroundColor = color;
            return this;
        }

        public CommonDialog build() {
            // Each call makes a new dialog that shares this builder, so later builder changes
            // reach every dialog that has not yet been shown.
            return new CommonDialog(this);
        }
    }
}
