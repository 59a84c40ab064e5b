/*
 * After inflation, collects every RadioButton among its descendants, however deeply nested, and
 * routes their clicks to check. check leaves exactly the matching button checked and unchecks the
 * rest. The listener fires only when the checked id changes.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：其中的 RadioButton 可以嵌在其它布局里，同一时间只有一个被选中。
 */
public class CustomRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;
    /**
     * NO_ID until a button is checked; after inflation it holds the id of the last checked button
     * found.
     */
    private int checkedId = View.NO_ID;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
        // Only buttons present at inflation are tracked.
        for (RadioButton button : buttons) {
            // If several buttons are checked in the layout, the last one in tree order becomes
            // checkedId, but none of their states change here.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(v.getId());
                }
            });
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Buttons are matched by id, so buttons sharing an id are checked together. An id that matches
     * no button unchecks all of them and still notifies the listener.
     */
    public void check(int id) {
        for (CompoundButton button : buttons) {
            button.setChecked(button.getId() == id);
        }
        // Clicking the already checked button re-applies the states but does not call the
        // listener.
        if (id != checkedId) {
            checkedId = id;
            if (listener != null) {
                listener.onCheckedChanged(this, id);
            }
        }
    }
}
