package com.welbebex.android.template.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanGrouponOrder;
import com.welbebex.android.template.groupon.activity.GrouponDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团购: one group-buy order a row; a tap opens the group, the button opens the order.
 */
public class GrouponOrderAdapter extends BaseAdapter {

    private final Context context;
    private final List<BeanGrouponOrder.GrouponOrder> data = new ArrayList<>();

    public GrouponOrderAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<BeanGrouponOrder.GrouponOrder> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.groupon_order_item, parent, false);
        }
        final BeanGrouponOrder.GrouponOrder item = data.get(position);
        ImageLoader.loadImage((SimpleDraweeView) convertView.findViewById(R.id.imageIV), item.groupImg);
        ((TextView) convertView.findViewById(R.id.titleTV)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.subTitleTV)).setText(item.groupPrice);
        ((TextView) convertView.findViewById(R.id.numberTV)).setText(
                context.getString(R.string.groupon_order_members, item.joinNum, item.needMember));
        ((TextView) convertView.findViewById(R.id.statusTV)).setText(item.status);
        convertView.findViewById(R.id.orderBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TemplateOrderDetailActivity.class);
                intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, item.orderNo);
                context.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrouponDetailActivity.class);
                intent.putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, item.groupId);
                intent.putExtra(GrouponDetailActivity.EXTRA_OPEN_ID, item.groupOpenId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
