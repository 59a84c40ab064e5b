/*
 * Builds a single row showing a bank: a fixed-size icon, a name, a card-type label pushed to the
 * right edge, and an inset 1 dp divider under them. createView returns a new vertical LinearLayout
 * on each call, so each row gets its own views. The icon and both texts have ids, so their
 * contents can be replaced after the row is created; the texts set here are only initial values.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_supported_bank_item_layout
{
	/**
	 * The 64 dp content line and the divider are stacked vertically inside the returned root.
	 */
	public View createView(Context context)
	{
		LinearLayout linearLayout = new LinearLayout(context, null);

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout _linearLayout_01 = new LinearLayout(context, null);

		_linearLayout_01.setGravity(Gravity.CENTER_VERTICAL);
		_linearLayout_01.setOrientation(LinearLayout.HORIZONTAL);

		ImageView _imageView_01 = new ImageView(context, null);

		_imageView_01.setId(2131361922);
		// FIT_XY stretches the image to the fixed box from the two dimension lookups without
		// keeping its aspect ratio.
		_imageView_01.setScaleType(ImageView.ScaleType.FIT_XY);

		LinearLayout.LayoutParams _imageView_01_01 = new LinearLayout.LayoutParams(
				ResLoader.getDim(R.dimen.abc_disabled_alpha_material_light),
				ResLoader.getDim(R.dimen.abc_disabled_alpha_material_dark));

		_imageView_01_01.gravity = Gravity.CENTER_VERTICAL;
		_imageView_01_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		_linearLayout_01.addView(_imageView_01, _imageView_01_01);

		TextView _textView_01 = new TextView(context, null);

		_textView_01.setId(2131361818);
		_textView_01.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		_textView_01.setText("中国农业银行");
		// Text sizes here come from fixed sp values through ResLoader.getDim instead of named
		// dimensions.
		_textView_01.setTextSize(ResLoader.getDim(16.0f, "sp"));

		LinearLayout.LayoutParams _textView_01_01 = new LinearLayout.LayoutParams(-2, -2);

		_textView_01_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		_linearLayout_01.addView(_textView_01, _textView_01_01);

		TextView _textView_02 = new TextView(context, null);

		// With width -1 this text takes all the width left after the icon and the name, and
		// Gravity.RIGHT then moves its text to the right end; the right padding keeps it off the
		// edge.
		_textView_02.setGravity(Gravity.RIGHT);
		_textView_02.setId(2131361923);
		_textView_02.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		_textView_02.setText("储蓄卡");
		_textView_02.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		_textView_02.setTextSize(ResLoader.getDim(16.0f, "sp"));
		_linearLayout_01.addView(_textView_02, new LinearLayout.LayoutParams(-1, -2));
		// Row height is fixed at 64 dp, and the parent's CENTER_VERTICAL gravity centres the icon
		// and both texts within it.
		linearLayout.addView(_linearLayout_01, new LinearLayout.LayoutParams(-1, ResLoader.getDim(64.0f, "dp")));

		View _view_01 = new View(context, null);

		_view_01.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

		LinearLayout.LayoutParams _view_01_01 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp"));

		// The divider is inset by the shared margin on both sides instead of spanning the full
		// row.
		_view_01_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		linearLayout.addView(_view_01, _view_01_01);

		LinearLayout.LayoutParams _linearLayout_01_01 = new LinearLayout.LayoutParams(-1, -2);

		return linearLayout;
	}
}
