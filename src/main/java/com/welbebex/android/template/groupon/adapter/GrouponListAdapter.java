/*
 * List adapter for group-buy products: callers empty it with clearData and append pages with
 * addData, and convert binds each row. Every bind reinstalls the row click, which starts
 * GrouponProductDetailActivity with the item's groupId, so a recycled row opens the product it
 * currently shows.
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
import com.welbebex.android.template.bean.BeanGrouponList;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;

import java.util.List;

/**
 * 团购列表: one group-buy product a row; a tap opens its group-buy page.
 */
public class GrouponListAdapter extends CommonAdapter<BeanGrouponList.Groupon> {

    public GrouponListAdapter(Context context) {
        super(context, R.layout.groupon_list_item);
    }

    /**
     * Thin wrappers over CommonAdapter's clear and addAll.
     */
    public void clearData() {
        clear();
    }

    public void addData(List<BeanGrouponList.Groupon> list) {
        addAll(list);
    }

    @Override
    protected void convert(AdapterViewHolder helper, final BeanGrouponList.Groupon item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.imageIV), item.groupImg);
        helper.setText(R.id.titleTV, item.title);
        helper.setText(R.id.subTitleTV, item.subtitle);
        helper.setText(R.id.grouponPriceTV, item.groupPrice);
        helper.setText(R.id.priceTV, item.salePrice);
        // limitNum fills the format argument of groupon_pay_join_limit_num.
        helper.setText(R.id.joinLimitNumTV, adapterContext.getString(R.string.groupon_pay_join_limit_num, item.limitNum));
        // The sold-out marker hides for any positive stock and shows otherwise, e.g. 3 hides it
        // and 0 shows it; both branches set visibility, so recycled rows reset.
        helper.getView(R.id.sellerOutBtn).setVisibility(item.depotQuantity > 0 ? View.GONE : View.VISIBLE);
        // The listener captures this bind's final item, so each new bind replaces it with the
        // current row's group.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapterContext, GrouponProductDetailActivity.class);
                intent.putExtra(GrouponProductDetailActivity.EXTRA_GBPID, item.groupId);
                adapterContext.startActivity(intent);
            }
        });
    }
}
