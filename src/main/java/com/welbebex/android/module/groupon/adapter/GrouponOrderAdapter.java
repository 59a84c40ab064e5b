/*
 * Binds one group-buy order per row: the product image and titles, a line with the group size and
 * price, the status name, and two tap targets. Tapping the row opens GrouponSuccessActivity for
 * the order's gbid. Tapping the order button opens TemplateOrderDetailActivity with the order id
 * and the gbid.
 */
package com.welbebex.android.module.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.module.groupon.activity.GrouponSuccessActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.groupon.bean.GrouponOrder;

public class GrouponOrderAdapter extends BaseListAdapter<GrouponOrder.GrouponOrderItem> implements View.OnClickListener {
	public GrouponOrderAdapter(Context context) {
		super(context, R.layout.groupon_order_item);
	}

	@Override
	protected void convert(ViewHolder helper, final GrouponOrder.GrouponOrderItem item) {
		if (item == null) return;

		// Without groupProduct, the image, titles and price line are cleared.
		if (item.groupProduct != null) {
			SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.imageIV);
			FrescoImageLoader.loadImage(image, item.groupProduct.logourl);

			helper.setText(R.id.titleTV, item.groupProduct.title);
			helper.setText(R.id.subTitleTV, item.groupProduct.subTitle);
			// With joinLimitNum 3, the line reads "3人团  ￥" followed by the formatted group price
			// and "/件".
			helper.setText(R.id.numberTV, item.joinLimitNum + "人团" + "  ￥" + ValidateUtil.formatPrice(item.groupProduct.groupBuyPrice) + "/件");
		} else {
			SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.imageIV);
			// Clearing the image and texts keeps a recycled row from showing the previous item's
			// product.
			image.setImageURI((Uri) null);
			helper.setText(R.id.titleTV, "");
			helper.setText(R.id.subTitleTV, "");
			helper.setText(R.id.numberTV, "");
		}

		// Concatenating with "" turns a null statusname into the text "null".
		helper.setText(R.id.statusTV, "" + item.statusname);

		//item
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GrouponSuccessActivity.class);
				intent.putExtra(GrouponSuccessActivity.EXTRA_GBID, item.gbid);
				context.startActivity(intent);
			}
		});

		//订单
		helper.getView(R.id.orderBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TemplateOrderDetailActivity.class);
				intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, item.orderid);
				// The gbid is passed under the literal key "EXTRA_GBID", not a constant of the
				// target activity.
				intent.putExtra("EXTRA_GBID", item.gbid);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Maps "1", "2" and "3" to their labels; null, empty and any other value give an empty string.
	 */
	private String getStatusText(String status) {
		if (TextUtils.isEmpty(status)) {
			return "";
		}

		if (status.equals("1")) {//组团中
			return "组团中";
		} else if (status.equals("2")) {
			return "团购成功";
		} else if (status.equals("3")) {
			return "团购失败";
		}

		return "";
	}

	@Override
	public void onClick(View v) {

	}
}
