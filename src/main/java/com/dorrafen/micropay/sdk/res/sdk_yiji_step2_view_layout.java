/*
 * Builds, in code, the view tree for a payment form step in which the user sees card-type details,
 * may fill in credit-card expiry and CVN2 fields, enters a phone number and a verification code,
 * and confirms. createView returns a vertical LinearLayout holding a fixed-height title bar above
 * a ScrollView that carries the form column. Colours, dimensions, drawables and one text string
 * come from ResLoader by resource id, while the labels and hints are fixed Chinese strings. No
 * listeners or data are attached here: the variable and interactive views get R.id values so a
 * caller can find them with findViewById on the returned view and then fill, show or wire them.
 * The credit-card block starts gone and each per-field error icon starts invisible, so the caller
 * decides when they appear.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields, so each createView call builds a fresh, unattached tree and instances can be
 * created and dropped freely.
 */
public class sdk_yiji_step2_view_layout {
	/**
	 * Builds top-down: each child is configured, then added to its parent with LayoutParams of the
	 * parent's type (RelativeLayout params inside rl and w6, LinearLayout params inside the linear
	 * rows, FrameLayout params inside the ScrollView). The context is used only by the view
	 * constructors; all resources go through ResLoader.
	 */
	public View createView(Context context) {
		// Root column and the returned value; it gets no LayoutParams here, so the parent it is
		// attached to decides its size.
		LinearLayout w = new LinearLayout(context,null);
		w.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
		w.setOrientation(android.widget.LinearLayout.VERTICAL);
		LinearLayout w1 = new LinearLayout(context,null);
		// Gives the title bar container an id so callers can find the whole bar through the
		// returned view.
		w1.setId(R.id.compac);
		w1.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		w1.setOrientation(android.widget.LinearLayout.VERTICAL);
		// A RelativeLayout lets the image button pin to the left edge while the title centres over
		// the full width, whatever the button's size.
		RelativeLayout rl = new RelativeLayout(context,null);
		rl.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		// Horizontal padding keeps the left-aligned button off the bar's edge; the vertical
		// padding calls pass zero dp.
		rl.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		ImageButton ib = new ImageButton(context,null);
		ib.setId(R.id.light);
		// setBackgroundDrawable is the older, deprecated name of setBackground; the EditTexts
		// below use it the same way.
		ib.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams ibparam = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
		// ALIGN_PARENT_LEFT with CENTER_VERTICAL pins the button inside rl's left padding and
		// centres it in the bar's height.
		ibparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ibparam.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(ib,ibparam);
		TextView tv = new TextView(context,null);
		tv.setTextColor(Color.WHITE);
		// The title is hard-coded, so changing it means editing this call rather than a resource.
		tv.setText("收银台-易极付");
		tv.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
		RelativeLayout.LayoutParams tvparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(tv,tvparam);
		// rl and its wrapper w1 take the same height resource, so the bar fills w1 exactly;
		// changing one without the other leaves a gap or clips the bar.
		LinearLayout.LayoutParams rlparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
		w1.addView(rl,rlparam);
		android.widget.LinearLayout.LayoutParams w1param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
		w.addView(w1,w1param);
		// Everything under the title bar scrolls as one column, w4, while the bar stays put; a
		// ScrollView takes only one direct child, which is why every row goes through w4.
		ScrollView sv = new ScrollView(context, null);
		LinearLayout w4 = new LinearLayout(context, null);
		w4.setOrientation(android.widget.LinearLayout.VERTICAL);
		
		// Card-type row: a wrap-content label on the left, then w6 filling the remaining width.
		LinearLayout w5 = new LinearLayout(context, null);
		w5.setGravity(Gravity.CENTER_VERTICAL);
		w5.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		w5.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		TextView tv3 = new TextView(context, null);
		tv3.setGravity(Gravity.CENTER_VERTICAL);
		tv3.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv3.setText("卡类型      ");
		tv3.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		tv3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv3param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		w5.addView(tv3,tv3param);
		// w6 chains three empty text views left to right; tv4 has no position rule so it sits
		// top-left, tv5 follows tv4 and tv6 follows tv5. The caller fills them through their ids.
		RelativeLayout w6 = new RelativeLayout(context, null);
		TextView tv4 = new TextView(context, null);
		tv4.setId(R.id.timer);
		tv4.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		tv4.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams tv4param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv4param.setMargins(ResLoader.getDim(R.dimen.abc_action_button_min_height_material), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		w6.addView(tv4,tv4param);
		TextView tv5 = new TextView(context, null);
		tv5.setId(R.id.time_list);
		tv5.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		// Only the middle view is single-line with an end ellipsis, so a long value there is cut
		// short instead of wrapping and growing the row.
		tv5.setSingleLine(true);
		tv5.setEllipsize(TextUtils.TruncateAt.END);
		tv5.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams tv5param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv5param.setMargins(ResLoader.getDim(R.dimen.abc_action_button_min_height_material), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		// RIGHT_OF must name a sibling in the same RelativeLayout; if tv4's id changes without
		// this rule, tv5 loses its anchor, falls back to the top-left and overlaps tv4.
		tv5param.addRule(RelativeLayout.RIGHT_OF, R.id.timer);
		w6.addView(tv5,tv5param);
		TextView tv6 = new TextView(context, null);
		tv6.setId(R.id.pay_learn);
		tv6.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		tv6.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams tv6param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv6param.setMargins(ResLoader.getDim(R.dimen.abc_action_button_min_height_material), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		// Same rule as above, anchored to tv5's id; tv6 moves if tv5's id changes.
		tv6param.addRule(RelativeLayout.RIGHT_OF, R.id.time_list);
		w6.addView(tv6,tv6param);
		// Zero width plus a weight lets w6 take the space left after the label; as the only
		// weighted child it gets all of it, whatever the weight value.
		android.widget.LinearLayout.LayoutParams w6param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.WRAP_CONTENT);
		w6param.weight = 10;
		w5.addView(w6,w6param);
		// Fixed row height from a dimen; the top and bottom margins set this row apart from the
		// title bar and from the block below.
		android.widget.LinearLayout.LayoutParams w5param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		w5param.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
		w4.addView(w5,w5param);
		
		
		
		
		LinearLayout w9 = new LinearLayout(context, null);
		// 8 is View.GONE: the credit-card block takes no space until the caller shows it by id,
		// and the rows below move up into its place meanwhile.
		w9.setVisibility(8);
		w9.setId(R.id.credit_card_hint);
		w9.setOrientation(android.widget.LinearLayout.VERTICAL);

		
		TextView tv7 = new TextView(context, null);
		tv7.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv7.setText("信用卡信息补全");
		tv7.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(8f, "dp"));
		android.widget.LinearLayout.LayoutParams tv7param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		w9.addView(tv7, tv7param);
		
		// Expiry row: label, weighted input and an error icon share the width; the row has its own
		// id so it can be found separately from w9.
		LinearLayout w10 = new LinearLayout(context, null);
		w10.setId(R.id.time_hint);
		w10.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		w10.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		TextView tv8 = new TextView(context, null);
		tv8.setGravity(Gravity.CENTER_VERTICAL);
		tv8.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv8.setText("有效期    ");
		tv8.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		tv8.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv8param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		w10.addView(tv8, tv8param);
		// The hint tells the user to type the expiry without the slash, e.g. 03/13 is entered as
		// 0313.
		EditText et = new EditText(context,null);
        et.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
		et.setId(R.id.edit_date);
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Dropping the EditText's default background removes its underline, so the row's solid
		// background shows through like the other rows.
		et.setBackgroundDrawable(null);
		et.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		et.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		et.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		et.setHint("有效期，如03/13就输入0313");
		// Weights 10 and 1: after the label, the input gets 10/11 of the leftover width and the
		// icon 1/11; e.g. 330 px leftover gives 300 px and 30 px.
		android.widget.LinearLayout.LayoutParams v11param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.WRAP_CONTENT);
		v11param.weight = 10;
		w10.addView(et, v11param);
		ImageView v11 = new ImageView(context, null);
		// 4 is View.INVISIBLE: the icon is hidden but still measured, so showing it later does not
		// change the input's width, which View.GONE would.
		v11.setVisibility(4);
		v11.setId(R.id.wrong_date);
		v11.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		v11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		android.widget.LinearLayout.LayoutParams vtimeparam = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.MATCH_PARENT);
		vtimeparam.weight = 1;
		w10.addView(v11, vtimeparam);
		android.widget.LinearLayout.LayoutParams w10param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		w9.addView(w10, w10param);
		
