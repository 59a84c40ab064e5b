/*
 * Builds the account panel of the home screen and keeps it in step with the login state. It
 * inflates its layout, sends every tap to one click handler, and shows either a logged-out view or
 * a request for fresh user data. Results come back as EventBus events: the presenter's callback
 * asks UserApi for user info, a UserGetUserInfo event fills the profile, and that handler posts a
 * HomeMyCount event which sets the order badges. A sign-on tap calls HomeApiClient, and its
 * HomeSignOn reply shows a sliding banner. The view subscribes to EventBus in initViews and
 * unsubscribes in initData, so events only reach it between those two calls.
 */
package com.welbebex.android.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.module.addr.activity.AddressActivity;
import com.welbebex.android.module.groupon.activity.GrouponOrderActivity;
import com.welbebex.android.module.home.presenter.HomePresenter;
import com.welbebex.android.module.order.activity.OrderQueryActivity;
import com.welbebex.android.module.product.activity.ProductSelectActivity;
import com.welbebex.android.module.user.activity.LoginActivity;
import com.welbebex.android.module.user.activity.SettingActivity;
import com.welbebex.android.module.user.activity.UserCouponActivity;
import com.welbebex.android.module.user.activity.UserFavoritesActivity;
import com.welbebex.android.module.user.activity.UserInfoActivity;
import com.welbebex.android.module.user.activity.WebActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.home.api.HomeApiClient;
import com.welbebex.lib.module.home.bean.HomeMyCount;
import com.welbebex.lib.module.home.bean.HomeSignOn;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserGetUserInfo;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

/**
 * The view is the click listener for every clickable child. It tells them apart by view id in
 * onClick, so a new clickable row needs both a setOnClickListener(this) in bindViews and a case in
 * onClick.
 */
public class MyView extends ApView implements View.OnClickListener {

    private SimpleDraweeView avatorImage;
    private TextView userNameText;
    private TextView signNotifyText;
    private RelativeLayout noPaymentView;
    /**
     * Badge for the pending-payment count. It is only written by the HomeMyCount handler, never
     * directly from a network result.
     */
    private TextView waitPayCountText;
    private RelativeLayout noReceivingView;
    private TextView waitReceiveCountText;
    private RelativeLayout orderAllView;
    private RelativeLayout completeView;

    private View iconSettingView;
    private View iconSignView;
    private View loginButton;

    private View couponView;
    private View pointView;
    private TextView pointText;
    private View grouponView;
    private View favoriteView;
    private View afterSalesView;
    private View addressView;
    private View chooseView;
    /**
     * Holder of the distribution-centre entry. It is shown only after a successful user-info
     * result when the rebate preference is set, and it is hidden in the logged-out branch of
     * refreshUserState.
     */
    private View distributionCenterLayout;
    /**
     * The clickable part of the distribution-centre entry. Its tap opens DistributionActivity with
     * a flip transition.
     */
    private View distributionCenterText;

    private TextView versionText;
    /**
     * Hidden at the end of bindViews. Its click starts an update check.
     */
    private View updateView;

    /**
     * Created in the constructor. The null checks before each use guard calls that could run
     * before construction finishes.
     */
    private HomePresenter homePresenter;

    /**
     * Posted on signNotifyText by showSignNotify to end the banner. It plays a slide-out animation
     * and only sets GONE when the animation ends, so the text stays on screen while it slides
     * away.
     */
    Runnable hideSignNotifyTask = new Runnable() {

        @Override
        public void run() {
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.out_from_top_short);
            signNotifyText.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    signNotifyText.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Fresco must be initialised before the layout is inflated, because the layout contains a
     * SimpleDraweeView. Do not move bindViews above it.
     */
    public MyView(Context context) {
        super(context);
        // When the presenter reports a result, the view asks for user info. The answer is not
        // returned here: it arrives later as a UserGetUserInfo event, handled further down.
        homePresenter = new HomePresenter(getActivity());
        homePresenter.setResultCallback(new HomePresenter.ResultCallback() {
            @Override
            public void onResult() {
                UserApi.getInstance(MyView.this.context.getApplicationContext()).getUserInfo();
            }
        });

        Fresco.initialize(this.context);
        bindViews();
    }

    /**
     * Inflates my_fragment with this view as the root, so the children attach directly to it. It
     * then looks up each child and routes clicks to onClick. It must run after Fresco.initialize,
     * as the constructor does.
     */
    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.my_fragment, this);

