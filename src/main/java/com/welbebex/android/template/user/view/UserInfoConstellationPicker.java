/*
 * Wraps a scrolling picker loaded with the constellation string array and keeps the last chosen or
 * set entry. The XML-inflation constructors fill the list. onFinishInflate then inflates the
 * picker layout, gives it the list and starts at index 0, and setConstellation needs the picker
 * created there. The value returned by getCurrentInfo starts as the array's first entry and
 * changes on each finished scroll or accepted setConstellation call.
 */
package com.welbebex.android.template.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dranerel.commonbusinesslib.widget.view.ScrollerNumberPicker;
import com.welbebex.android.R;

import java.util.ArrayList;

/**
 * Function:星座选择器
 */
@SuppressLint("NewApi")
public class UserInfoConstellationPicker extends LinearLayout {

    private Context context;
    private ScrollerNumberPicker picker;
    private ArrayList<String> constellations;
    private String currentValue;

    /**
     * This constructor skips initData, so the list stays null until setConstellation fills it on
     * demand.
     */
    public UserInfoConstellationPicker(Context context) {
        super(context);
        this.context = context;
    }

    public UserInfoConstellationPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
    }

    public UserInfoConstellationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        constellations = new ArrayList<String>();
        String[] data = context.getResources().getStringArray(R.array.constellation);
        for (int i = 0; i < data.length; i++) {
            constellations.add(data[i]);
        }

        // Default answer for getCurrentInfo before any selection is made. An empty array makes
        // get(0) throw here.
        currentValue = constellations.get(0);
    }

    /**
     * Null or empty input is ignored. Any other string is stored as the current value, even when
     * it is not in the list. A matching entry is scrolled to; otherwise the picker shows index 0
     * while getCurrentInfo still returns the unmatched string.
     */
    public void setConstellation(String constellation) {
        if (!TextUtils.isEmpty(constellation)) {
            if (constellations == null || constellations.isEmpty()) {
                initData();
            }

            currentValue = constellation;
            if (constellations.contains(constellation)) {
                for (int i = 0; i < constellations.size(); i++) {
                    if (constellations.get(i).equals(constellation)) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.weidget_userinfo_constellation_picker, this);
        picker = (ScrollerNumberPicker) findViewById(R.id.listDataPicker);
        picker.setData(constellations);
        picker.setDefault(0);
        picker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void onSelectEnd(int id, String text) {
                // Only a finished scroll updates the value; intermediate positions reported to
                // onSelecting are ignored.
                currentValue = text;
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
    }

    public String getCurrentInfo() {
        return currentValue;
    }
}
