/*
 * Shows a distributor's commission figures and a horizontal list of time-limited reward items
 * whose countdowns are redrawn every second. The constructor casts the context to ApActivity, so
 * any other Context fails with a ClassCastException. It then builds a one-second TickHandler,
 * inflates the layout and wires up the list. The owner pushes data in through setCommissionInfo
 * and setList. setList also starts the ticker, and onDestroy stops it. Each tick redraws the whole
 * adapter, and only when the list holds items.
 */
package com.welbebex.android.distribution.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.TickHandler;
import com.welbebex.android.base.widget.FocusRecycleView;
import com.welbebex.android.distribution.home.adapter.LimitRewardAdapter;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.home.bean.DistHomeCommission;
import com.welbebex.lib.distribution.home.bean.DistLimitReward;

import java.util.List;

public class DistHomeBodyView extends LinearLayout {
    private Context context;
    private TickHandler ticker;

    private LimitRewardAdapter limitRewardAdapter;
    private FocusRecycleView limitRewardList;
    private TextView shareCountView;
    private TextView tradeCountView;
    private TextView commissionView;

    public DistHomeBodyView(Context context) {
        this(context, null);
    }

    public DistHomeBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Ticks every second to refresh the countdowns shown in the list
        ticker = new TickHandler((ApActivity) this.context, 1000);
        ticker.setOnTimeChangedListener(new TickHandler.OnTimeChangedListener() {
            @Override
            public void onTick() {
                // Skips the redraw while the adapter is empty, so ticks that arrive after an empty
                // list do no work.
                if (limitRewardAdapter != null && limitRewardAdapter.getItemCount() > 0) {
                    limitRewardAdapter.notifyDataSetChanged();
                }
            }
        });
        // The tick listener reads limitRewardAdapter, which stays null until initView reaches
        // initLimitRewardList; the null check above covers ticks that come before that.
        initView();
    }

    private void initView() {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below search them.
        inflator.inflate(R.layout.dist_home_body_view, this);
        shareCountView = (TextView) findViewById(R.id.shareCountTV);
        tradeCountView = (TextView) findViewById(R.id.tradeCountTV);
        commissionView = (TextView) findViewById(R.id.commissionTV);
        // Opens the rules page in TWebActivity, passing its address under the "url" extra and a
        // screen title under EXTRA_TITLE.
        findViewById(R.id.ruleBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TWebActivity.class);
                intent.putExtra("url", "http://m.shop.example/rebate/limitedtime_rules.html?appJson={type:600}");
                intent.putExtra("EXTRA_TITLE", "限时高返规则");
                context.startActivity(intent);
            }
        });

        initLimitRewardList();
    }


    /**
     * Each call creates a new adapter and sets it on the list, which drops any items an earlier
     * setList supplied.
     */
    public void initLimitRewardList() {
        limitRewardAdapter = new LimitRewardAdapter(context);
        limitRewardList = (FocusRecycleView) findViewById(R.id.cateRV);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        limitRewardList.setLayoutManager(manager);
        limitRewardList.setItemAnimator(new DefaultItemAnimator());
        // A fixed size lets item updates skip measuring the list itself again, which matters
        // because every tick refreshes all items.
        limitRewardList.setHasFixedSize(true);
        limitRewardList.setAdapter(limitRewardAdapter);
    }

    public void setCommissionInfo(DistHomeCommission bean) {
        // A null bean or a null payload changes nothing and leaves the previous figures on screen.
        // The commission passes through ValidateUtil.formatPrice, while both counts are shown as
        // received.
        if (bean != null && bean.obj != null) {
            shareCountView.setText(bean.obj.shareCount);
            tradeCountView.setText(bean.obj.tradeCount);
            commissionView.setText(ValidateUtil.formatPrice(bean.obj.commission));
        }
    }

    /**
     * Stops the one-second ticks; nothing else in this view stops the ticker, so the owner has to
     * call this.
     */
    public void onDestroy() {
        ticker.stop();
    }

    /**
     * Replaces the adapter's items and starts the ticker, so countdowns only begin once data has
     * arrived.
     */
    public void setList(List<DistLimitReward.DistLimitRewardBody> list) {
        limitRewardAdapter.setItems(list);
        ticker.start();
    }
}