        avatorImage = (SimpleDraweeView) findViewById(R.id.avatorIV);
        avatorImage.setOnClickListener(this);

        userNameText = (TextView) findViewById(R.id.userNameTV);
        userNameText.setOnClickListener(this);

        // The nickname cached in preferences is shown at once, before any network refresh. An
        // empty or missing name leaves the layout's default text in place.
        String name = UserPreferences.getInstance(context).getNickName();
        if (!TextUtils.isEmpty(name)) {
            userNameText.setText(name);
        }
        signNotifyText = (TextView) findViewById(R.id.signNotifyTV);
        noReceivingView = (RelativeLayout) findViewById(R.id.noReceivingView);
        orderAllView = (RelativeLayout) findViewById(R.id.orderAllView);
        noPaymentView = (RelativeLayout) findViewById(R.id.noPaymentView);
        waitPayCountText = (TextView) findViewById(R.id.waitPayCountTV);
        waitReceiveCountText = (TextView) findViewById(R.id.waitReceiveCountTV);
        completeView = (RelativeLayout) findViewById(R.id.completeView);
        iconSettingView = findViewById(R.id.iconSettingIV);
        iconSignView = findViewById(R.id.iconSignIV);
        loginButton = findViewById(R.id.loginBtn);
        distributionCenterText = findViewById(R.id.welbebexCenterTV);
        distributionCenterLayout = findViewById(R.id.welbebexCenterLL);

        iconSignView.setOnClickListener(this);
        iconSettingView.setOnClickListener(this);
        noReceivingView.setOnClickListener(this);
        orderAllView.setOnClickListener(this);
        noPaymentView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        distributionCenterText.setOnClickListener(this);

        grouponView = findViewById(R.id.grouponView);
        grouponView.setOnClickListener(this);
        favoriteView = findViewById(R.id.favoriteView);
        favoriteView.setOnClickListener(this);
        addressView = findViewById(R.id.addressView);
        addressView.setOnClickListener(this);
        pointView = findViewById(R.id.pointView);
        pointView.setOnClickListener(this);
        pointText = (TextView) findViewById(R.id.pointTV);
        pointText.setOnClickListener(this);
        chooseView = findViewById(R.id.chooseView);
        chooseView.setOnClickListener(this);
        couponView = findViewById(R.id.couponView);
        couponView.setOnClickListener(this);

