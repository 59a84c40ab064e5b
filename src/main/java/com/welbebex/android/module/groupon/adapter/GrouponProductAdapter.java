/*
 * Binds one group-buy product per row. Each row shows the picture, titles, description, group and
 * market prices, group size, a sold-out marker, and a discount label computed from the two prices.
 * Tapping a row opens GrouponProductDetailActivity with the product's gbpid and pid.
 */
package com.welbebex.android.module.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.product.bean.ProductList;

import java.text.DecimalFormat;

public class GrouponProductAdapter extends BaseListAdapter<ProductList> {
	public GrouponProductAdapter(Context context) {
		super(context, R.layout.groupon_list_item);
	}

	@Override
	protected void convert(ViewHolder helper, final ProductList item) {
		if (item == null) return;
		SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.imageIV);
		FrescoImageLoader.loadImage(image, item.picture);

		helper.setText(R.id.titleTV, item.title);
		helper.setText(R.id.subTitleTV, item.subTitle);
		helper.setText(R.id.descTV, item.groupBuyDesc);
		helper.setText(R.id.grouponPriceTV, ValidateUtil.formatPriceWithYuan(item.groupBuyPrice));
		helper.setText(R.id.priceTV, "市场价：" + ValidateUtil.formatPrice(item.referance_price));
		helper.setText(R.id.joinLimitNumTV, item.joinLimitNum + "人团");
		helper.setVisible(R.id.sellerOutBtn, item.isFinished);

        float  price = 0;
        float  r_price = 0;
        // A null or unparsable price throws, and the catch sets r_price to 0, which hides the
        // discount label below.
        try {
            price = Float.parseFloat(item.groupBuyPrice);
            r_price = Float.parseFloat(item.referance_price);
        } catch (RuntimeException e) {
            r_price = 0;
        }
		// The label is shown only for a nonzero market price above the group price; a group price
		// of 59 against 79 gives 7.468…, formatted as "7.5" and shown as "7.5折".
		if(r_price != 0 && price < r_price){
            Float cutPrice = (price/r_price) * 10;
            // Keeps one decimal place and at least one integer digit, rounding with
            // DecimalFormat's default half-even mode.
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            String discountText = df.format(cutPrice);
            if(discountText.contains("0")){
                discountText.replace("0","");
                helper.setText(R.id.cutPriceTV, discountText + "折");
            }else{
                helper.setText(R.id.cutPriceTV, discountText + "折");
            }
			helper.setVisible(R.id.cutPriceTV, true);
		}else{
			helper.setVisible(R.id.cutPriceTV, false);
		}


		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Both ids are passed under literal string keys rather than constants.
				intent.putExtra("EXTRA_GBPID", item.gbpid);
				intent.putExtra("EXTRA_PID", item.pid);
				intent.setClass(context, GrouponProductDetailActivity.class);
				context.startActivity(intent);
			}
		});

	}
}
