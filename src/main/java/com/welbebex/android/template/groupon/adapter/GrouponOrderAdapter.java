/*
 * Adapter for the user's group-buy orders, with clear and append helpers for paging. Each row
 * binds the image, title, group price, a joined and needed count and the status text, and gets two
 * separate click targets: the order button starts TemplateOrderDetailActivity with orderNo, and
 * the rest of the row starts GrouponDetailActivity with groupId and groupOpenId so that screen can
 * mark this order's group.
 */
package com.welbebex.android.template.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanGrouponOrder;
import com.welbebex.android.template.groupon.activity.GrouponDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;

import java.util.List;

/**
 * 我的团购: one group-buy order a row; a tap opens the group, the button opens the order.
 */
public class GrouponOrderAdapter extends CommonAdapter<BeanGrouponOrder.GrouponOrder> {

    public GrouponOrderAdapter(Context context) {
        super(context, R.layout.groupon_order_item);
    }

    public void clearData() {
        clear();
    }

    public void addData(List<BeanGrouponOrder.GrouponOrder> list) {
        addAll(list);
    }

    @Override
    protected void convert(AdapterViewHolder helper, final BeanGrouponOrder.GrouponOrder item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.imageIV), item.groupImg);
        helper.setText(R.id.titleTV, item.title);
        // The subtitle slot shows the group price.
        helper.setText(R.id.subTitleTV, item.groupPrice);
        // joinNum and needMember fill the first and second format arguments in that order, e.g. 2
        // and 3.
        helper.setText(R.id.numberTV, adapterContext.getString(R.string.groupon_order_members, item.joinNum, item.needMember));
        helper.setText(R.id.statusTV, item.status);
        // The button takes its own tap, so tapping it opens the order rather than the group.
        helper.getView(R.id.orderBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapterContext, TemplateOrderDetailActivity.class);
                intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, item.orderNo);
                adapterContext.startActivity(intent);
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapterContext, GrouponDetailActivity.class);
                intent.putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, item.groupId);
                // groupOpenId lets the detail screen find and label the user's own group among the
                // listed ones.
                intent.putExtra(GrouponDetailActivity.EXTRA_OPEN_ID, item.groupOpenId);
                adapterContext.startActivity(intent);
            }
        });
    }
}