        updateView = findViewById(R.id.updateView);
        updateView.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.versionTV);
        // The version label is the app's version name with a "v" in front, so version name 1.2.0
        // displays as v1.2.0.
        String version = "v" + AliasGenerator.getVersionName(getActivity());
        versionText.setText(version);

        afterSalesView = findViewById(R.id.afterSalesView);
        afterSalesView.setOnClickListener(this);
        updateView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshUserState();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (null != homePresenter) {
            homePresenter.cancel();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        refreshUserState();
    }

    @Override
    public void initData() {
        super.initData();
        if (null != homePresenter) {
            homePresenter.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses one of two paths from the stored session id. The logged-out path resets the UI and
     * the cached nickname and cash type, then loads a packaged image into the avatar and posts
     * zero counts to hide both badges. The logged-in path only asks the presenter for data, and
     * the UI changes later through the event chain. For example, a 32-character sid takes the
     * logged-out path, while a 40-character sid triggers the request.
     */
    private void refreshUserState() {
        String sid = UserPreferences.getInstance(context).getSid();
        // A session id shorter than 40 characters means nobody is logged in
        if (sid.length() < 40) {
            userNameText.setText(context.getString(R.string.user_login_title));
            UserPreferences.getInstance(context).setNickName("");
            UserPreferences.getInstance(context).setCashType("");
            pointView.setVisibility(View.GONE);
            avatorImage.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            distributionCenterLayout.setVisibility(View.GONE);
            String url = "res:///2130903193";
            FrescoImageLoader.displayImageUrl(avatorImage, url);
            postMyCount(0, 0);
        } else {
            if (null != homePresenter) {
                homePresenter.requestData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Most rows check isUserLoggedIn first and show the login dialog when nobody is logged in.
        // The avatar and name open LoginActivity directly instead. Settings, points, login,
        // after-sales, distribution and update open without any login check.
        switch (v.getId()) {
        case R.id.avatorIV:
        case R.id.userNameTV:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent infoIntent = new Intent(getActivity(),
                        UserInfoActivity.class);
                getActivity().startActivity(infoIntent);
            } else {
                Intent sIntent = new Intent(getActivity(), LoginActivity.class);
                sIntent.putExtra("ENTER_FLAG", "ENTER_FROM_NORMAL");
                getActivity().startActivity(sIntent);
            }

            break;
        case R.id.iconSettingIV:
            Intent settingIntent = new Intent(getActivity(),
                    SettingActivity.class);
            getActivity().startActivity(settingIntent);
            break;

        // The braces give this intent its own scope. Without them, the intent declared in the
        // after-sales case would clash with it, because all cases of a switch share one scope.
        case R.id.pointTV: {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url",
                    "http://m.store.example/integralhelp.html?appJson={type:600}");
            intent.putExtra("EXTRA_TITLE",
                    getActivity().getString(R.string.user_points));
            getActivity().startActivity(intent);
        }
            break;
        case R.id.loginBtn:
            Intent sIntent = new Intent(getActivity(), LoginActivity.class);
            sIntent.putExtra("ENTER_FLAG", "ENTER_FROM_NORMAL");
            getActivity().startActivity(sIntent);
            break;

        case R.id.iconSignIV:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                // The sign-on reply is not handled here. It arrives as a HomeSignOn event and is
                // shown by the matching onEvent.
                HomeApiClient.getInstance(getActivity().getApplicationContext())
                        .signOn();
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.orderAllView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent e = new Intent(getActivity(), OrderQueryActivity.class);
                // EXTRA_FLAG picks the filter OrderQueryActivity opens with. The four order rows
                // differ only in this constant.
                e.putExtra("EXTRA_FLAG", OrderQueryActivity.FILTER_ALL);
                getActivity().startActivity(e);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.noPaymentView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent p = new Intent(getActivity(), OrderQueryActivity.class);
                p.putExtra("EXTRA_FLAG", OrderQueryActivity.FILTER_NO_PAY);
                getActivity().startActivity(p);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.noReceivingView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent r = new Intent(getActivity(), OrderQueryActivity.class);
                r.putExtra("EXTRA_FLAG", OrderQueryActivity.FILTER_NO_RECEIVE);
                getActivity().startActivity(r);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.completeView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent c = new Intent(getActivity(), OrderQueryActivity.class);
                c.putExtra("EXTRA_FLAG", OrderQueryActivity.FILTER_COMPLETE);
                getActivity().startActivity(c);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }
            break;
        case R.id.grouponView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent g = new Intent(getActivity(), GrouponOrderActivity.class);
                getActivity().startActivity(g);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }
            break;
        case R.id.couponView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent g = new Intent(getActivity(), UserCouponActivity.class);
                getActivity().startActivity(g);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }
            break;
        case R.id.chooseView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent f = new Intent(getActivity(),
                        ProductSelectActivity.class);
                // The isFromMy extra is passed as true whenever ProductSelectActivity is opened
                // from this panel.
                f.putExtra("isFromMy", true);
                getActivity().startActivity(f);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.favoriteView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent f = new Intent(getActivity(),
                        UserFavoritesActivity.class);
                getActivity().startActivity(f);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.addressView:
            if (ActivityNavigator.isUserLoggedIn(getActivity())) {
                Intent address = new Intent(getActivity(),
                        AddressActivity.class);
                // The address screen is opened with enter_action set to the string "0".
                address.putExtra("enter_action", "0");
                getActivity().startActivity(address);
            } else {
                ActivityNavigator.showLoginDialog(getActivity());
            }

            break;
        case R.id.afterSalesView:
            Log.e("web", "-------------->>>http://m.store.example/sale-support.html?appJson={type:600}");
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url",
                    "http://m.store.example/sale-support.html?appJson={type:600}");
            intent.putExtra("EXTRA_TITLE",
                    context.getString(R.string.user_my_after_sales));
            context.startActivity(intent);
            break;
        case R.id.welbebexCenterTV:
            context.startActivity(new Intent(context,
                    DistributionActivity.class));
            // Called right after startActivity, this sets the flip animation for that activity
            // change.
            getActivity().overridePendingTransition(
                    R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
            break;
        case R.id.updateView:
            // Allows the update check on any network type, not only Wi-Fi, before running it.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(getActivity());
            break;
        default:
            break;
        }
    }

    /**
     * On success with a result object, the earned points are put into the sign-points string and
     * shown for 5000 ms, then the state is refreshed so the points label reloads. Error code 10086
     * shows the network-error string for 2000 ms. Any other failure shows the server's errMsg for
     * 2000 ms.
     */
    public void onEvent(HomeSignOn bean) {
        if (0 == bean.errCode && null != bean.obj) {
            showSignNotify(String.format(getActivity().getString(
                    R.string.user_sign_points), bean.obj.point),
                    5000);
            refreshUserState();
        } else {
            if (10086 == bean.errCode) {
                showSignNotify(getActivity()
                        .getString(R.string.text_network_error),
                        2000);
            } else {
                showSignNotify(bean.errMsg, 2000);
            }
            Logger.d(" HomeSignOn failure ");
        }
    }

    /**
     * Removing the pending hide task first makes each new message restart the timer. For example,
     * a 2000 ms message at t=0 followed by a 5000 ms message at t=1000 hides at t=6000, not at
     * t=2000.
     */
    private void showSignNotify(String msg, int time) {
        signNotifyText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.in_from_top_short);
        signNotifyText.removeCallbacks(hideSignNotifyTask);
        signNotifyText.startAnimation(animation);
        signNotifyText.setText(msg);
        signNotifyText.postDelayed(hideSignNotifyTask, time);
    }

    /**
     * On success, the handler fills the name, the cached nickname, the points and the avatar,
     * switches to the logged-in layout, and posts the order counts. Error 10086 toasts the
     * network-error string. Every other failure toasts errMsg. Both failure branches show the
     * logged-out layout but leave the cached preferences and the name text unchanged.
     */
    public void onEvent(UserGetUserInfo bean) {
        if (bean.errCode == 0) {
            userNameText.setText(bean.obj.nickname);
            UserPreferences.getInstance(getActivity()).setNickName(
                    bean.obj.nickname);
            pointView.setVisibility(View.VISIBLE);
            pointText.setText(bean.obj.point);
            avatorImage.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            // The counts arrive as strings and are parsed to ints. For example, "3" and "0" give a
            // pay badge of 3 and a hidden receive badge.
            postMyCount(Integer.parseInt(bean.obj.noDealCount),
                    Integer.parseInt(bean.obj.noReceiveCount));
            loginButton.setVisibility(View.GONE);
            FrescoImageLoader.displayImageUrl(avatorImage, bean.obj.headImg);
            if (UserPreferences.getInstance(context).isRebate()) {
                distributionCenterLayout.setVisibility(View.VISIBLE);
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.show(getActivity(), getActivity().getString(R.string.text_network_error));
            postMyCount(0, 0);
            loginButton.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.GONE);
            avatorImage.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
        } else {
            ToastUtil.show(getActivity(), bean.errMsg);
            postMyCount(0, 0);
            loginButton.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.GONE);
            avatorImage.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
        }
    }

    /**
     * Posting through EventBus instead of setting the badges directly means every HomeMyCount
     * subscriber gets the counts, including this view's own handler.
     */
    private void postMyCount(int waitPayCount, int waitReceiveCount) {
        HomeMyCount count = new HomeMyCount();
        count.waitPayCount = waitPayCount;
        count.waitReceiveCount = waitReceiveCount;
        EventBus.getDefault().post(count);
    }

    /**
     * A null event is ignored. Each count is handled the same way: zero or below hides its badge,
     * 1 to 100 shows the number, and anything above 100 shows "...". For example, 100 shows "100"
     * and 101 shows "...".
     */
    public void onEvent(HomeMyCount bean) {
        if (null != bean) {
            if (bean.waitPayCount > 0) {
                waitPayCountText.setVisibility(View.VISIBLE);
                if (bean.waitPayCount > 100) {
                    waitPayCountText.setText("...");
                } else {
                    waitPayCountText.setText(bean.waitPayCount + "");
                }
            } else {
                waitPayCountText.setVisibility(View.GONE);
            }
            if (bean.waitReceiveCount > 0) {
                waitReceiveCountText.setVisibility(View.VISIBLE);
                if (bean.waitReceiveCount > 100) {
                    waitReceiveCountText.setText("...");
                } else {
                    waitReceiveCountText.setText(bean.waitReceiveCount + "");
                }
            } else {
                waitReceiveCountText.setVisibility(View.GONE);
            }
        }
    }

}
