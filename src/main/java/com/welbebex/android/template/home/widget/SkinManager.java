package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanThemeBottonSkin;
import com.welbebex.android.template.bean.BeanThemeSkin;

import de.greenrobot.event.EventBus;

/**
 * The bottom bar's look: marks the selected tab and paints the bar in the colours of the skin the
 * server sent, once one arrived.
 */
public class SkinManager {
    private static final int[] TAB_IDS = {R.id.homeBtn, R.id.exemptionBtn, R.id.overseasBtn, R.id.cartBtn, R.id.myBtn};
    private final View[] tabs = new View[TAB_IDS.length];
    private BeanThemeSkin.Data skin;
    private int selected;

    public SkinManager(Activity activity) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = activity.findViewById(TAB_IDS[i]);
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        selected = index;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i == index);
            }
        }
    }

    /** Keeps the skin and asks the main thread to paint it. */
    public void setThemeSkin(BeanThemeSkin bean) {
        skin = bean.data;
        BeanThemeBottonSkin bottom = new BeanThemeBottonSkin();
        bottom.topSkin = bean.data;
        EventBus.getDefault().post(bottom);
    }

    /** Paints the bar with the skin; false while there is none. */
    public boolean applyBottomSkin() {
        if (skin == null || tabs[0] == null) {
            return false;
        }
        if (skin.bgColor != null) {
            ((View) tabs[0].getParent()).setBackgroundColor(Color.parseColor(skin.bgColor));
        }
        for (int i = 0; i < tabs.length; i++) {
            String color = i == selected ? skin.textSelectColor : skin.textColor;
            if (tabs[i] instanceof ViewGroup && color != null) {
                ViewGroup tab = (ViewGroup) tabs[i];
                for (int c = 0; c < tab.getChildCount(); c++) {
                    if (tab.getChildAt(c) instanceof TextView) {
                        ((TextView) tab.getChildAt(c)).setTextColor(Color.parseColor(color));
                    }
                }
            }
        }
        return true;
    }
}
