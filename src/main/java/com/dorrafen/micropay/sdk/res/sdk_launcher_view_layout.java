/*
 * Builds a launcher screen in code: a RelativeLayout with a background drawable and five
 * ImageViews. Each image is placed against the parent's top, left, right or horizontal centre, and
 * offset by margins from ResLoader dimens. Four images get ids (image_right, image_top,
 * image_leftTop, image_left) so callers can find them; the middle image has none. No data or
 * listeners are set, and each call returns a fresh tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields; every createView call builds an independent tree.
 */
public class sdk_launcher_view_layout {
	public View createView(Context context) {
		RelativeLayout baseRelativeLayout = new RelativeLayout(context, null);
		baseRelativeLayout.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.abc_item_background_holo_dark));
		// The right image is pinned to the top-right corner; its top margin and right margin move
		// it down and inward from that corner.
		ImageView rightReImageView = new ImageView(context, null);
		rightReImageView.setId(R.id.image_right);
		rightReImageView.setImageDrawable(ResLoader
				.getDrawable(R.drawable.abc_btn_switch_to_on_mtrl_00001));
		RelativeLayout.LayoutParams rightReImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightReImageViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightReImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rightReImageViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_action_bar_progress_bar_size),
				ResLoader.getDim(R.dimen.abc_action_bar_default_padding_material),
				ResLoader.getDim(0.0, "dp"));
		baseRelativeLayout.addView(rightReImageView,
				rightReImageViewLayoutParams);
		// The top image is centred horizontally and pushed down by its top margin. It uses the
		// same drawable as the top-left image.
		ImageView topReImageView = new ImageView(context, null);
		topReImageView.setId(R.id.image_top);
		topReImageView.setImageDrawable(ResLoader
				.getDrawable(R.drawable.abc_btn_switch_to_on_mtrl_00012));
		RelativeLayout.LayoutParams topReImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		topReImageViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topReImageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topReImageViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_text_size_subtitle_material_toolbar),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		baseRelativeLayout.addView(topReImageView, topReImageViewLayoutParams);
		// The top-left image is placed only by its left and top margins from the parent's top-left
		// corner.
		ImageView leftTopImageView = new ImageView(context, null);
		leftTopImageView.setId(R.id.image_leftTop);
		leftTopImageView.setImageDrawable(ResLoader
				.getDrawable(R.drawable.abc_btn_switch_to_on_mtrl_00012));
		RelativeLayout.LayoutParams leftTopImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftTopImageViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftTopImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		leftTopImageViewLayoutParams.setMargins(
				ResLoader.getDim(R.dimen.abc_text_size_title_material_toolbar),
				ResLoader.getDim(R.dimen.abc_config_prefDialogWidth),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		baseRelativeLayout.addView(leftTopImageView,
				leftTopImageViewLayoutParams);

		// This image has the same alignment rules as the one above. Their positions differ only
		// through their margin dimens, so changing one of those dimens moves just that image.
		ImageView leftImageView = new ImageView(context, null);
		leftImageView.setId(R.id.image_left);
		leftImageView.setImageDrawable(ResLoader
				.getDrawable(R.drawable.abc_cab_background_internal_bg));
		RelativeLayout.LayoutParams leftImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftImageViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		leftImageViewLayoutParams.setMargins(
				ResLoader.getDim(R.dimen.abc_search_view_text_min_width),
				ResLoader.getDim(R.dimen.dialog_fixed_height_major),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		baseRelativeLayout.addView(leftImageView, leftImageViewLayoutParams);
		// This image has no id, so callers cannot look it up. It is centred horizontally, and its
		// top margin places it lower down.
		ImageView midImageView = new ImageView(context, null);
		midImageView.setImageDrawable(ResLoader
				.getDrawable(R.drawable.abc_item_background_holo_light));
		RelativeLayout.LayoutParams midImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		midImageViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		midImageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		midImageViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_major),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		baseRelativeLayout.addView(midImageView, midImageViewLayoutParams);
		new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Returns the root without attaching it. RelativeLayout draws its children in the order
		// they were added, so where images overlap, the later ones cover the earlier ones.
		return baseRelativeLayout;
	}
}
