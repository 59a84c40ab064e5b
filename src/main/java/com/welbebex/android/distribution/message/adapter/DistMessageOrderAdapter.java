/*
 * Binds one commission-order message per list row. A row shows a title built from the commission,
 * the order id, the commission and paid amounts formatted as yuan, the source name and the
 * commission time. The order's isRead flag picks between a greyed palette and the unread palette.
 * orderSource decides both whether the source link is shown and which screen that link opens. Each
 * bind installs a fresh click listener capturing the current item, so a recycled row opens the
 * content of the order it now shows.
 */
package com.welbebex.android.distribution.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.message.bean.DistMessageOrderBean;

import java.text.SimpleDateFormat;

public class DistMessageOrderAdapter extends BaseListAdapter<DistMessageOrderBean> {
    private Context context;

    public DistMessageOrderAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, final DistMessageOrderBean item) {
        String titleFormat = context.getResources().getString(R.string.dist_text_order_title);
        // The string resource holds the format pattern. The commission is first formatted with its
        // yuan marker and then substituted into that pattern.
        String title = String.format(titleFormat, ValidateUtil.formatPriceWithYuan(item.commission));

        helper.setText(R.id.tv_dist_message_order_name, title);
        helper.setText(R.id.tv_dist_message_order_id, item.orderId);
        helper.setText(R.id.tv_dist_message_order_commission, ValidateUtil.formatPriceWithYuan(item.commission));
        helper.setText(R.id.tv_dist_message_order_amount, ValidateUtil.formatPriceWithYuan(item.payfee));
        helper.setText(R.id.tv_dist_message_order_source, item.contentName);

        String crtTime = item.commissionTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // commissionTime is read as epoch milliseconds and shown in the default time zone. A
        // missing or non-numeric value becomes 0 and shows the epoch date.
        String crtTimeString = dateFormat.format(Long.valueOf(ValidateUtil.parseLongOrZero(crtTime)));
        helper.setText(R.id.tv_dist_message_order_time, crtTimeString);
        // Orders with source "3" hide the link entirely, so the click handler below only runs for
        // other sources. A null source leaves the link visible.
        if ("3".equals(item.orderSource)) {
            helper.getView(R.id.tv_dist_message_order_source_url).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_dist_message_order_source_url).setVisibility(View.VISIBLE);
        }

        // Only the exact string "1" counts as read. A null or any other value gets the unread
        // colours, in which commission and amount stand out in their own colour.
        if ("1".equals(item.isRead)) {
            // 已读
            helper.setTextColorRes(R.id.tv_dist_message_order_name, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_time, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_id, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_commission, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_amount, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_source, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_id_name, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_commission_name, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_amount_name, R.color.dist_message_text_readed);
            helper.setTextColorRes(R.id.tv_dist_message_order_source_name, R.color.dist_message_text_readed);
        } else {
            helper.setTextColorRes(R.id.tv_dist_message_order_name, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_time, R.color.common_light_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_id, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_commission, R.color.dist_message_order_commision);
            helper.setTextColorRes(R.id.tv_dist_message_order_amount, R.color.dist_message_order_commision);
            helper.setTextColorRes(R.id.tv_dist_message_order_source, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_id_name, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_commission_name, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_amount_name, R.color.common_gray);
            helper.setTextColorRes(R.id.tv_dist_message_order_source_name, R.color.common_gray);
        }

        helper.setOnClickListener(R.id.tv_dist_message_order_source_url, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Source "1" opens the product detail screen in distribution mode, passing the
                // content id as the product id. Every other visible source, null included, opens
                // the preview screen in re-edit mode, passing the content id as its id.
                if ("1".equals(item.orderSource)) {
                    intent.setClass(context, ProductDetailActivity.class);
                    intent.putExtra("EXTRA_DIST", true);
                    intent.putExtra("EXTRA_PID", item.contentId);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, DistPreviewActivity.class);
                    intent.putExtra("EXTRA_EID", item.contentId);
                    intent.putExtra("EXTRA_ACTION", "ENTER_FROM_REEDIT");
                    context.startActivity(intent);
                }

            }
        });
    }
}
