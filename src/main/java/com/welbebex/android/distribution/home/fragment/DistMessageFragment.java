/*
 * Shows a message centre view with entries for system, order and treasure messages and with unread
 * badges for the first two. initListeners registers the view on the event bus and then asks
 * DistMessageApi for notice counts. The reply arrives in onEvent, which stores the counts and
 * shows the badges. Clicking an entry hides its badge and opens the matching list screen, and
 * onRefresh unregisters the view from the bus.
 */
package com.welbebex.android.distribution.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.distribution.message.activity.DistMessageOrderListActivity;
import com.welbebex.android.distribution.message.activity.DistMessageSystemListActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.message.api.DistMessageApi;
import com.welbebex.lib.distribution.message.bean.DistMessageCount;

public class DistMessageFragment extends ApView implements View.OnClickListener {

    private LinearLayout systemMessageLL, orderMessageLL, treasureMessageLL;
    private TextView systemUnreadTV;
    private TextView orderUnreadTV;
    private TextView titleTV;
    /**
     * Unread counts from the latest successful reply; only a count above zero makes its badge
     * visible.
     */
    private int systemUnreadCount;
    private int orderUnreadCount;

    public DistMessageFragment(Context context) {
        super(context);
        setContentView(R.layout.dist_message_fragment);
        bindViews();
    }

    @Override
    public void onResumeData() {
        super.onResumeData();
    }

    private void bindViews() {
        titleTV = (TextView) findViewById(R.id.titleTV);
        titleTV.setText(context.getString(R.string.dist_text_message_title));
        systemMessageLL = (LinearLayout) findViewById(R.id.message_system);
        orderMessageLL = (LinearLayout) findViewById(R.id.message_order);
        treasureMessageLL = (LinearLayout) findViewById(R.id.message_treasure);
        systemUnreadTV = (TextView) findViewById(R.id.message_system_unread_count);
        orderUnreadTV = (TextView) findViewById(R.id.message_order_unread_count);
        systemMessageLL.setOnClickListener(this);
        orderMessageLL.setOnClickListener(this);
        treasureMessageLL.setOnClickListener(this);
    }

    /**
     * Badges are only ever made visible here. A later count of zero does not hide them; they are
     * hidden only by clicking an entry.
     */
    public void onEvent(DistMessageCount bean) {
        if (bean != null) {
            if (bean.errCode == 0) {
                Logger.info(bean.toString());
                if (bean != null && bean.obj!= null) {
                    systemUnreadCount = bean.obj.notify;
                    orderUnreadCount = bean.obj.orderNotify;
                    if (systemUnreadCount > 0) {
                        systemUnreadTV.setVisibility(View.VISIBLE);
                    }
                    if (orderUnreadCount > 0) {
                        orderUnreadTV.setVisibility(View.VISIBLE);
                    }
                }
            } else if (bean.errCode != 10086) {
                // 提示 服务器返回的错误码不是 0
                Logger.d("get ProductGetActList code = " + bean.errCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The treasure entry has a click listener, but its id falls through to the default branch
        // and does nothing.
        switch (v.getId()) {
            case R.id.message_system:
                systemUnreadTV.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), DistMessageSystemListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.message_order:
                orderUnreadTV.setVisibility(View.GONE);
                Intent orderListIntent = new Intent(getActivity(), DistMessageOrderListActivity.class);
                getActivity().startActivity(orderListIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Registers on the bus before sending the count request, so the reply event can be received by
     * onEvent.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        BusRegistrar.register(this);
        if (context != null) {
            DistMessageApi.getInstance(context.getApplicationContext()).fetchNoticeCount();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Undoes the registration done in initListeners.
        BusRegistrar.unregister(this);
    }
}
