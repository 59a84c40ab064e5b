/*
 * Shows the "my" user-center screen: earnings, coin points, nickname, avatar and the cash-out
 * binding, plus entries that open related screens. onStart registers with ActivityTracker and
 * refreshes DistMyHeaderHelper, whose header action asks DistUserApi for user-center data. onEvent
 * applies a DistBeanUserCenter result and writes the bind state and cash type into AppUtils.
 * onClick and onResume later read those stored values instead of the last response. Logout clears
 * the stored identity, calls DistAccountManager, and finishes the host activity.
 */
package com.dranerel.distribution.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.manager.DistAccountManager;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.base.activity.DistWebActivity;
import com.dranerel.distribution.bean.DistBeanUserCenter;
import com.dranerel.distribution.home.activity.NewhandTipsActivity;
import com.dranerel.distribution.home.widget.DistMyHeaderHelper;
import com.dranerel.distribution.user.activity.DistBindedBankListActivity;
import com.dranerel.distribution.user.activity.DistBindingBankListActivity;
import com.dranerel.distribution.user.activity.DistCashCommissionActivity;
import com.dranerel.distribution.user.activity.DistDraftActivity;
import com.dranerel.distribution.user.activity.DistMyCoinActivity;
import com.dranerel.distribution.user.activity.DistPersonalHomePageActivity;
import com.dranerel.distribution.user.activity.DistSettingActivity;
import com.dranerel.distribution.user.activity.TemplateDistTreasureBoxActivity;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.api.dist.DistUserApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 分回营销 我的
 */
public class DistMyFragment extends ApView implements View.OnClickListener {
    //解绑状态标志
    private static final String UNBOUND_FLAG = "UNBOUND";

    //判断进入方式
    public static final String ENTER_FLAG_KEY = "ENTER_FLAG";
    /**
     * Sent as the ENTER_FLAG_KEY extra when this screen opens the bank-binding list or the
     * commission screen.
     */
    public static final String FROM_MY_FRAGMENT_FLAG = "FROM_MY_FRAGMENT";
    /**
     * Compared in onResume against the host activity's intent, so a sender must put this exact
     * constant under ENTER_FLAG_KEY.
     */
    public static final String RESUME_FROM_BINDING_BANK = "RESUME_FORM_BINDING_BANK";

    private ImageView iconSettingIV;
    private TextView userNameTV, aboutDranerelTV,
            myAnnualIncomeTV, contactUsTV, pointTV, bindingOfBankCardsTV, logoutTV, treasureBoxView;

    private TextView inviteFriendsTV;//邀请好友

    /**
     * Holds the most recent successful user-center response; it is replaced on each success in
     * onEvent.
     */
    private DistBeanUserCenter userCenterBean;

    private LinearLayout myAnnualIncomeView, cashAccountView, myPointsView, haveProblemsView;
    private SimpleDraweeView userAvatarDV;
    private RelativeLayout inviteFriendLl;
    private View homePageTV;

    //信息完善提示信息
    private RelativeLayout fillInfoNotifyView;
    private TextView tipTV;
    private ImageView closeIV;

    /**
     * Extra key sent to the contact-us screen, with the same string as its value.
     */
    private String fromDistKey = "isFromDist";//从分销页面进入

    private TextView draftsTV;//分享草稿箱

    private TextView newhandTipsTV;//新手攻略
    private DistMyHeaderHelper headerHelper;

