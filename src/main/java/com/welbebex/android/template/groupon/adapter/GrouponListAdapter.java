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
import com.welbebex.android.template.bean.BeanGrouponList;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表: one group-buy product a row; a tap opens its group-buy page.
 */
public class GrouponListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BeanGrouponList.Groupon> data = new ArrayList<>();

    public GrouponListAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<BeanGrouponList.Groupon> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.groupon_list_item, parent, false);
        }
        final BeanGrouponList.Groupon item = data.get(position);
        ImageLoader.loadImage((SimpleDraweeView) convertView.findViewById(R.id.imageIV), item.groupImg);
        ((TextView) convertView.findViewById(R.id.titleTV)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.subTitleTV)).setText(item.subtitle);
        ((TextView) convertView.findViewById(R.id.grouponPriceTV)).setText(item.groupPrice);
        ((TextView) convertView.findViewById(R.id.priceTV)).setText(item.salePrice);
        ((TextView) convertView.findViewById(R.id.joinLimitNumTV)).setText(
                context.getString(R.string.groupon_pay_join_limit_num, item.limitNum));
        convertView.findViewById(R.id.sellerOutBtn).setVisibility(item.depotQuantity > 0 ? View.GONE : View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrouponProductDetailActivity.class);
                intent.putExtra(GrouponProductDetailActivity.EXTRA_GBPID, item.groupId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
