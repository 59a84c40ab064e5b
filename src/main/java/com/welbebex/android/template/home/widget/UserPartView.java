/*
 * Builds the header in the given layout. When logged in, `refresh` asks `CollectApi` for data;
 * when logged out, it shows the logged-out state at once. The answers arrive later through
 * `setUserInfo` and `setUserLevelInfo`, and each ignores null data, leaving what is on screen.
 * Only the name view is clickable, and it decides between login and profile at tap time.
 */
package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.module.user.activity.UserInfoActivity;
import com.welbebex.android.template.bean.BeanUserInfo;
import com.welbebex.android.template.bean.BeanUserLevelInfo;

/**
 * The My page's header: avatar, nickname and level of the logged-in user, or a login button; the
 * logged-in user's name opens the profile.
 */
public class UserPartView implements View.OnClickListener {
    private final Activity activity;
    private final SimpleDraweeView avatarView;
    private final TextView nameView;
    private final TextView levelView;

    public UserPartView(Activity activity, View userPartLayout) {
        this.activity = activity;
        // Attaches the header to `userPartLayout`, so the lookups below search inside it.
        LayoutInflater.from(activity).inflate(R.layout.my_user_part, (ViewGroup) userPartLayout);
        avatarView = (SimpleDraweeView) userPartLayout.findViewById(R.id.avatarIV);
        nameView = (TextView) userPartLayout.findViewById(R.id.userNameTV);
        levelView = (TextView) userPartLayout.findViewById(R.id.userLevelTV);
        nameView.setOnClickListener(this);
    }

    public void refresh() {
        if (AppUtils.isLogin()) {
            // Brings the user's info, level and order counts.
            CollectApi.getInstance().refresh(false);
        } else {
            showNotLogin();
        }
    }

    public void showNotLogin() {
        nameView.setText(R.string.my_login_register);
        // The level stays hidden until `setUserLevelInfo` receives data.
        levelView.setVisibility(View.GONE);
        // A null URI clears the avatar image.
        avatarView.setImageURI((String) null);
    }

    public void setUserInfo(BeanUserInfo bean) {
        // Null data keeps the previous name and avatar.
        if (bean.data != null) {
            nameView.setText(bean.data.nickName);
            ImageLoader.display(avatarView, bean.data.headImg);
        }
    }

    public void setUserLevelInfo(BeanUserLevelInfo bean) {
        if (bean.data != null) {
            levelView.setText(bean.data.levelName);
            levelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Login is checked at tap time, not taken from what the header currently shows.
        if (!AppUtils.isLogin()) {
            LoginNavigator.startLogin(activity, true);
        } else {
            activity.startActivity(new Intent(activity, UserInfoActivity.class));
        }
    }
}
