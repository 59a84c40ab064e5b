package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.addr.activity.AddressActivity;
import com.welbebex.android.template.groupon.activity.GrouponOrderActivity;
import com.welbebex.android.template.user.activity.PrepayCardManageActivity;
import com.welbebex.android.template.user.activity.SignActivity;
import com.welbebex.android.template.user.activity.TemplateFavouriteBrandOrProActivity;
import com.welbebex.android.template.user.activity.UserCouponActivity;

/**
 * The My page's entry grid: daily sign-in, coupons, favourites, addresses, group-buys and prepay
 * cards; logged out, an entry asks for a login first.
 */
public class GridPartView implements View.OnClickListener {
    private static final int[] ENTRY_IDS = {R.id.signView, R.id.couponView, R.id.favoriteView, R.id.addressView,
            R.id.grouponView, R.id.prepayCardView};
    private static final Class<?>[] TARGETS = {SignActivity.class, UserCouponActivity.class,
            TemplateFavouriteBrandOrProActivity.class, AddressActivity.class, GrouponOrderActivity.class,
            PrepayCardManageActivity.class};
    private final Activity activity;

    public GridPartView(Activity activity, View gridLayout) {
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.my_grid_part, (ViewGroup) gridLayout);
        for (int id : ENTRY_IDS) {
            gridLayout.findViewById(id).setOnClickListener(this);
        }
    }

    /** The entries stay the same for every user; a logged-out tap asks for the login. */
    public void refresh() {
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isLogin()) {
            LoginNavigator.startLogin(activity, true);
            return;
        }
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (v.getId() == ENTRY_IDS[i]) {
                activity.startActivity(new Intent(activity, TARGETS[i]));
            }
        }
    }
}
