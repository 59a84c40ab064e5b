package com.welbebex.android.module.user.page;

import android.content.Context;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.nextlayout.PullToNextView;
import com.welbebex.android.base.widget.nextlayout.page.NextLayoutPage;
import com.welbebex.android.module.user.activity.LoginActivity;

/**
 * 登录界面的首页
 */
public class LoginHeadPage extends NextLayoutPage implements View.OnClickListener {
    /**
     * This is set once from the constructor and is the target of both button taps.
     */
    private LoginActivity loginActivity;

    /**
     * The context must be a LoginActivity, otherwise the cast throws ClassCastException.
     */
    public LoginHeadPage(Context context)
    {
        loginActivity = (LoginActivity) context;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.user_login_head;
    }

    @Override
    public void bindHeader(int index, View pageView, PullToNextView nextLayout)
    {
        // Both buttons are looked up in the inflated page view passed here, not in getHeaderView.
        pageView.findViewById(R.id.wxLoginBtn).setOnClickListener(this);
        pageView.findViewById(R.id.welbebexLoginBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.wxLoginBtn :
                loginActivity.startWechatLogin();
                break;
            case R.id.welbebexLoginBtn :
                loginActivity.startWelbebexLogin();
                break;

            default :
                break;
        }
    }

    @Override
    public View getHeaderView()
    {
        return null;
    }
}