    /**
     * Sets the layout, binds views, then creates the header helper. When the header reports an
     * action, the helper listener requests fresh user-center data, but only while context is
     * non-null.
     */
    public DistMyFragment(Context context) {
        super(context);
        setContentView(LayoutRes.dist_user_center_activity);
        initViews();

        headerHelper = new DistMyHeaderHelper(getActivity());
        headerHelper.setOnHeaderActionListener(new DistMyHeaderHelper.OnHeaderActionListener() {
            @Override
            public void onAction() {
                if (DistMyFragment.this.context != null) {
                    DistUserApi.getInstance().requestUserCenter();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getActivity().getIntent();

        String resumeFormBindingBankFlag = intent.getStringExtra(ENTER_FLAG_KEY);
        if (RESUME_FROM_BINDING_BANK.equals(resumeFormBindingBankFlag)) {
            String cashType = AppUtils.getCashType();
            if (cashType != null && !"".equals(cashType)) {
                bindingOfBankCardsTV.setText(cashType);
            } else {
                bindingOfBankCardsTV.setText(context.getString(StringRes.dist_user_text_no_bind_bank));
            }
        }
    }

    /**
     * Most clickable views share this object as their listener, and onClick matches them by
     * reference. The treasure box gets its own anonymous listener instead.
     */
    private void initViews() {
        userAvatarDV = (SimpleDraweeView) findViewById(IdRes.userAvatorDV);
        myAnnualIncomeView = (LinearLayout) findViewById(IdRes.myAnnualIncomeView);
        cashAccountView = (LinearLayout) findViewById(IdRes.cashAccountView);
        myPointsView = (LinearLayout) findViewById(IdRes.myPointsView);
        haveProblemsView = (LinearLayout) findViewById(IdRes.haveProblemsView);
        inviteFriendLl = (RelativeLayout) findViewById(IdRes.inviteFriendLl);
        homePageTV = findViewById(IdRes.homePageTV);


        myAnnualIncomeTV = (TextView) findViewById(IdRes.myAnnualIncomeTV);
        bindingOfBankCardsTV = (TextView) findViewById(IdRes.bindingOfBankCardsTV);
        pointTV = (TextView) findViewById(IdRes.pointTV);
        aboutDranerelTV = (TextView) findViewById(IdRes.aboutDranerelTV);
        contactUsTV = (TextView) findViewById(IdRes.contactUsTV);
        inviteFriendsTV = (TextView) findViewById(IdRes.InviteFriendsTV);

        userNameTV = (TextView) findViewById(IdRes.userNameTV);
        logoutTV = (TextView) findViewById(IdRes.logoutTV);
        iconSettingIV = (ImageView) findViewById(IdRes.iconSettingIV);

        //注册点击事件
        userAvatarDV.setOnClickListener(this);
        contactUsTV.setOnClickListener(this);
        aboutDranerelTV.setOnClickListener(this);
        cashAccountView.setOnClickListener(this);
        myPointsView.setOnClickListener(this);
        myAnnualIncomeView.setOnClickListener(this);
        haveProblemsView.setOnClickListener(this);
        logoutTV.setOnClickListener(this);
        inviteFriendLl.setOnClickListener(this);
        iconSettingIV.setOnClickListener(this);
        homePageTV.setOnClickListener(this);

        treasureBoxView = (TextView) findViewById(IdRes.treasureboxView);
        treasureBoxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TemplateDistTreasureBoxActivity.class);
                getActivity().startActivity(intent);
            }
        });

        //信息完善提示信息
        fillInfoNotifyView = (RelativeLayout) findViewById(IdRes.fillInfoNotifyTV);
        tipTV = (TextView) findViewById(IdRes.tipTV);
        closeIV = (ImageView) findViewById(IdRes.closeIV);
        //注册点击事件
        fillInfoNotifyView.setOnClickListener(this);
        closeIV.setOnClickListener(this);

        draftsTV = (TextView) findViewById(IdRes.draftsTV);
        draftsTV.setOnClickListener(this);

        newhandTipsTV = (TextView) findViewById(IdRes.NewhandTipsTV);
        newhandTipsTV.setOnClickListener(this);
    }

