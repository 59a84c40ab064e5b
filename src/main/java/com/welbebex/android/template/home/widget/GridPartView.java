/*
 * Inflates the entry grid into the given layout and handles the six entries plus the rebate hub's
 * entry with one listener. `ENTRY_IDS` and `TARGETS` are parallel arrays: the view at index i
 * opens activity i. The login check covers only the six entries; the hub entry opens its screen
 * directly, and whether it is visible is decided by `refresh`.
 */
package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.template.addr.activity.AddressActivity;
import com.welbebex.android.template.groupon.activity.GrouponOrderActivity;
import com.welbebex.android.template.user.activity.PrepayCardManageActivity;
import com.welbebex.android.template.user.activity.SignActivity;
import com.welbebex.android.template.user.activity.TemplateFavouriteBrandOrProActivity;
import com.welbebex.android.template.user.activity.UserCouponActivity;
import com.welbebex.lib.module.user.util.UserPreferences;

/**
 * The My page's entry grid: daily sign-in, coupons, favourites, addresses, group-buys and prepay
 * cards; logged out, an entry asks for a login first. A logged-in rebate user also gets the rebate
 * hub's entry, as on the older My page.
 */
public class GridPartView implements View.OnClickListener {
    /**
     * Same length and order as `TARGETS`; for example, index 2 (`favoriteView`) opens
     * `TemplateFavouriteBrandOrProActivity`.
     */
    private static final int[] ENTRY_IDS = {R.id.signView, R.id.couponView, R.id.favoriteView, R.id.addressView,
            R.id.grouponView, R.id.prepayCardView};
    private static final Class<?>[] TARGETS = {SignActivity.class, UserCouponActivity.class,
            TemplateFavouriteBrandOrProActivity.class, AddressActivity.class, GrouponOrderActivity.class,
            PrepayCardManageActivity.class};
    private final Activity activity;
    private final View distributionCenterView;

    public GridPartView(Activity activity, View gridLayout) {
        this.activity = activity;
        // Inflating with a root attaches the grid to `gridLayout`, which is why it is cast to
        // `ViewGroup` and why the `findViewById` calls below find the entries in it.
        LayoutInflater.from(activity).inflate(R.layout.my_grid_part, (ViewGroup) gridLayout);
        for (int id : ENTRY_IDS) {
            gridLayout.findViewById(id).setOnClickListener(this);
        }
        distributionCenterView = gridLayout.findViewById(R.id.welbebexCenterTV);
        distributionCenterView.setOnClickListener(this);
    }

    /** Shows the rebate hub's entry to a logged-in rebate user only. */
    public void refresh() {
        // Both conditions are read at call time, so logging in or out has no effect on the entry
        // until `refresh` runs again.
        boolean rebate = AppUtils.isLogin() && UserPreferences.getInstance(activity).isRebate();
        distributionCenterView.setVisibility(rebate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // This is tested before the login check, so a tap on the hub entry never leads to the
        // login screen.
        if (v == distributionCenterView) {
            activity.startActivity(new Intent(activity, DistributionActivity.class));
            return;
        }
        if (!AppUtils.isLogin()) {
            LoginNavigator.startLogin(activity, true);
            return;
        }
        // Linear match on the id. A view whose id is not listed opens nothing.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (v.getId() == ENTRY_IDS[i]) {
                activity.startActivity(new Intent(activity, TARGETS[i]));
            }
        }
    }
}
