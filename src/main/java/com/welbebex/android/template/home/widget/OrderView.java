/*
 * Inflates the order row into the given layout and handles its four entries with one listener.
 * `STATUSES` runs parallel to `ENTRY_IDS`: the status at the tapped view's index goes to the order
 * list as `EXTRA_FROM`. Only the three waiting states have count badges, and these are filled by
 * `setOrderCount`; `refresh` only clears them when logged out.
 */
package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanOrderCount;
import com.welbebex.android.template.order.activity.TemplateOrderListActivity;

/**
 * The My page's order row: all orders and the orders waiting for payment, for delivery and
 * delivered, each with its count; logged out, each entry asks for a login first.
 */
public class OrderView implements View.OnClickListener {
    private static final int[] ENTRY_IDS = {R.id.orderAllView, R.id.waitPayView, R.id.waitDeliverView, R.id.deliveredView};
    /**
     * Index 0 uses the order list's own `STATUS_ALL`; the others are the order states that the
     * list screen maps to its tabs.
     */
    private static final String[] STATUSES = {TemplateOrderListActivity.STATUS_ALL, "WAITPAY", "WAITDELIVER", "DELIVERED"};
    private final Activity activity;
    /**
     * Badges in order wait-pay, wait-deliver, delivered; `setOrderCount` writes `waitCount`,
     * `deliverCount` and `finishCount` into them in that order.
     */
    private final TextView[] counts;

    public OrderView(Activity activity, View orderLayout) {
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.my_order_part, (ViewGroup) orderLayout);
        for (int id : ENTRY_IDS) {
            orderLayout.findViewById(id).setOnClickListener(this);
        }
        counts = new TextView[]{(TextView) orderLayout.findViewById(R.id.waitPayCountTV),
                (TextView) orderLayout.findViewById(R.id.waitDeliverCountTV),
                (TextView) orderLayout.findViewById(R.id.deliveredCountTV)};
    }

    /** Logged in, the counts come with the user part's refresh. */
    public void refresh() {
        if (!AppUtils.isLogin()) {
            clearOrderCount();
        }
    }

    public void setOrderCount(BeanOrderCount bean) {
        // Null data shows every count as 0, which hides all badges. The bean itself must not be
        // null.
        if (bean.data == null) {
            clearOrderCount();
            return;
        }
        showCount(counts[0], bean.data.waitCount);
        showCount(counts[1], bean.data.deliverCount);
        showCount(counts[2], bean.data.finishCount);
    }

    public void clearOrderCount() {
        for (TextView count : counts) {
            showCount(count, 0);
        }
    }

    private void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        // The text is always set, so a count of 3 shows "3". A count of zero or below hides the
        // badge.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A logged-out tap on any entry goes to login instead of the list.
        if (!AppUtils.isLogin()) {
            LoginNavigator.startLogin(activity, true);
            return;
        }
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // For example, `waitDeliverView` is index 2, so the list opens with "WAITDELIVER".
            if (v.getId() == ENTRY_IDS[i]) {
                Intent intent = new Intent(activity, TemplateOrderListActivity.class);
                intent.putExtra(TemplateOrderListActivity.EXTRA_FROM, STATUSES[i]);
                activity.startActivity(intent);
            }
        }
    }
}
