/*
 * Inflates the title bar into the given layout and switches it between two looks. At the top it is
 * transparent with the title hidden; otherwise it has a background colour and the title shows.
 * `setTopState` stores the state so that `refresh` can apply it again. One listener serves the two
 * icons, while the title's listener is supplied from outside.
 */
package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welbebex.android.R;
import com.welbebex.android.template.user.activity.SettingActivity;
import com.welbebex.android.template.user.activity.TemplateMessageCentreActivity;

/**
 * The My page's title bar: clear over the header at the top, filled once the page is scrolled;
 * its icons open the settings and the message centre.
 */
public class TitleBarView implements View.OnClickListener {
    private final Activity activity;
    private final RelativeLayout titleLayout;
    /**
     * Starts as true, but nothing is painted until `setTopState` or `refresh` is called.
     */
    private boolean top = true;

    public TitleBarView(Activity activity, RelativeLayout titleLayout) {
        this.activity = activity;
        this.titleLayout = titleLayout;
        LayoutInflater.from(activity).inflate(R.layout.my_title_bar, titleLayout);
        titleLayout.findViewById(R.id.settingIV).setOnClickListener(this);
        titleLayout.findViewById(R.id.messageIV).setOnClickListener(this);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        titleLayout.findViewById(R.id.titleTV).setOnClickListener(listener);
    }

    public void setTopState(boolean isTop) {
        top = isTop;
        titleLayout.setBackgroundResource(isTop ? android.R.color.transparent : R.color.my_title_bar_bg);
        // `INVISIBLE`, unlike `GONE`, keeps the title's space, so the bar's layout does not shift
        // between the two states.
        titleLayout.findViewById(R.id.titleTV).setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
    }

    public void refresh() {
        setTopState(top);
    }

    @Override
    public void onClick(View v) {
        // Only `settingIV` and `messageIV` get this listener, so any id other than `settingIV`
        // means the message icon.
        Class<?> target = v.getId() == R.id.settingIV ? SettingActivity.class : TemplateMessageCentreActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
