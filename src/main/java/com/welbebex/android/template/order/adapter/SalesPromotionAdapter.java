/*
 * Lists the discount lines of the order confirm page in a RecyclerView. setData copies the given
 * list into the adapter's own list and redraws every row. Each row shows one entry's activity name
 * and its cut amount as a negative price.
 */
package com.welbebex.android.template.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.inner.ActivityCutDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页的促销活动(满减)列表
 */
public class SalesPromotionAdapter extends RecyclerView.Adapter<SalesPromotionAdapter.Holder> {

    private final Context context;
    /**
     * The adapter owns this copy of the rows, and setData refills it rather than keeping the
     * caller's list, so later changes to that list do not reach the adapter until setData runs
     * again.
     */
    private final List<ActivityCutDetail> data = new ArrayList<>();

    public SalesPromotionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ActivityCutDetail> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.template_order_detail_active_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActivityCutDetail item = data.get(position);
        holder.name.setText(item.activityName);
        // The minus sign goes in front of PriceUtils' formatted amount so the cut reads as a
        // deduction.
        holder.money.setText("-" + PriceUtils.formatPrice(item.cutPrice));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, money;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.activeTV);
            money = (TextView) view.findViewById(R.id.activeMoneyTV);
        }
    }
}
