/*
 * Shows time-limited reward products in a RecyclerView, with each cell sized to fit 3.5 cells
 * across the screen. Each bind fills in the title, the two commission labels and the image. It
 * then compares the current time with the item's begin and end times. Before the start it shows a
 * start label; during the window it shows a countdown and enables the share button. `setItems`
 * supplies the rows, and until it is called `getItemCount` reports 0. Tapping a cell opens the
 * product detail screen; tapping share opens a share dialog and reports the picked channel through
 * `EssayApi`.
 */
package com.welbebex.android.distribution.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.home.bean.DistLimitReward;
import com.welbebex.lib.module.user.util.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LimitRewardAdapter extends RecyclerView.Adapter<LimitRewardAdapter.LimitRewardHolder> {

    /**
     * Looks up the row's child views once per inflated row, so binding does not search by id
     * again.
     */
    public class LimitRewardHolder extends RecyclerView.ViewHolder {

        public View frameView;
        public TextView nameView;
        public SimpleDraweeView imageView;
        public TextView moneyView;
        public TextView timeView;
        public TextView shareView;

        public LimitRewardHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.frameView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            moneyView = (TextView) itemView.findViewById(R.id.moneyTV);
            timeView = (TextView) itemView.findViewById(R.id.timeTV);
            shareView = (TextView) itemView.findViewById(R.id.shareBtn);
        }
    }


    /**
     * Used for resources, starting screens and the share dialog. The share click casts it to
     * `Activity`, so it must be one.
     */
    private Context context;

    private List<DistLimitReward.DistLimitRewardBody> items;

    public LimitRewardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws every row. Passing null is allowed and shows an
     * empty list.
     */
    public void setItems(List<DistLimitReward.DistLimitRewardBody> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Example: a 1080 px wide screen gives (int)(1080 / 3.5) = 308 px per cell.
     */
    private void applyItemWidth(View itemView) {
        // Fresh params are needed because the root is inflated with a null parent and so gets no
        // layout params from the XML.
        ViewGroup.LayoutParams params  = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenWidth = AliasGenerator.getScreenWidth(context);
        // items shown per screen width
        float cellsPerScreen = 3.5f ;
        params.width = (int) (screenWidth / cellsPerScreen);
        itemView.setLayoutParams(params);
    }

    @Override
    public LimitRewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent is why the width comes from `applyItemWidth` rather than from
        // the layout.
        View view =View.inflate(parent.getContext(), R.layout.dist_home_limit_reward_item,null);
        applyItemWidth(view);
        LimitRewardHolder holder = new LimitRewardHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LimitRewardHolder holder, int position) {
        // Declared final so the click listeners below can capture the bound item.
        final DistLimitReward.DistLimitRewardBody item = items.get(position);

        // A non-empty subtitle wins over the name.
        if (TextUtils.isEmpty(item.subtitle)) {
            holder.nameView.setText(item.name);
        } else {
            holder.nameView.setText(item.subtitle);
        }
        holder.moneyView.setText("佣金:" + ValidateUtil.formatPriceWithYuan(item.commission));
        FrescoImageLoader.displayImageUrl(holder.imageView, item.logourl);

        holder.shareView.setText("赚:" + ValidateUtil.formatPriceWithYuan(item.highcommission));

        Calendar now = Calendar.getInstance();

        Calendar beforeTime = Calendar.getInstance();
        // `begin_time` and `end_time` are epoch milliseconds held as strings. `Long.parseLong`
        // throws `NumberFormatException` if either is null or not a decimal number.
        beforeTime.setTimeInMillis(Long.parseLong(item.begin_time));

        Calendar afterTime = Calendar.getInstance();
        afterTime.setTimeInMillis(Long.parseLong(item.end_time));

        // Rows are recycled, so the icons, text, colour and enabled state are reset first. If the
        // end time has passed, neither branch below runs: the time stays blank and share stays
        // disabled in grey.
        holder.timeView.setCompoundDrawables(null, null, null, null);
        holder.timeView.setText("");
        holder.shareView.setCompoundDrawables(null, null, null, null);
        holder.shareView.setTextColor(context.getResources().getColor(R.color.welbebex_a4));
        holder.shareView.setEnabled(false);
        // Both formatters use the device's default locale and time zone, the same zone
        // `Calendar.getInstance` uses.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        //未开始
        if (now.before(beforeTime)) {
            // Day gap between the local midnights of both dates, so it also holds across years.
            int day = (int) Math.round((startOfDay(beforeTime) - startOfDay(now)) / (1000d * 60 * 60 * 24));
            // Example: now is 23:00 and the start is the next day at 01:00. The midnight
            // difference is one day, so the label reads tomorrow plus 01:00. `Math.round` absorbs
            // 23- or 25-hour days.
            if (day == 0) {
                holder.timeView.setText("今天" + timeFormat.format(new Date(beforeTime.getTimeInMillis())) + "开始");
            } else if (day == 1) {
                holder.timeView.setText("明天" + timeFormat.format(new Date(beforeTime.getTimeInMillis())) + "开始");
            } else if (day == 2) {
                holder.timeView.setText("后天" + timeFormat.format(new Date(beforeTime.getTimeInMillis())) + "开始");
            } else if (day > 2 || day < 0) {
                // Starts three or more days away show a month-and-day date instead of a relative
                // day.
                holder.timeView.setText(dateFormat.format(new Date(beforeTime.getTimeInMillis())) + "开始");
            }
        } else if (now.before(afterTime)) {
            // `setCompoundDrawables` uses the drawable bounds as given, so each icon gets explicit
            // bounds. The share icon is scaled to 70 percent.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.dist_ic_home_time);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.timeView.setCompoundDrawables(drawable, null, null, null);
            drawable = context.getResources().getDrawable(R.mipmap.dist_ic_home_share);
            drawable.setBounds(0, 0, (int)(drawable.getMinimumWidth() * 0.7), (int)(drawable.getMinimumHeight() * 0.7f));
            holder.shareView.setCompoundDrawables(null, null, drawable, null);
            holder.shareView.setEnabled(true);
            holder.shareView.setTextColor(context.getResources().getColor(R.color.welbebex_a1));
            long remain = afterTime.getTimeInMillis() - now.getTimeInMillis();
            if (remain > 0) {
                // Hours include whole days. remain = 90,061,000 ms (1 d 1 h 1 m 1 s) shows 25:01:01.
                // The countdown is computed once per bind and only changes when the row is
                // rebound.
                long hours = remain / (1000 * 60 * 60);
                long minutes = remain % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
                long seconds = remain % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / (1000);
                holder.timeView.setText(twoDigits(hours) + ":" +
                        twoDigits(minutes) + ":" +
                        twoDigits(seconds));
            } else {
                holder.timeView.setText("00:00:00");
            }
        }

        // The listeners are replaced on every bind so a recycled row opens its current item, not a
        // previous one.
        holder.frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("EXTRA_DIST", true);
                intent.putExtra("EXTRA_PID", item.pid);
                // The limit-reward flag is passed in addition to the extras the product list
                // adapter sends.
                intent.putExtra("EXTRA_LIMIT_REWARD", true);
                context.startActivity(intent);
            }
        });

        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logoUrl = item.logourl;
                // The share URL combines the product id with the user's channel value from
                // `UserPreferences`.
                String gUrl = DistFindApi.getInstance(context.getApplicationContext()).
                        buildProductShareUrl(item.pid, UserPreferences.getInstance(context).getGChan());
                ShareActivity.getInstance((Activity) context, context)
                        .showShareDialog(item.name, "我在示例商店发现了一个好东东，强力推荐给你哦", logoUrl, gUrl, true);
                // Registered right after the dialog is shown. When the user picks a channel, the
                // product id and that channel are sent through `EssayApi.shareProduct`.
                ShareActivity.getInstance((Activity) context, context).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                    @Override
                    public void onChannelClick(String channel) {
                        EssayApi.getInstance(context.getApplicationContext())
                                .shareProduct(item.pid, channel);
                    }
                });

            }
        });
    }

    /**
     * Pads 0–9 with a leading zero; larger values keep all their digits, so 125 hours prints as
     * "125".
     */
    private String twoDigits(long n){
        return (n < 10 ? "0" + String.valueOf(n) : String.valueOf(n));
    }

    /**
     * Works on a clone so the caller's `Calendar` is unchanged. Example: 14:30:15.500 becomes
     * midnight of the same day in the calendar's time zone.
     */
    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
