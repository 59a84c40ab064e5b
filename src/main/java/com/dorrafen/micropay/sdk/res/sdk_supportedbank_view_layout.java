/*
 * Builds a screen that lists banks: a title bar, a two-tab strip labelled debit card and credit
 * card, a divider, a ListView and a hidden empty-state text. Each tab is an equal-width container
 * holding an 80 dp column with a label and an invisible 3 dp underline, all with ids, so either
 * underline can be found and shown. The ListView and the empty text also have ids. createView
 * builds everything new on each call and returns the vertical root without attaching it.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_supportedbank_view_layout
{
	/**
	 * Children go onto the root in display order: title bar, tab strip, divider, list, then the
	 * empty text.
	 */
	public View createView(Context context)
	{
		LinearLayout linearLayout = new LinearLayout(context, null);

		linearLayout.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout _relativeLayout_01 = new RelativeLayout(context, null);

		_relativeLayout_01.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		_relativeLayout_01.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

		ImageButton _imageButton_01 = new ImageButton(context, null);

		// This image button has the same id as the one in the step-three layout, so the same id
		// lookup finds it on either screen.
		_imageButton_01.setId(2131361837);
		_imageButton_01.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		_imageButton_01.setScaleType(ImageView.ScaleType.FIT_CENTER);

		RelativeLayout.LayoutParams _imageButton_01_01 = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
				ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));

		// Pins the button to the left edge at mid-height of the bar, while the title below is
		// centred on the whole bar.
		_imageButton_01_01.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		_imageButton_01_01.addRule(RelativeLayout.CENTER_VERTICAL);
		_relativeLayout_01.addView(_imageButton_01, _imageButton_01_01);

		TextView _textView_01 = new TextView(context, null);

		_textView_01.setTextColor(-1);
		_textView_01.setText("收银台-示例支付");
		_textView_01.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

		RelativeLayout.LayoutParams _textView_01_01 = new RelativeLayout.LayoutParams(-2, -2);

		_textView_01_01.addRule(RelativeLayout.CENTER_IN_PARENT);
		_relativeLayout_01.addView(_textView_01, _textView_01_01);
		linearLayout.addView(_relativeLayout_01,
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));

		LinearLayout _linearLayout_03 = new LinearLayout(context, null);

		_linearLayout_03.setOrientation(LinearLayout.HORIZONTAL);
		// The strip is padded above and below with the shared dimension, which sets its height
		// around the wrap-content tabs.
		_linearLayout_03.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

		// Given zero width and weight 1 below, each of the two tabs gets half of the strip;
		// gravity CENTER centres its fixed 80 dp column in that half.
		LinearLayout _linearLayout_04 = new LinearLayout(context, null);

		_linearLayout_04.setGravity(Gravity.CENTER);
		_linearLayout_04.setId(2131361924);

		LinearLayout _linearLayout_05 = new LinearLayout(context, null);

		_linearLayout_05.setGravity(Gravity.CENTER);
		_linearLayout_05.setOrientation(LinearLayout.VERTICAL);

		TextView _textView_02 = new TextView(context, null);

		_textView_02.setId(2131361925);
		_textView_02.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		_textView_02.setText("储蓄卡");
		_textView_02.setTextSize(ResLoader.getDim(15.0f, "sp"));
		_linearLayout_05.addView(_textView_02, new LinearLayout.LayoutParams(-2, -2));

		View _view_01 = new View(context, null);

		// INVISIBLE rather than GONE keeps the 3 dp line and its 10 dp top margin reserved, so
		// showing the underline does not change the tab's height.
		_view_01.setVisibility(View.INVISIBLE);
		_view_01.setId(2131361926);
		_view_01.setBackgroundColor(ResLoader.getColor(R.string.UMAppUpdate));

		// Width -1 makes the underline as wide as the 80 dp column around it.
		LinearLayout.LayoutParams _view_01_01 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(3.0f, "dp"));

		_view_01_01.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(10.0f, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_linearLayout_05.addView(_view_01, _view_01_01);
		// The column is 80 dp wide and as tall as the tab, and its own CENTER gravity keeps the
		// label and underline in the middle.
		_linearLayout_04.addView(_linearLayout_05,
				new LinearLayout.LayoutParams(ResLoader.getDim(80.0f, "dp"), -1));

		LinearLayout.LayoutParams _linearLayout_04_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		_linearLayout_04_01.weight = 1.0F;
		_linearLayout_03.addView(_linearLayout_04, _linearLayout_04_01);

		LinearLayout _linearLayout_06 = new LinearLayout(context, null);

		_linearLayout_06.setGravity(Gravity.CENTER);
		_linearLayout_06.setId(2131361927);

		LinearLayout _linearLayout_07 = new LinearLayout(context, null);

		_linearLayout_07.setGravity(Gravity.CENTER);
		_linearLayout_07.setOrientation(LinearLayout.VERTICAL);

		TextView _textView_03 = new TextView(context, null);

		_textView_03.setId(2131361928);
		_textView_03.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		_textView_03.setText("信用卡");
		_textView_03.setTextSize(ResLoader.getDim(15.0f, "sp"));
		_linearLayout_07.addView(_textView_03, new LinearLayout.LayoutParams(-2, -2));

		View _view_02 = new View(context, null);

		// The credit tab repeats the debit tab's structure with its own ids, so the two can be
		// toggled independently.
		_view_02.setVisibility(View.INVISIBLE);
		_view_02.setId(2131361929);
		_view_02.setBackgroundColor(ResLoader.getColor(R.string.UMAppUpdate));

		LinearLayout.LayoutParams _view_02_01 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(3.0f, "dp"));

		_view_02_01.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(10.0f, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_linearLayout_07.addView(_view_02, _view_02_01);
		_linearLayout_06.addView(_linearLayout_07,
				new LinearLayout.LayoutParams(ResLoader.getDim(80.0f, "dp"), -1));

		LinearLayout.LayoutParams _linearLayout_06_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		_linearLayout_06_01.weight = 1.0F;
		_linearLayout_03.addView(_linearLayout_06, _linearLayout_06_01);
		linearLayout.addView(_linearLayout_03, new LinearLayout.LayoutParams(-1, -2));

		View _view_03 = new View(context, null);

		_view_03.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

		LinearLayout.LayoutParams _view_03_01 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp"));

		_view_03_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		// A 1 dp divider, inset on both sides, separates the tabs from the list.
		linearLayout.addView(_view_03, _view_03_01);

		ListView _listView_01 = new ListView(context, null);

		_listView_01.setId(2131361816);
		// With MATCH_PARENT height the list takes all the height left below the divider, so the
		// empty text added after it gets space only while the list is GONE.
		linearLayout.addView(_listView_01, new LinearLayout.LayoutParams(-1, -1));

		TextView _textView_04 = new TextView(context, null);

		_textView_04.setGravity(Gravity.CENTER);
		// Starts GONE, so it takes no room until it is made visible.
		_textView_04.setVisibility(View.GONE);
		_textView_04.setId(2131361930);
		_textView_04.setTextColor(-2030043136);
		_textView_04.setText("暂无数据");
		_textView_04.setTextSize(ResLoader.getDim(24.0f, "sp"));

		LinearLayout.LayoutParams _textView_04_01 = new LinearLayout.LayoutParams(-2, -1);

		// The text is only as wide as its content, so gravity CENTER on its layout params centres
		// it horizontally, and its own CENTER gravity centres the text within its height.
		_textView_04_01.gravity = Gravity.CENTER;
		linearLayout.addView(_textView_04, _textView_04_01);

		LinearLayout.LayoutParams _linearLayout_01_01 = new LinearLayout.LayoutParams(-1, -1);

		return linearLayout;
	}
}
