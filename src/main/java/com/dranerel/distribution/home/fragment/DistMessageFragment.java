/*
 * Shows a message center screen with rows for system, order, finance and activity messages, each
 * with an unread marker, a latest-message text and a time. onStart registers this view with
 * ActivityTracker and asks DistMessageApi for message center data, and onStop unregisters it.
 * onEvent takes a DistBeanMessageCenter and fills the rows, picking the row by each entry's
 * notifyType. onClick hides the tapped row's marker and opens that row's list screen.
 */
package com.dranerel.distribution.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.bean.DistBeanMessageCenter;
import com.dranerel.distribution.bean.inner.MessageClassify;
import com.dranerel.distribution.message.activity.DistMessageFinanceListActivity;
import com.dranerel.distribution.message.activity.DistMessageOrderListActivity;
import com.dranerel.distribution.message.activity.DistMessageSystemListActivity;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.net.api.dist.DistMessageApi;

/**
 * 分回营销消息
 */
public class DistMessageFragment extends ApView implements View.OnClickListener {
    private TextView titleTV;
    /**
     * Each row has four views: the RelativeLayout is the tap target, the View is the unread
     * marker, and the two TextViews hold the latest content and its time.
     */
    private RelativeLayout orderMsgRl, systemMsgRl, financeMsgRl, actMsgRl;
    private View orderMsgIv, systemMsgIv, financeMsgIv, actMsgIv;
    private TextView orderMsgTV, systemMsgTV, financeMsgTV, actMsgTV;
    private TextView orderMsgTimeTV, systemMsgTimeTV, financeMsgTimeTV, actMsgTimeTV;

    /**
     * setContentView must come before initViews, because every findViewById lookup there reads
     * from the dist_message_fragment layout.
     */
    public DistMessageFragment(Context context) {
        super(context);
        setContentView(LayoutRes.dist_message_fragment);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the title and every row view, then makes this object the click handler for all four
     * rows, so onClick tells them apart by view id.
     */
    private void initViews() {
        titleTV = (TextView) findViewById(IdRes.titleTV);
        titleTV.setText(context.getString(StringRes.dist_text_message_title));


        systemMsgRl = (RelativeLayout) findViewById(IdRes.systemMsgRl);
        orderMsgRl = (RelativeLayout) findViewById(IdRes.orderMsgRl);
        financeMsgRl = (RelativeLayout) findViewById(IdRes.financeMsgRl);
        actMsgRl = (RelativeLayout) findViewById(IdRes.actMsgRl);

        systemMsgIv = findViewById(IdRes.systemMsgIv);
        orderMsgIv = findViewById(IdRes.orderMsgIv);
        financeMsgIv = findViewById(IdRes.financeMsgIv);
        actMsgIv = findViewById(IdRes.actMsgIv);

        systemMsgTV = (TextView) findViewById(IdRes.systemMsgTV);
        financeMsgTV = (TextView) findViewById(IdRes.financeMsgTV);
        orderMsgTV = (TextView) findViewById(IdRes.orderMsgTV);
        actMsgTV = (TextView) findViewById(IdRes.actMsgTV);

        systemMsgTimeTV = (TextView) findViewById(IdRes.systemMsgTimeTV);
        financeMsgTimeTV = (TextView) findViewById(IdRes.financeMsgTimeTV);
        orderMsgTimeTV = (TextView) findViewById(IdRes.ordereMsgTimeTV);
        actMsgTimeTV = (TextView) findViewById(IdRes.actMsgTimeTV);

        systemMsgRl.setOnClickListener(this);
        orderMsgRl.setOnClickListener(this);
        financeMsgRl.setOnClickListener(this);
        actMsgRl.setOnClickListener(this);
    }

    /**
     * On success each entry updates the row for its notifyType: 1 is system, 2 is order and 3 is
     * finance; entries with any other type are skipped. The marker shows only for a positive
     * notifyNum, so an entry with notifyType 2 and notifyNum 3 shows the order marker, and
     * notifyNum 0 hides it. If two entries share a type, the later one in the list wins.
     */
    public void onEvent(DistBeanMessageCenter bean) {
        if (bean != null) {
            if (bean.isSuccessCode()) {
                if (bean != null) {
                    if (bean.data != null) {
                        for (MessageClassify msg : bean.data) {
                            if (msg.notifyType == 1) {
                                systemMsgIv.setVisibility(msg.notifyNum > 0 ? View.VISIBLE : View.GONE);
                                systemMsgTV.setText(msg.content);
                                systemMsgTimeTV.setText(msg.notifyTime);
                            } else if (msg.notifyType == 2) {
                                orderMsgIv.setVisibility(msg.notifyNum > 0 ? View.VISIBLE : View.GONE);
                                orderMsgTV.setText(msg.content);
                                orderMsgTimeTV.setText(msg.notifyTime);
                            } else if (msg.notifyType == 3) {
                                financeMsgIv.setVisibility(msg.notifyNum > 0 ? View.VISIBLE : View.GONE);
                                financeMsgTV.setText(msg.content);
                                financeMsgTimeTV.setText(msg.notifyTime);
                            }
                        }
                    }
                }
            } else if (!bean.isErrorCode()) {
                ToastUtils.show(context, bean.desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == IdRes.systemMsgRl) {
            systemMsgIv.setVisibility(View.GONE);
            intent.setClass(getActivity(), DistMessageSystemListActivity.class);
        } else if (id == IdRes.orderMsgRl) {
            orderMsgIv.setVisibility(View.GONE);
            intent.setClass(getActivity(), DistMessageOrderListActivity.class);
        } else if (id == IdRes.financeMsgRl) {
            financeMsgIv.setVisibility(View.GONE);
            intent.setClass(getActivity(), DistMessageFinanceListActivity.class);
        } else if (id == IdRes.actMsgRl) {
            actMsgIv.setVisibility(View.GONE);
            intent.setClass(getActivity(), DistMessageOrderListActivity.class);
        }
        // One startActivity call serves all branches, using whichever target class the matching
        // branch set.
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.register(this);
        if (context != null) {
            DistMessageApi.getInstance().requestMessageCenter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker.unregister(this);
    }
}
