/*
 * Binds one notification message per list row: the title, the content, a formatted creation time
 * and a cover image. It then colours the row as read or unread. The read state is not stored on
 * the message but derived by comparing the creation time with the notify time held in
 * MessagePrefs.
 */
package com.welbebex.android.distribution.message.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.message.pref.MessagePrefs;
import com.welbebex.lib.distribution.message.bean.DistMessageBean;

import java.text.SimpleDateFormat;

public class DistMessageAdapter extends BaseListAdapter<DistMessageBean> {
    private Context context;

    public DistMessageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, DistMessageBean item) {
        helper.setText(R.id.tv_dist_message_name, item.title);
        // Every space in the content is removed before display, not just leading or trailing ones.
        helper.setText(R.id.tv_dist_message_content, item.content.replace(" ", ""));
        String crtTime = item.crt_time;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // crt_time is read as epoch milliseconds and shown in the device's default time zone. A
        // missing or non-numeric value parses to 0 and shows the epoch date instead of failing.
        String crtTimeString = dateFormat.format(Long.valueOf(ValidateUtil.parseLongOrZero(crtTime)));
        helper.setText(R.id.tv_dist_message_time, crtTimeString);
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iv_dist_message_image);
        FrescoImageLoader.displayImageUrl(draweeView, item.title_img);
        // A message counts as read only when it is strictly older than the saved notify time. For
        // example, crt_time 1000 with a notify time of 2000 is read, while equal times stay
        // unread.
        boolean isRead = ValidateUtil.parseLongOrZero(crtTime) < MessagePrefs.getInstance(context).getNotifyTime();
        if (isRead) {
            helper.setTextColorRes(R.id.tv_dist_message_name, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_content, R.color.dist_message_text_readed);
            helper.setBackgroundColorRes(R.id.tv_dist_message_flag_line, R.color.dist_message_readed);
            helper.setTextColorRes(R.id.tv_dist_message_time, R.color.dist_message_text_readed);
        } else {
            helper.setTextColorRes(R.id.tv_dist_message_content, R.color.common_light_gray);
            helper.setTextColorRes(R.id.tv_dist_message_time, R.color.common_light_gray);
            helper.setTextColorRes(R.id.tv_dist_message_name, R.color.black);
            helper.setBackgroundColorRes(R.id.tv_dist_message_flag_line, R.color.dist_message_unread);
        }
    }
}
