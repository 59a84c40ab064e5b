/*
 * Shows the outcome of joining one group-buy, picked by the gbid extra: the product, the member
 * list, how many members are still missing, a countdown, and one action button whose label and
 * target depend on the status. onCreate reads the id and binds the views. Each onResume registers
 * this screen on the event bus and asks GrouponApi for the result, which comes back through
 * onEvent. A successful event stores the bean and its status string in fields that both
 * updateViews and onClick read. onPause unregisters and cancels any running countdown.
 */
package com.welbebex.android.module.groupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.widget.view.FillListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.template.groupon.activity.GrouponListActivity;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.groupon.api.GrouponApi;
import com.welbebex.lib.module.groupon.bean.GrouponSuccessBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 拼团结果页Activity
 */
public class GrouponSuccessActivity extends ApActivity implements View.OnClickListener {
    //头部返回按钮
    private RelativeLayout backButton;
    //头部分享按钮
    private TextView shareButton;

    //传过来的的团购活动ID
    public static String EXTRA_GBID = "EXTRA_GBID";
    /**
     * Stays null when the launching intent has no EXTRA_GBID; it is then passed unchanged to the
     * API request and to the share link.
     */
    private String gbid;

    //产品信息界面控件
    private RelativeLayout productLayout;
    private SimpleDraweeView productImage;
    private TextView titleView;
    private TextView groupTypeView;
    private TextView groupPriceView;

    //好友列表
    private FillListView friendListView;
    private GrouponSuccessActivity.GroupMemberAdapter memberAdapter;

    //拼团状态信息
    private String groupStatus;
    private TextView leftPeopleView;
    private TextView leftTimeView;
    private RelativeLayout tipLayout;
    private ImageView tipIcon;
    private TextView tipText;

    //还差人数及剩余时间界面
    private LinearLayout statusLayout;
    private ImageView statusIcon;

    //更多好友
    private LinearLayout moreFriendLayout;
    private TextView moreFriendText;
    /**
     * Only set by updateViews for status "1" when member data is present; otherwise it keeps its
     * earlier value (0 at first), which the share text then shows.
     */
    private int leftCount;
    /**
     * Null until the first event with errCode 0 and a non-null obj; the product click checks for
     * this, and the other click branches read it directly.
     */
    private GrouponSuccessBean groupBean;
    /**
     * Holds only the most recently started countdown, so that onPause can cancel it.
     */
    private GrouponSuccessActivity.CountdownTimer countdownTimer;

