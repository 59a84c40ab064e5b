/*
 * Shows the user centre view: avatar, nickname, balance, points and bank card state, with entries
 * that open account, help, invite, settings and logout screens. initListeners registers the view
 * on the event bus and calls HomePresenter.refresh; the presenter's update callback asks UserApi
 * for user centre info, and the reply comes back to onEvent, which fills the views. onEvent also
 * caches the cash type in UserPreferences, and both initViews and the cash account click read that
 * cached value. onRefresh unregisters the view from the bus.
 */
package com.welbebex.android.distribution.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.android.distribution.user.activity.DistBindedBankListActivity;
import com.welbebex.android.distribution.user.activity.DistBindingBankListActivity;
import com.welbebex.android.distribution.user.activity.DistInviteFriendActivity;
import com.welbebex.android.distribution.user.activity.DistMyPointActivity;
import com.welbebex.android.distribution.user.activity.DistPersonalHomePageActivity;
import com.welbebex.android.distribution.user.activity.DistSettingActivity;
import com.welbebex.android.module.home.presenter.HomePresenter;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.welbebex.android.module.user.activity.UserInfoActivity;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.module.user.bean.UserGetUserInfo;

public class DistMyFragment extends ApView implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private LinearLayout cashAccountLL, pointsLL, annualIncomeLL, helpLL;
    private TextView logoutView, userNameView;
    private View homePageView;
    private TextView aboutView, contactUsView, inviteFriendTV;
    private TextView annualIncomeTV, pointTV, bankCardTV;
    private UserGetUserInfo userInfo;
    private RelativeLayout inviteFriendLL;
    private ImageView settingIcon;
    /**
     * Used as both the extra key and its value when opening the contact screen.
     */
    private String fromDistFlag = "isFromDist";
    /**
     * 将对区分是从哪里进入的标志，区别 enter_flag 存放在 intent 的 extra 中
     */
    public static final String RESUME_FROM_BINDING_BANK = "resume_form_binding_bank";
    /**
     * Its update callback, set in the constructor, is what triggers the user centre info request.
     */
    private HomePresenter userInfoLoader;

    public DistMyFragment(Context context) {
        super(context);
        setContentView(R.layout.dist_user_center_activity);
        bindViews();
        userInfoLoader = new HomePresenter(getActivity());
        // The callback sends the request only while a context is present; the result arrives later
        // through onEvent.
        userInfoLoader.setOnUpdateListener(new HomePresenter.OnUpdateListener() {
            @Override
            public void onUpdate() {
                if (DistMyFragment.this.context != null) {
                    UserApi.getInstance(DistMyFragment.this.context.getApplicationContext()).getUserCenterInfo();
                }
            }
        });
    }

    /**
     * When the host activity was started with enter_flag set to RESUME_FROM_BINDING_BANK, the bank
     * card label is filled at once from the cached cash type instead of waiting for the network
     * reply. A null or empty cash type shows the no-bank text.
     */
    @Override
    public void initViews() {
        super.initViews();
        // 将对区分是从哪里进入的标志，区别上面定义的参数 enter_flag 存放在 intent 的 extra 中
        if (RESUME_FROM_BINDING_BANK.equals(getActivity().getIntent().getStringExtra("enter_flag"))) {
            String mCashType = UserPreferences.getInstance(context).getCashType();
            if (mCashType != null && !"".equals(mCashType)) {
                bankCardTV.setText(mCashType);
            } else {
                bankCardTV.setText(context.getString(R.string.dist_user_text_no_bind_bank));
            }
        }
    }

    private void bindViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.userAvatorDV);
        annualIncomeLL = (LinearLayout) findViewById(R.id.myAnnualIncomeView);
        cashAccountLL = (LinearLayout) findViewById(R.id.cashAccountView);
        pointsLL = (LinearLayout) findViewById(R.id.myPointsView);
        helpLL = (LinearLayout) findViewById(R.id.haveProblemsView);
        inviteFriendLL = (RelativeLayout) findViewById(R.id.inviteFriendLl);
        homePageView = findViewById(R.id.homePageTV);
        annualIncomeTV = (TextView) findViewById(R.id.myAnnualIncomeTV);
        bankCardTV = (TextView) findViewById(R.id.bindingOfBankCardsTV);
        pointTV = (TextView) findViewById(R.id.pointTV);
        aboutView = (TextView) findViewById(R.id.abouthyemsTV);
        contactUsView = (TextView) findViewById(R.id.contactUsTV);
        inviteFriendTV = (TextView) findViewById(R.id.InviteFriendsTV);
        userNameView = (TextView) findViewById(R.id.userNameTV);
        logoutView = (TextView) findViewById(R.id.logoutTV);
        settingIcon = (ImageView) findViewById(R.id.iconSettingIV);

        avatarView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        cashAccountLL.setOnClickListener(this);
        pointsLL.setOnClickListener(this);
        annualIncomeLL.setOnClickListener(this);
        helpLL.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        inviteFriendLL.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        homePageView.setOnClickListener(this);
    }


    public void onEvent(UserGetUserInfo bean) {
        // A successful bean is kept in userInfo so the invite click can read g_chan and nickname
        // later.
        if (bean.errCode == 0) {
            userInfo = bean;
            annualIncomeTV.setText(ValidateUtil.formatPriceWithYuan(bean.obj.balance));
            pointTV.setText(bean.obj.coin);
            userNameView.setText(bean.obj.nickname);
            String mCashType = bean.obj.cashType;
            // An empty or null cash type is cached as "", which makes a later cash account click
            // open the binding screen instead of the bound list.
            if (TextUtils.isEmpty(mCashType)) {
                UserPreferences.getInstance(context).setCashType("");
                bankCardTV.setText(context.getString(R.string.dist_user_text_no_bind_bank));
            } else {
                UserPreferences.getInstance(context).setCashType(bean.obj.cashType);
                bankCardTV.setText(bean.obj.cashType);
            }
            String img = bean.obj.headImg;
            FrescoImageLoader.displayImageUrl(avatarView, img);
        } else if (bean.errCode == 10086) {
            ToastUtil.show(context, getActivity().getString(R.string.text_network_error));
        } else {  //暂时现实error
            ToastUtil.show(context, bean.errMsg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == aboutView) {
            Intent intent = new Intent(context, AboutActivity.class);
            getActivity().startActivity(intent);
        } else if (v == contactUsView) {
            Intent intent = new Intent(context, UserContactUsActivity.class);
            intent.putExtra(fromDistFlag, "isFromDist");
            getActivity().startActivity(intent);
        } else if (v == pointsLL) {
            Intent intent = new Intent(context, DistMyPointActivity.class);
            getActivity().startActivity(intent);
        } else if (v == cashAccountLL) {
            // Routing depends on the cash type cached by the last successful onEvent. Example: a
            // reply with cashType "" stores "", so this click opens the bank binding list with
            // enter_flag "from_my_fragment"; a non-empty cash type opens the list of bound cards.
            String mCashType = UserPreferences.getInstance(context).getCashType();
            if (TextUtils.isEmpty(mCashType)) {
                Intent intent = new Intent(context, DistBindingBankListActivity.class);
                intent.putExtra("enter_flag", "from_my_fragment");
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(context, DistBindedBankListActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (v == helpLL) {
            // Opens the help page in the web activity, with a fixed address and the help title
            // passed as extras.
            Intent intent = new Intent(context, TWebActivity.class);
            intent.putExtra("url", "http://m.shop-help.example/help.html?appJson={type:600}");
            intent.putExtra("EXTRA_TITLE", context.getString(R.string.dist_text_my_help));
            getActivity().startActivity(intent);
        } else if (v == annualIncomeLL) {
            Intent intent = new Intent(context, DistMyCommissionActivity.class);
            getActivity().startActivity(intent);
        } else if (v == logoutView) {
            // Session id, nickname, cash type, rebate flag and login state are cleared before login
            // opens. Finishing the host activity keeps Back from returning to this screen.
            UserPreferences.getInstance(context).setSid("");
            UserPreferences.getInstance(context).setNickName("");
            UserPreferences.getInstance(context).setCashType("");
            UserPreferences.getInstance(context).setRebate(false);
            UserPreferences.getInstance(context).setLogined(false);
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else if (v == inviteFriendLL) {
            Intent intent_inviteFriend = new Intent(context, DistInviteFriendActivity.class);
            // The extras are added only when user info has loaded and g_chan is non-null;
            // otherwise the invite screen opens without them.
            if (userInfo != null && userInfo.obj != null) {
                if (userInfo.obj.g_chan != null) {
                    intent_inviteFriend.putExtra("g_chan", userInfo.obj.g_chan);
                    intent_inviteFriend.putExtra("nickname", userInfo.obj.nickname);
                }
            }
            // This branch and the two after it start activities through context, while the other
            // branches use getActivity().
            context.startActivity(intent_inviteFriend);
        } else if (v == avatarView) {
            getActivity().startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else if (v == settingIcon) {
            Intent intent_setting = new Intent(context, DistSettingActivity.class);
            context.startActivity(intent_setting);
        } else if (v == homePageView) {
            context.startActivity(new Intent(context, DistPersonalHomePageActivity.class));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Registration comes before refresh, so the reply produced by the presenter's callback can
        // reach onEvent.
        BusRegistrar.register(this);
        userInfoLoader.refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Undoes the registration made in initListeners.
        BusRegistrar.unregister(this);
    }
}
