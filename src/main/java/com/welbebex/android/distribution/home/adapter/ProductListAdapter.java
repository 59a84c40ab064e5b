/*
 * Fills one product row of a list through `BaseListAdapter`, which calls `convert` for each item
 * using the `dist_home_product_item` layout. A row shows the title, quote count, commission and
 * price converted from cents, the logo and at most the first tag image. `mode` decides whether a
 * copyable selling-point row can appear, and `channel` is put into share URLs. Taps on a row open
 * product detail, the share dialog, or a copy-to-clipboard dialog.
 */
package com.welbebex.android.distribution.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;

public class ProductListAdapter extends BaseListAdapter<DistFindProduct.ProductListInfo> {

	/**
	 * Empty until `setChannel` is called. It is read when share is tapped, not when the row is
	 * bound.
	 */
	private String channel = "";
	public static final String MODE_NORMAL = "MODE_DIST_NORMAL";
	public static final String MODE_HOME = "MODE_DIST_HOME";
	/**
	 * Compared with `equals` in `convert`, so `setMode(null)` makes binding throw
	 * `NullPointerException`.
	 */
	private String mode = MODE_NORMAL;

	public ProductListAdapter(Context context) {
		super(context, R.layout.dist_home_product_item);
		// Kept separately because it is cast to `Activity` and `ApActivity` in the click handlers,
		// so it must be an instance of both.
		this.context = context;
	}

	private Context context;

	public void setChannel(String ch) {
		this.channel = ch;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
	@Override
	protected void convert(ViewHolder helper, final DistFindProduct.ProductListInfo item) {
		// A null item leaves the row's views unchanged.
		if (item != null) {
			if (!TextUtils.isEmpty(item.subtitle)) {
                helper.setText(R.id.tv_product_name, item.subtitle);
            } else {
                helper.setText(R.id.tv_product_name, item.name);
            }
			helper.setText(R.id.tv_transmit, item.quote_count);
			helper.setText(R.id.tv_brokerage, "￥" + ValidateUtil.centsToYuan(item.unit_commission));
			helper.setText(R.id.tv_price, "￥" + ValidateUtil.centsToYuan(item.price));
			SimpleDraweeView logo = helper.getView(R.id.imageIV);
			FrescoImageLoader.displayImageUrl(logo, item.logourl);
			
			SimpleDraweeView tag = helper.getView(R.id.tagIV);
			// Only the first tag's picture is shown; a null or empty tag list hides the tag view.
			if (item.tags != null && !item.tags.isEmpty()) {
				tag.setVisibility(View.VISIBLE);
				FrescoImageLoader.displayImageUrl(tag, item.tags.get(0).pictureUrl);
			} else {
				tag.setVisibility(View.GONE);
			}
			
			// The selling-point row appears only in home mode with a non-empty selling point;
			// otherwise it is hidden.
			if (mode.equals(MODE_HOME)) {
				if (TextUtils.isEmpty(item.sellingPoint)) {
					helper.setVisible(R.id.clipView, false);
				} else {
					helper.setVisible(R.id.clipView, true);
					TextView sellingPointTV = helper.getView(R.id.sellingPointTV);
					sellingPointTV.setText(item.sellingPoint);
				}
			} else {
				helper.setVisible(R.id.clipView, false);
			}

			helper.getView(R.id.btn_share)
				  .setOnClickListener(
				  	new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Logger.log("pid：" + item.pid);
							String logoUrl = item.logourl;
							// The `channel` field is read here. Inside `onChannelClick` below, the
							// parameter of the same name shadows it and carries the share channel
							// the user picked.
							String gUrl = DistFindApi.getInstance(mContext).buildProductShareUrl(item.pid, channel);
							ShareActivity.getInstance((Activity) ProductListAdapter.this.context, ProductListAdapter.this.context)
										 .showShareDialog(item.name, "我在示例商店发现了一个好东东，强力推荐给你哦", logoUrl, gUrl, true);
							ShareActivity.getInstance((Activity) ProductListAdapter.this.context, ProductListAdapter.this.context).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
								@Override
								public void onChannelClick(String channel) {
									EssayApi.getInstance(ProductListAdapter.this.context.getApplicationContext()).shareProduct(item.pid, channel);
								}
							});
						}
					});
			// Unlike the limit-reward adapter, no limit-reward extra is sent here.
			helper.getView(R.id.rl_item_detail).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("EXTRA_PID", item.pid);
					intent.setClass(context, ProductDetailActivity.class);
					intent.putExtra("EXTRA_DIST", true);
					context.startActivity(intent);
				}
			});

			helper.getView(R.id.clipView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the selling point through a dialog, which needs `context` to be an
					// `ApActivity`.
					ActivityNavigator.showCopyToClipboardDialog((ApActivity) context, item.sellingPoint);
				}
			});
			
		}
	}
}