    /**
     * Expects a non-null bean, and on success a non-null data, since both are dereferenced without
     * checks. Only a successful result updates the labels and the stored bind state.
     */
    public void onEvent(DistBeanUserCenter bean) {
        if (bean.isSuccessCode()) {
            userCenterBean = bean;
            // 赚钱总数
            myAnnualIncomeTV.setText(bean.data.usableMoney);
            // 我的积分
            pointTV.setText(bean.data.coin);

            // 用户名
            userNameTV.setText(bean.data.nickName);
            //绑定提现方式
            String bindInfo = bean.data.isband;
            LogUtils.debug("Corvel", "bindInfo =" + bean.data.isband);
            // An empty value or UNBOUND both count as unbound. In that case UNBOUND and an empty
            // cash type are stored, so cashAccountView sends the user to the binding list and
            // onResume shows the no-bank text. Otherwise the server's bind info and cash type are
            // stored and the cash type is shown.
            if (TextUtils.isEmpty(bindInfo) || bindInfo.equals(UNBOUND_FLAG)) {
                AppUtils.setBindInfo(UNBOUND_FLAG);
                AppUtils.setCashType("");
                bindingOfBankCardsTV.setText(context.getString(StringRes.dist_user_text_no_bind_bank));
            } else {
                AppUtils.setBindInfo(bindInfo);
                AppUtils.setCashType(bean.data.cashType);
                bindingOfBankCardsTV.setText(bean.data.cashType);
            }

            String img = bean.data.headImg;
            // The avatar is loaded from headImg on every successful response.
            ImageLoader.loadImage(userAvatarDV, img);
        } else {
            // Error codes get a generic network-error toast; any other failure shows the server's
            // desc.
            if (bean.isErrorCode()) {
                ToastUtils.show(context, getActivity().getString(StringRes.text_network_error));
            } else {
                ToastUtils.show(context, bean.desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == aboutDranerelTV) {
            Intent intent = new Intent(context, AboutActivity.class);
            getActivity().startActivity(intent);
        } else if (v == contactUsTV) {
            Intent intent = new Intent(context, UserContactUsActivity.class);
            intent.putExtra(fromDistKey, "isFromDist");
            getActivity().startActivity(intent);
        } else if (v == myPointsView) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 5), AppUtils.getGChan());
            Intent intent = new Intent(context, DistMyCoinActivity.class);
            getActivity().startActivity(intent);
        } else if (v == cashAccountView) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 4), AppUtils.getGChan());

            // The route depends on the bind info stored by the last onEvent or by logout. A stored
            // "UNBOUND" or an empty value opens the binding list tagged FROM_MY_FRAGMENT_FLAG, and
            // anything else opens the bound-bank list.
            String bindInfo = AppUtils.getBindInfo();
            if (!TextUtils.isEmpty(bindInfo) && !bindInfo.equals(UNBOUND_FLAG)) {
                Intent intent = new Intent(context, DistBindedBankListActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(context, DistBindingBankListActivity.class);
                intent.putExtra(ENTER_FLAG_KEY, FROM_MY_FRAGMENT_FLAG);
                getActivity().startActivity(intent);
            }
        } else if (v == haveProblemsView) {
            Intent intent = new Intent(context, DistWebActivity.class);
            intent.putExtra("url", AppConstants.URL_HELP);
            intent.putExtra("EXTRA_TITLE", context.getString(StringRes.dist_text_my_help));
            getActivity().startActivity(intent);
        } else if (v == myAnnualIncomeView) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 3), AppUtils.getGChan());
            Intent intent = new Intent(context, DistCashCommissionActivity.class);
            // The literal "ENTER_FLAG" is the same string as ENTER_FLAG_KEY.
            intent.putExtra("ENTER_FLAG", FROM_MY_FRAGMENT_FLAG);
            getActivity().startActivity(intent);
        } else if (v == logoutTV) {
            AppUtils.setToken("");
            AppUtils.setUserId("");
            AppUtils.setCashType("");
            AppUtils.setBindInfo(UNBOUND_FLAG);
            AppUtils.setLoggedIn(false);

            DistAccountManager.getInstance().logout();
            getActivity().finish();
        } else if (v == inviteFriendLl) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 8), AppUtils.getGChan());
            Intent inviteIntent = new Intent(context, DistWebActivity.class);
            inviteIntent.putExtra("url", AppConstants.URL_INVITE_FRIEND);
            inviteIntent.putExtra("EXTRA_TITLE", context.getString(StringRes.dist_my_invist_fried));
            context.startActivity(inviteIntent);

        } else if (v == userAvatarDV) {
            ReportManager.getInstance().report("11005.1.1", AppUtils.getGChan());
            //进入设置个人信息页
            DistAccountManager.getInstance().openUserInfo();
        } else if (v == iconSettingIV) {
            Intent settingIntent = new Intent(context, DistSettingActivity.class);
            context.startActivity(settingIntent);
        } else if (v == newhandTipsTV) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 7), AppUtils.getGChan());
            Intent intent = new Intent(context, NewhandTipsActivity.class);
            context.startActivity(intent);

        } else if (v == homePageTV) {
            ReportManager.getInstance().report("11005.2.1", AppUtils.getGChan());
            Intent intent = new Intent(context, DistPersonalHomePageActivity.class);
            intent.putExtra("EXTRA_G_CHAN", AppUtils.getGChan());
            context.startActivity(intent);
        }
        //信息完善提示信息中的按钮点击
        else if (v == fillInfoNotifyView) {
            DistAccountManager.getInstance().openUserInfo();
        } else if (v == closeIV) {
            // Hides the banner until this view is rebuilt; nothing is stored.
            fillInfoNotifyView.setVisibility(View.GONE);
        } else if (v == draftsTV) {
            ReportManager.getInstance().report(String.format("11005.%d.1", 6), AppUtils.getGChan());
            Intent intentDrafts = new Intent(context, DistDraftActivity.class);
            context.startActivity(intentDrafts);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.register(this);

        headerHelper.refresh();
    }


    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker.unregister(this);
    }
}