    public final static String EXTRA_ORDER_ID = "extra_orderid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_success_activity);
        if (getIntent().getStringExtra(EXTRA_GBID) != null) {
            gbid = getIntent().getStringExtra(EXTRA_GBID);
        }
        initViews();
    }

    private void initViews() {
        shareButton = (TextView) findViewById(R.id.shareBtnTV);
        backButton = (RelativeLayout) findViewById(R.id.backBtn);

        productImage = (SimpleDraweeView) findViewById(R.id.ImageDV);
        titleView = (TextView) findViewById(R.id.titileTV);
        groupTypeView = (TextView) findViewById(R.id.groupTypeTV);
        groupPriceView = (TextView) findViewById(R.id.groupPriceTV);

        friendListView = (FillListView) findViewById(R.id.friendFV);
        leftPeopleView = (TextView) findViewById(R.id.groupLeftPeopleTV);
        leftTimeView = (TextView) findViewById(R.id.groupLeftTimeTV);

        tipLayout = (RelativeLayout) findViewById(R.id.tipRL);
        tipIcon = (ImageView) findViewById(R.id.groupTipIV);
        tipText = (TextView) findViewById(R.id.groupTipTV);

        statusLayout = (LinearLayout) findViewById(R.id.groupStatusLL);
        statusIcon = (ImageView) findViewById(R.id.groupStatusIV);

        moreFriendLayout = (LinearLayout) findViewById(R.id.moreFriendLL);
        moreFriendText = (TextView) findViewById(R.id.groupListMoreTV);
        productLayout = (RelativeLayout) findViewById(R.id.productRL);

        // Created once here and refilled on each update, so the list view never needs a new
        // adapter.
        memberAdapter = new GrouponSuccessActivity.GroupMemberAdapter(hostContext, R.layout.groupon_success_list_item);
        friendListView.setAdapter(memberAdapter);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        productLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the request is sent lets the response event reach onEvent; onPause
        // undoes this.
        BusRegistrar.register(this);

        // The status query runs on every resume, so coming back to this screen reloads the group
        // state.
        Logger.debug("post mGbid:" + gbid);
        // 查询拼团状态信息
        GrouponApi.getInstance(hostContext.getApplicationContext()).getGrouponSuccessInfo(gbid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusRegistrar.unregister(this);
        if (countdownTimer != null) {
            // Stops onTick from writing to leftTimeView while the screen is paused.
            countdownTimer.cancel();
        }
    }


    /**
     * Routing by result: a null bean is ignored, errCode 10086 shows the network_error toast,
     * errCode 0 with a null obj is silently dropped, and any other code toasts the server's
     * errMsg.
     */
    public void onEvent(GrouponSuccessBean bean) {
        if (bean != null) {
            if (bean.errCode == 10086) {
                ToastUtil.show(hostContext, getString(R.string.network_error));
            } else if (bean.errCode == 0) {
                if (bean.obj != null) {
                    groupBean = bean;
                    // The status is cached as a string so the later comparisons and onClick can
                    // use it without walking the bean again.
                    groupStatus = groupBean.obj.groupBuy.status;
                    updateViews();
                }
            } else {
                ToastUtil.show(hostContext, bean.errMsg);
            }
        }
    }

    private void updateViews() {
        // Only statuses "3" and "4" replace the tip icon; other statuses keep the icon set in the
        // layout.
        if ("3".equals(groupStatus) || "4".equals(groupStatus)) {
            tipIcon.setBackgroundResource(R.mipmap.group_success_tip_fail);
        }

        tipText.setText(groupBean.obj.groupBuy.statustip);
        tipLayout.setVisibility(View.VISIBLE);

        FrescoImageLoader.displayImageUrl(productImage, groupBean.obj.groupBuy.groupProduct.logourl);
        titleView.setText(groupBean.obj.groupBuy.groupProduct.title);
        groupTypeView.setText(groupBean.obj.groupBuy.groupProduct.joinLimitNum + "人团");
        groupPriceView.setText("￥" + ValidateUtil.centsToYuan(groupBean.obj.groupBuy.groupProduct.groupBuyPrice));

        if ("1".equals(groupStatus)) {
            statusLayout.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            // The count needs both the limit and at least one member; for example, joinLimitNum
            // "5" with 2 members gives leftCount 3. parseInt throws if joinLimitNum is not
            // numeric. This reads groupBuy.joinLimitNum, not the product's field shown above.
            if (groupBean.obj.groupBuy.joinLimitNum != null && groupBean.obj.groupBuy.groupMember != null && groupBean.obj.groupBuy.groupMember.size() > 0) {
                int allNum = Integer.parseInt(groupBean.obj.groupBuy.joinLimitNum);
                int nowNum = groupBean.obj.groupBuy.groupMember.size();
                leftCount = allNum - nowNum;
                String s = "距离组团还差" + "   <font color ='#ff0000'>" + leftCount + "</font>   人";
                leftPeopleView.setText(Html.fromHtml(s));
            }
            if (!TextUtils.isEmpty(groupBean.obj.groupBuy.endTime)) {
                // endTime is parsed as epoch milliseconds. For example, an end 90,000 ms from now
                // gives a 90 s countdown ticking each second, and the first tick shows about
                // 00:01:30.
                Long interval = Long.parseLong(groupBean.obj.groupBuy.endTime) - System.currentTimeMillis();
                if (interval > 0) {
                    countdownTimer = new GrouponSuccessActivity.CountdownTimer(interval, 1000);
                    countdownTimer.start();
                } else {
                    // An end time that has already passed shows zeros directly instead of starting
                    // a timer.
                    leftTimeView.setText("倒计时：00:00:00");
                }
            }
        } else if ("2".equals(groupStatus)) {
            statusLayout.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            leftPeopleView.setText(getString(R.string.groupon_success_status_success));
        } else if ("3".equals(groupStatus) || "4".equals(groupStatus)) {
            statusLayout.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.mipmap.group_success_status_fail);
            leftPeopleView.setText(getString(R.string.groupon_success_status_fail));
        }

        // Clearing first means a repeated event replaces the member rows instead of adding them
        // again.
        memberAdapter.clear();
        memberAdapter.addAll(groupBean.obj.groupBuy.groupMember);
        // The more-friends block is hidden only for status "2"; every other value, including
        // unknown ones, shows it.
        if ("2".equals(groupStatus)) {
            moreFriendLayout.setVisibility(View.GONE);
        } else {
            moreFriendLayout.setVisibility(View.VISIBLE);
        }

        // A status outside "1" to "4" leaves the button label as it was.
        if ("1".equals(groupStatus)) {
            shareButton.setText(getString(R.string.groupon_success_to_share));
        } else if ("2".equals(groupStatus)) {
            shareButton.setText(getString(R.string.groupon_success_to_order));
        } else if ("3".equals(groupStatus) || "4".equals(groupStatus)) {
            shareButton.setText(getString(R.string.groupon_success_to_home));
        }
    }

    /**
     * Fills one row per group member. Each row shows a leader or non-leader flag, the join time, a
     * nickname and an avatar.
     */
    public class GroupMemberAdapter extends BaseListAdapter<GrouponSuccessBean.GroupMember> {
        public GroupMemberAdapter(Context mContext, int layoutResId) {
            super(mContext, layoutResId);
        }

        @Override
        protected void convert(ViewHolder helper, GrouponSuccessBean.GroupMember item) {
            // Only the exact string "1" marks the owner; any other value, or null, gets the
            // non-leader flag.
            if ("1".equals(item.isOwner)) {
                helper.setText(R.id.flagTV, getString(R.string.groupon_success_flag_leader));
            } else {
                helper.setText(R.id.flagTV, getString(R.string.groupon_success_flag_leader_no));
            }

            // The formatter is rebuilt on each row and uses three spaces between date and time.
            // joinTime must be a numeric millisecond string, or parseLong throws.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(item.joinTime));

            String beginTime = dateFormat.format(calendar.getTime());

            helper.setText(R.id.timeTV, beginTime);

            // Only null falls back to the placeholder name; an empty nickname is shown as empty.
            if (item.nickname != null) {
                helper.setText(R.id.nameTV, item.nickname);
            } else {
                helper.setText(R.id.nameTV, "神秘邮客");
            }

            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iconDV);
            FrescoImageLoader.displayImageUrl(draweeView, item.headimgurl);
        }
    }

    /**
     * Drives leftTimeView once per interval from the remaining time, and writes zeros when time
     * runs out.
     */
    class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            leftTimeView.setText("倒计时：" + formatCountdown(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            leftTimeView.setText("倒计时：00:00:00");
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, but returns only hours, minutes
     * and seconds, so whole days are not shown. For example, 90,061,000 ms gives day 1, hour 1,
     * minute 1, second 1 and returns "01:01:01". Leftover milliseconds are truncated, and values
     * of 10 or more are not padded.
     */
    private String formatCountdown(long millisecond) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = millisecond / dd;
        long hour = (millisecond - day * dd) / hh;
        long minute = (millisecond - day * dd - hour * hh) / mi;
        long second = (millisecond - day * dd - hour * hh - minute * mi) / ss;

        String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute; // 分钟
        String strSecond = second < 10 ? "0" + second : "" + second; // 秒

        return strHour + ":" + strMinute + ":" + strSecond;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by comparing view identity with the bound fields.
        if (view == shareButton) {
            if ("1".equals(groupStatus)) {
                // The share title joins the product title and subtitle, and the content embeds
                // leftCount, so it reflects the last computed shortfall.
                String shareTitle = "我参加了“" + groupBean.obj.groupBuy.groupProduct.title + groupBean.obj.groupBuy.groupProduct.subTitle + "“拼单";
                String shareContent = "【还差" + leftCount + "人】优选商城·邮遍世界，海外优质商品直供，大家一起拼";
                String shareImageUrl = groupBean.obj.groupBuy.groupProduct.logourl;
                // The share link carries the same gbid this screen was opened with.
                String shareTargetUrl = "http://m.shop.example/groupon/grouponitem.html?gbid=" + gbid;
                ShareActivity.getInstance((Activity) hostContext, hostContext).shareByUrl(shareTitle, shareContent, shareImageUrl, shareTargetUrl, false);
            } else if ("2".equals(groupStatus)) {
                Intent intent_order = new Intent(hostContext, TemplateOrderDetailActivity.class);
                // The order detail screen reads the order id under its own key.
                intent_order.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, groupBean.obj.groupBuy.orderId);
                // Status "2" opens the order detail for the group-buy's orderId.
                startActivity(intent_order);
            } else if ("3".equals(groupStatus) || "4".equals(groupStatus)) {
                Intent intent_home = new Intent(hostContext, GrouponListActivity.class);
                // Statuses "3" and "4" open the group-buy list; other statuses make the button do
                // nothing.
                startActivity(intent_home);
            }
        } else if (view == backButton) {
            finish();
        } else if (view == productLayout) {
            // 数据未加载完成时不跳转
            if (groupBean == null) {
                return;
            }
            Intent intent_detail = new Intent(hostContext, GrouponProductDetailActivity.class);
            // The product id and group product id are passed under literal keys that the detail
            // screen must read under the same names.
            intent_detail.putExtra("EXTRA_GBPID", groupBean.obj.groupBuy.groupProduct.gbpid);
            intent_detail.putExtra("EXTRA_PID", groupBean.obj.groupBuy.groupProduct.pid);
            startActivity(intent_detail);
        }
    }
}