		// A full-width view 1 dp high serves as a divider between the expiry and CVN2 rows, inset
		// by the same horizontal margin on both sides.
		View v12 = new View(context, null);
		v12.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
		android.widget.LinearLayout.LayoutParams v12param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
		v12param.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		w9.addView(v12, v12param);
		
		// Wraps the CVN2 row in its own container with an id, so it can be found and toggled apart
		// from the expiry row even though both sit inside w9.
		LinearLayout w13 = new LinearLayout(context, null);
		w13.setId(R.id.cvn2_hint);
		w13.setOrientation(android.widget.LinearLayout.VERTICAL);

		
		LinearLayout w14 = new LinearLayout(context, null);
		w14.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		w14.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		TextView tv9 = new TextView(context, null);
		tv9.setGravity(Gravity.CENTER_VERTICAL);
		tv9.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv9.setText("CVN2      ");
		tv9.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		tv9.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv9param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		w14.addView(tv9, tv9param);
		// CVN2 input: number input type, with a hint asking for the three or four digits on the
		// back of the card.
		EditText et1 = new EditText(context,null);
		et1.setId(R.id.cvn_code);
		et1.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et1.setInputType(InputType.TYPE_CLASS_NUMBER);
		et1.setBackgroundDrawable(null);
		et1.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));;
		et1.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		et1.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		et1.setHint("银行卡背面末三位或四位数字");
		// Same 10:1 split as the expiry row, so the inputs and their error icons line up
		// vertically.
		android.widget.LinearLayout.LayoutParams et1param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.WRAP_CONTENT);
		et1param.weight = 10;
		w14.addView(et1, et1param);
		ImageView v13 = new ImageView(context, null);
		v13.setVisibility(4);
		v13.setId(R.id.wrong_cvn2);
		v13.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		v13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		android.widget.LinearLayout.LayoutParams v13param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.MATCH_PARENT);
		v13param.weight = 1;
		w14.addView(v13, v13param);
		android.widget.LinearLayout.LayoutParams w14param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		w13.addView(w14, w14param);
		// w13 and w9 wrap their content, so their heights come from the fixed-height rows inside;
		// while w9 is gone, none of those rows add height.
		android.widget.LinearLayout.LayoutParams w13param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		w9.addView(w13, w13param);
		android.widget.LinearLayout.LayoutParams w9param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		w4.addView(w9, w9param);
		
		
		
		
		
		
		
		
		// Phone row, always visible; it is added after w9, so when the credit-card block is shown
		// it appears above this row.
		LinearLayout w7 = new LinearLayout(context, null);
		w7.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		w7.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		TextView tv13 = new TextView(context, null);
		tv13.setGravity(Gravity.CENTER_VERTICAL);
		tv13.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv13.setText("手机号    ");
		tv13.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		tv13.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv13param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		w7.addView(tv13, tv13param);
		EditText et3 = new EditText(context,null);
        // The digits listener restricts typed characters to 0 through 9; the hint asks for the
        // phone number registered with the bank.
        et3.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		et3.setId(R.id.phone_number);
		et3.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et3.setInputType(InputType.TYPE_CLASS_NUMBER);
		et3.setBackgroundDrawable(null);
		et3.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));;
		et3.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		et3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		et3.setHint("银行预留手机号");
		android.widget.LinearLayout.LayoutParams et3param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.WRAP_CONTENT);
		et3param.weight = 10;
		w7.addView(et3, et3param);
		ImageView v15 = new ImageView(context, null);
		v15.setVisibility(4);
		v15.setId(R.id.wrong_number);
		v15.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		v15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		android.widget.LinearLayout.LayoutParams v15param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), RelativeLayout.LayoutParams.MATCH_PARENT);
		v15param.weight = 1;
		w7.addView(v15, v15param);

		android.widget.LinearLayout.LayoutParams w7param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		// Top margin only, separating the phone row from what is above it; no bottom margin
		// because the divider v10 follows directly.
		w7param.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		w4.addView(w7, w7param);
		
		// Divider between the phone and code rows, same height, colour and inset as v12.
		View v10 = new View(context, null);
		v10.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
		android.widget.LinearLayout.LayoutParams vparam = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
		vparam.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		w4.addView(v10, vparam);
		
		// Code row: label, then ll holding the code input and the request control in a fixed
		// ratio.
		LinearLayout w8 = new LinearLayout(context, null);
		w8.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		w8.setOrientation(android.widget.LinearLayout.HORIZONTAL);
		TextView tv10 = new TextView(context, null);
		tv10.setGravity(Gravity.CENTER_VERTICAL);
		tv10.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		tv10.setText("验证码    ");
		tv10.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		tv10.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv10param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		w8.addView(tv10, tv10param);
		LinearLayout ll = new LinearLayout(context, null);
		ll.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		EditText et2 = new EditText(context,null);
        et2.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		et2.setId(R.id.v_code);
		et2.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et2.setInputType(InputType.TYPE_CLASS_NUMBER);
		et2.setBackgroundDrawable(null);
		et2.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));;
		et2.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		et2.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		et2.setHint("请输入验证码");
		android.widget.LinearLayout.LayoutParams et2param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weights 6 and 4 split ll's width 60/40; e.g. ll 200 px wide gives the input 120 px and
		// the request control 80 px.
		et2param.weight = 6;
		ll.addView(et2, et2param);
		TextView tv11 = new TextView(context, null);
		tv11.setGravity(Gravity.CENTER);
		// The request control is a TextView found by id; any View accepts a click listener, so the
		// caller can wire it like a button.
		tv11.setId(R.id.bt_vcode);
		tv11.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
		tv11.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		tv11.setText("获取验证码");
		tv11.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		android.widget.LinearLayout.LayoutParams tv11param = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		tv11param.weight = 4;
		ll.addView(tv11, tv11param);
		// Zero width with weight 10 lets ll take all the row width left after the label, the same
		// way w6 does in the card-type row.
		android.widget.LinearLayout.LayoutParams llparam = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		llparam.weight = 10;
		w8.addView(ll, llparam);

		android.widget.LinearLayout.LayoutParams w8param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		w4.addView(w8, w8param);
		TextView tv12 = new TextView(context, null);
		tv12.setId(R.id.hint);
		tv12.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		// The one text fetched through ResLoader rather than hard-coded; the caller can replace it
		// through the view's id.
		tv12.setText(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
		tv12.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0f, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		// Uses a different text-size dimen from the form rows, and a top margin sets it apart from
		// the code row.
		tv12.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
		android.widget.LinearLayout.LayoutParams tv12param = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv12param.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.abc_action_bar_subtitle_top_margin_material), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		w4.addView(tv12, tv12param);
		Button bt = new Button(context,null);
		bt.setId(R.id.confirm_pay);
		// The confirm button uses the same background and text colour lookups as the request-code
		// control, so the two actions match.
		bt.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
		bt.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		bt.setText("完成");
		bt.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
		// Button height comes from a dimen, and its top margin reuses the spacing dimen used
		// between the rows above.
		android.widget.LinearLayout.LayoutParams btparam = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
		btparam.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
		w4.addView(bt, btparam);
		// ScrollView is a FrameLayout, so its child takes FrameLayout params; wrap-content height
		// lets the form grow past the viewport and scroll, and the side margins inset the whole
		// form.
		FrameLayout.LayoutParams w4param = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		w4param.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		sv.addView(w4, w4param);
		// Added after the title bar, so the root measures sv within the height left under the bar,
		// and taller content scrolls inside it.
		android.widget.LinearLayout.LayoutParams svparam = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		w.addView(sv, svparam);
		android.widget.LinearLayout.LayoutParams wparam = new android.widget.LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Returned unattached; the caller adds it to a window or parent and looks up the id-tagged
		// views from it.
		return w;
	}

}
