/*
 * Wraps a scrolling picker loaded with the sex string array and remembers the chosen or set value.
 * The XML-inflation constructors load the list. onFinishInflate inflates the picker layout, hands
 * it the list and selects index 0, and setSex relies on the picker created there. Unlike the
 * constellation picker, the current value starts unset, so getCurrentInfo returns null until
 * setSex accepts a value or a scroll finishes.
 */
package com.welbebex.android.template.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dranerel.commonbusinesslib.widget.view.ScrollerNumberPicker;
import com.welbebex.android.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class UserSexPicker extends LinearLayout {

    private Context context;
    private ScrollerNumberPicker picker;
    private ArrayList<String> sexes;
    private String currentValue;

    /**
     * Skips initData, leaving the list null until setSex loads it on demand.
     */
    public UserSexPicker(Context context) {
        super(context);
        this.context = context;
    }

    public UserSexPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
    }

    public UserSexPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        sexes = new ArrayList<String>();
        String[] data = context.getResources().getStringArray(R.array.sex);
        for (int i = 0; i < data.length; i++) {
            sexes.add(data[i]);
        }
    }

    /**
     * Null or empty input leaves everything unchanged. Any other input becomes the current value,
     * even when it is absent from the list. A match scrolls the picker to that entry, and a miss
     * resets the picker to index 0.
     */
    public void setSex(String sex) {
        if (!TextUtils.isEmpty(sex)) {
            if (sexes == null || sexes.isEmpty()) {
                initData();
            }

            currentValue = sex;
            if (sexes.contains(sex)) {
                for (int i = 0; i < sexes.size(); i++) {
                    if (sexes.get(i).equals(sex)) {
                        picker.setDefault(i);
                        break;
                    }
                }

                return;
            }

            picker.setDefault(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_userinfo_sex_picker, this);
        picker = (ScrollerNumberPicker) view.findViewById(R.id.listDataPicker);
        picker.setData(sexes);
        picker.setDefault(0);
        picker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void onSelecting(int id, String text) {

            }

            @Override
            public void onSelectEnd(int id, String text) {
                // Only a finished scroll changes the value; onSelecting above ignores intermediate
                // positions.
                currentValue = text;
            }
        });
    }

    public String getCurrentInfo() {
        return currentValue;
    }
}
