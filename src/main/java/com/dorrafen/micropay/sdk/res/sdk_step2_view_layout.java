/*
 * Builds a card-payment entry screen entirely in code as a view tree, with no XML inflation. The
 * layout is a fixed header bar with a back button and a title, then a scrolling area holding an
 * order summary card and a form of label and input rows. Every color and most sizes come from
 * ResLoader lookups keyed by R ids, and text sizes are applied as raw pixels. The widgets that
 * other code has to reach get ids: the order fields, the inputs, their trailing icons, the
 * verification-code trigger and the next button. Callers can find them with findViewById on the
 * returned root. The rows for expiry date and CVN2 sit in a group that starts out GONE.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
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
 * Builds the card details step view in code.
 */
public class sdk_step2_view_layout {

	/**
	 * Each call builds a fresh, detached tree and caches nothing, so two calls give two
	 * independent screens whose widgets share the same ids. Every widget is built with a null
	 * AttributeSet, so no XML attributes apply and each class keeps its default style from the
	 * context's theme. The root gets no layout params here, so whoever attaches it supplies them.
	 */
	public View createView(Context context) {
		// The root stacks children vertically in the order they are added. The header goes first,
		// then the scroll area, so only the content below the header scrolls.
		LinearLayout _LinearLayout0 = new LinearLayout(context, null);
		_LinearLayout0.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_pull_down));
		_LinearLayout0.setOrientation(LinearLayout.VERTICAL);
		// This wrapper carries the select_card_view id, so code that finds the header does so
		// through it. It and its inner RelativeLayout use the same dialog_fixed_height_minor
		// height, so the wrapper fits the bar exactly.
		LinearLayout _LinearLayout1 = new LinearLayout(context, null);
		_LinearLayout1.setId(R.id.select_card_view);
		_LinearLayout1.setBackgroundColor(ResLoader
				.getColor(R.string.abc_action_bar_home_description));
		_LinearLayout1.setOrientation(LinearLayout.VERTICAL);
		// A RelativeLayout lets the back button pin to the left while the title centers on the
		// full bar width, not on the space left beside the button. The padding is horizontal only
		// and keeps the button off the screen edge.
		RelativeLayout _RelativeLayout2 = new RelativeLayout(context, null);
		_RelativeLayout2.setBackgroundColor(ResLoader
				.getColor(R.string.abc_action_bar_home_description));
		_RelativeLayout2.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
						.getDim(0, "dp"));
		// The back button's size comes from two separate dimension lookups, one for width and one
		// for height. The ALIGN_PARENT_LEFT and CENTER_VERTICAL rules place it at the left and
		// center it vertically in the bar whatever the bar's height.
		ImageButton _ImageButton3 = new ImageButton(context, null);
		_ImageButton3.setId(R.id.back);
		_ImageButton3.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		_ImageButton3.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams _ImageButton3_layoutParams = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
				ResLoader
						.getDim(R.dimen.abc_action_bar_default_height_material));
		_ImageButton3_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_ImageButton3_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		_RelativeLayout2.addView(_ImageButton3, _ImageButton3_layoutParams);
		TextView _TextView4 = new TextView(context, null);
		// The title is the only text here given a literal color; all other colors come from
		// ResLoader.getColor.
		_TextView4.setTextColor(Color.WHITE);
		_TextView4.setText("收银台-易极付");
		// With COMPLEX_UNIT_PX, the number returned by ResLoader.getDim is used directly as
		// pixels, with no further density or font scaling. Every setTextSize call in this method
		// follows the same rule.
		_TextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		RelativeLayout.LayoutParams _TextView4_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_TextView4_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		_RelativeLayout2.addView(_TextView4, _TextView4_layoutParams);
		// The bar's height comes from dialog_fixed_height_minor, and the outer wrapper below uses
		// that same dimension. Changing one without the other would clip the bar or leave a gap
		// under it.
		_LinearLayout1
				.addView(
						_RelativeLayout2,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								ResLoader
										.getDim(R.dimen.dialog_fixed_height_minor)));

		_LinearLayout0
				.addView(
						_LinearLayout1,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								ResLoader
										.getDim(R.dimen.dialog_fixed_height_minor)));

		// A ScrollView takes a single direct child, so all scrollable content goes into
		// _LinearLayout6, which stacks the order card above the form.
		ScrollView _ScrollView5 = new ScrollView(context, null);
		LinearLayout _LinearLayout6 = new LinearLayout(context, null);
		_LinearLayout6.setOrientation(LinearLayout.VERTICAL);

		// This is the order summary card, with id order_info. It uses dialog_fixed_width_minor
		// both as padding inside and as a margin outside on all four sides, so its text sits twice
		// that distance from the scroll edges. For example, a 12 px value puts the text 24 px in.
		LinearLayout _LinearLayout7 = new LinearLayout(context, null);
		_LinearLayout7.setId(R.id.order_info);
		_LinearLayout7
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout7.setOrientation(LinearLayout.VERTICAL);
		_LinearLayout7.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
						.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
						.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
						.getDim(R.dimen.dialog_fixed_width_minor));
		TextView _TextView8 = new TextView(context, null);
		_TextView8
				.setTextColor(ResLoader
						.getColor(R.string.abc_action_menu_overflow_description));
		_TextView8.setText("订单信息");
		_LinearLayout7.addView(_TextView8, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// This is a 1dp full-width rule with 8dp above and below, separating the card heading from
		// the order number. The same shape appears again after the description.
		View _View9 = new View(context, null);
		_View9.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View9_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View9_layoutParams.setMargins(ResLoader.getDim(0, "dp"), ResLoader
				.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				8, "dp"));
		_LinearLayout7.addView(_View9, _View9_layoutParams);
		// A LinearLayout's default orientation is horizontal, so the label and the order number
		// sit side by side on one line.
		LinearLayout _LinearLayout10 = new LinearLayout(context, null);
		TextView _TextView11 = new TextView(context, null);
		_TextView11.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView11.setText("订单编号:  ");
		_LinearLayout10.addView(_TextView11, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// This view has the orderid id, and its text stays at this initial value until something
		// sets it through that id.
		TextView _TextView12 = new TextView(context, null);
		_TextView12.setId(R.id.orderid);
		_TextView12.setTextColor(ResLoader
				.getColor(R.string.UMDialog_InstallAPK));
		_TextView12.setText("12345678");
		_LinearLayout10.addView(_TextView12, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		_LinearLayout7.addView(_LinearLayout10,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// This view has the orderDesc id. With FILL_PARENT width, long text wraps inside the card
		// instead of widening it. The 8dp top margin spaces it from the order number line.
		TextView _TextView13 = new TextView(context, null);
		_TextView13.setId(R.id.orderDesc);
		_TextView13.setTextColor(ResLoader
				.getColor(R.string.UMDialog_InstallAPK));
		_TextView13.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");
		LinearLayout.LayoutParams _TextView13_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_TextView13_layoutParams.setMargins(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_LinearLayout7.addView(_TextView13, _TextView13_layoutParams);
		View _View14 = new View(context, null);
		_View14.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View14_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View14_layoutParams.setMargins(ResLoader.getDim(0, "dp"), ResLoader
				.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				8, "dp"));
		_LinearLayout7.addView(_View14, _View14_layoutParams);
		// Gravity.RIGHT on a full-width row pushes both the label and the amount against the right
		// edge of the card.
		LinearLayout _LinearLayout15 = new LinearLayout(context, null);
		_LinearLayout15.setGravity(Gravity.RIGHT);
		TextView _TextView16 = new TextView(context, null);
		_TextView16.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView16.setText("实付金额:  ");
		_LinearLayout15.addView(_TextView16, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The amount has the orderAmount id. It uses the buttontoast_x_padding text size, the same
		// as the title and the next button, so it stands out from the smaller labels.
		TextView _TextView17 = new TextView(context, null);
		_TextView17.setId(R.id.orderAmount);
		_TextView17.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		_TextView17.setText("￥1000.00");
		_TextView17.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		_LinearLayout15.addView(_TextView17, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		_LinearLayout7.addView(_LinearLayout15,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// These margins go around the whole card inside the scroll column. The padding set earlier
		// is on the inside, so the two add together as described above.
		LinearLayout.LayoutParams _LinearLayout7_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_LinearLayout7_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor));
		_LinearLayout6.addView(_LinearLayout7, _LinearLayout7_layoutParams);

		// This column holds the form. Its children are added in order: the card type row, the
		// hidden card-detail group, the name row, a divider, the ID number row, the phone row, a
		// divider, the verification row and the next button.
		LinearLayout _LinearLayout18 = new LinearLayout(context, null);
		_LinearLayout18.setOrientation(LinearLayout.VERTICAL);
		// In the card type row, the label wraps its text. The RelativeLayout has width 0 and
		// weight 9, and as the only weighted child it takes all the remaining width no matter what
		// the weight value is.
		LinearLayout _LinearLayout19 = new LinearLayout(context, null);
		_LinearLayout19.setGravity(Gravity.CENTER_VERTICAL);
		_LinearLayout19
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout19.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView20 = new TextView(context, null);
		_TextView20.setGravity(Gravity.CENTER_VERTICAL);
		_TextView20.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView20.setText("卡类型        ");
		_TextView20.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		// Every form label and input uses the navigation_padding_top_default pixel size, so
		// changing that one dimension rescales the whole form's text.
		_TextView20.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout19.addView(_TextView20, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Three text views are chained left to right: card_type_sub, then card_type_sub2 RIGHT_OF
		// it, then card_type_last4 RIGHT_OF that. Each gap is the left margin from
		// abc_action_button_min_height_material.
		RelativeLayout _RelativeLayout21 = new RelativeLayout(context, null);
		TextView _TextView22 = new TextView(context, null);
		_TextView22.setId(R.id.card_type_sub);
		_TextView22.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams _TextView22_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_RelativeLayout21.addView(_TextView22, _TextView22_layoutParams);
		TextView _TextView23 = new TextView(context, null);
		_TextView23.setId(R.id.card_type_sub2);
		_TextView23.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams _TextView23_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The RIGHT_OF rule points at the id set on _TextView22. If that id changes and the rule
		// is not updated, the rule finds no anchor and this view falls back to the left edge,
		// overlapping the first one.
		_TextView23_layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.card_type_sub);
		_TextView23_layoutParams.setMargins(ResLoader.getDim(
				R.dimen.abc_action_button_min_height_material), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_RelativeLayout21.addView(_TextView23, _TextView23_layoutParams);
		TextView _TextView24 = new TextView(context, null);
		_TextView24.setId(R.id.card_type_last4);
		// Because of setSingleLine and end ellipsis, text that would overrun the weighted area is
		// cut with an ellipsis instead of wrapping. This keeps the fixed-height row from
		// overflowing.
		_TextView24.setSingleLine(true);
		_TextView24.setEllipsize(TextUtils.TruncateAt.END);
		_TextView24.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams _TextView24_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_TextView24_layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.card_type_sub2);
		_TextView24_layoutParams.setMargins(ResLoader.getDim(
				R.dimen.abc_action_button_min_height_material), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_RelativeLayout21.addView(_TextView24, _TextView24_layoutParams);
		// A width of 0 with a weight is the standard LinearLayout pattern. The child's width comes
		// only from the space left after the unweighted label is measured.
		LinearLayout.LayoutParams _RelativeLayout21_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_RelativeLayout21_layoutParams.weight = 9;
		_LinearLayout19.addView(_RelativeLayout21,
				_RelativeLayout21_layoutParams);
		// Every input row's height comes from abc_action_bar_stacked_tab_max_width except the ID
		// number row, which uses a literal 40.5dp. The margins here are horizontal only, so rows
		// in this block touch vertically.
		LinearLayout.LayoutParams _LinearLayout19_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout19_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout18.addView(_LinearLayout19,
				_LinearLayout19_layoutParams);
		// GONE, unlike INVISIBLE, takes up no space, so the form closes up until this group (id
		// ll_cardinfo) is made visible. Its children still exist and can be found by id while
		// hidden.
		LinearLayout _LinearLayout25 = new LinearLayout(context, null);
		_LinearLayout25.setVisibility(View.GONE);
		_LinearLayout25.setId(R.id.ll_cardinfo);
		_LinearLayout25.setOrientation(LinearLayout.VERTICAL);
		// Dividers inside the form are 1dp tall and inset 32dp on both sides, so they do not run
		// the full row width the way the order card's dividers do.
		View _View26 = new View(context, null);
		_View26.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View26_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View26_layoutParams.setMargins(ResLoader.getDim(32, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(32, "dp"), ResLoader.getDim(
				0, "dp"));
		_LinearLayout25.addView(_View26, _View26_layoutParams);
		// In the expiry row, the input has weight 8 and the icon weight 1, both at width 0. They
		// split the leftover width 8:1. For example, 270 px left after the label gives 240 px to
		// the input and 30 px to the icon.
		LinearLayout _LinearLayout27 = new LinearLayout(context, null);
		_LinearLayout27
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout27.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView28 = new TextView(context, null);
		_TextView28.setGravity(Gravity.CENTER_VERTICAL);
		_TextView28.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView28.setText("有效期        ");
		_TextView28.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_TextView28.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout27.addView(_TextView28, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		EditText _EditText29 = new EditText(context, null);
		_EditText29.setId(R.id.edt_expired_date);
		// IME_ACTION_NEXT shows a next key that moves focus to the following field.
		// TYPE_CLASS_NUMBER brings up a numeric keyboard. No length filter is set, so this method
		// puts no limit on how many digits are entered.
		_EditText29.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		_EditText29.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Setting a null background removes the default EditText underline and its padding, so the
		// row's own background color shows through behind the text.
		_EditText29.setBackgroundDrawable(null);
		_EditText29.setTextColor(ResLoader
				.getColor(R.string.abc_activity_chooser_view_see_all));
		_EditText29.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText29.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText29.setHint("有效期，如03/13就输入0313");
		LinearLayout.LayoutParams _EditText29_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText29_layoutParams.weight = 8;
		_LinearLayout27.addView(_EditText29, _EditText29_layoutParams);
		ImageView _ImageView30 = new ImageView(context, null);
		// INVISIBLE, not GONE, keeps the icon's 1-weight slot reserved. Showing the icon later
		// does not change the input's width.
		_ImageView30.setVisibility(View.INVISIBLE);
		_ImageView30.setId(R.id.img_expired_date_visibify);
		_ImageView30
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_ImageView30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams _ImageView30_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.FILL_PARENT);
		_ImageView30_layoutParams.weight = 1;
		_LinearLayout27.addView(_ImageView30, _ImageView30_layoutParams);
		LinearLayout.LayoutParams _LinearLayout27_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout27_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout25.addView(_LinearLayout27, _LinearLayout27_layoutParams);
		View _View31 = new View(context, null);
		_View31.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View31_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View31_layoutParams.setMargins(ResLoader.getDim(32, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(32, "dp"), ResLoader.getDim(
				0, "dp"));
		_LinearLayout25.addView(_View31, _View31_layoutParams);
		// The CVN2 row repeats the expiry row's structure: a padded label, an 8-weight numeric
		// input and a 1-weight icon that starts invisible, with ids edt_cvn2 and
		// img_cvn2_visibify.
		LinearLayout _LinearLayout32 = new LinearLayout(context, null);
		_LinearLayout32
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout32.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView33 = new TextView(context, null);
		_TextView33.setGravity(Gravity.CENTER_VERTICAL);
		_TextView33.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView33.setText("CVN2          ");
		_TextView33.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_TextView33.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout32.addView(_TextView33, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		EditText _EditText34 = new EditText(context, null);
		_EditText34.setId(R.id.edt_cvn2);
		// Focus moves on to the next field from here as well. This is another numeric field with
		// no length limit set in this method.
		_EditText34.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		_EditText34.setInputType(InputType.TYPE_CLASS_NUMBER);
		_EditText34.setBackgroundDrawable(null);
		_EditText34.setTextColor(ResLoader
				.getColor(R.string.abc_activity_chooser_view_see_all));
		_EditText34.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText34.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText34.setHint("银行卡背面末三位或四位数字");
		LinearLayout.LayoutParams _EditText34_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText34_layoutParams.weight = 8;
		_LinearLayout32.addView(_EditText34, _EditText34_layoutParams);
		ImageView _ImageView35 = new ImageView(context, null);
		_ImageView35.setVisibility(View.INVISIBLE);
		_ImageView35.setId(R.id.img_cvn2_visibify);
		_ImageView35
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_ImageView35.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams _ImageView35_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.FILL_PARENT);
		_ImageView35_layoutParams.weight = 1;
		_LinearLayout32.addView(_ImageView35, _ImageView35_layoutParams);
		LinearLayout.LayoutParams _LinearLayout32_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout32_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout25.addView(_LinearLayout32, _LinearLayout32_layoutParams);
		// The hidden group is added right after the card type row, so when it becomes visible the
		// expiry and CVN2 rows appear directly beneath the card type.
		_LinearLayout18.addView(_LinearLayout25,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// The name row has a top margin of dialog_fixed_width_minor, while the rows above have
		// none. This leaves a gap between the card section and the personal-details section.
		LinearLayout _LinearLayout36 = new LinearLayout(context, null);
		_LinearLayout36
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout36.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView37 = new TextView(context, null);
		_TextView37.setGravity(Gravity.CENTER_VERTICAL);
		_TextView37.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView37.setText("真实姓名    ");
		_TextView37.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_TextView37.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout36.addView(_TextView37, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		EditText _EditText38 = new EditText(context, null);
		_EditText38.setGravity(Gravity.CENTER_VERTICAL);
		_EditText38.setId(R.id.edt_holder_name);
		_EditText38.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// TYPE_CLASS_TEXT gives a full text keyboard, since a name is not numeric, unlike the
		// other inputs.
		_EditText38.setInputType(InputType.TYPE_CLASS_TEXT);
		_EditText38.setBackgroundDrawable(null);
		_EditText38.setTextColor(ResLoader
				.getColor(R.string.abc_activity_chooser_view_see_all));
		_EditText38.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText38.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText38.setHint("持卡人姓名");
		LinearLayout.LayoutParams _EditText38_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText38_layoutParams.weight = 8;
		_LinearLayout36.addView(_EditText38, _EditText38_layoutParams);
		ImageView _ImageView39 = new ImageView(context, null);
		_ImageView39.setVisibility(View.INVISIBLE);
		_ImageView39.setId(R.id.img_holder_name_visibify);
		_ImageView39
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_ImageView39.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams _ImageView39_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.FILL_PARENT);
		_ImageView39_layoutParams.weight = 1;
		_LinearLayout36.addView(_ImageView39, _ImageView39_layoutParams);
		LinearLayout.LayoutParams _LinearLayout36_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout36_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout18.addView(_LinearLayout36, _LinearLayout36_layoutParams);
		View _View40 = new View(context, null);
		_View40.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View40_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View40_layoutParams.setMargins(ResLoader.getDim(32, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(32, "dp"), ResLoader.getDim(
				0, "dp"));
		_LinearLayout18.addView(_View40, _View40_layoutParams);
		// No orientation is set, so this row uses LinearLayout's default horizontal layout, the
		// same as the rows that set it explicitly.
		LinearLayout _LinearLayout41 = new LinearLayout(context, null);
		_LinearLayout41
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		TextView _TextView42 = new TextView(context, null);
		_TextView42.setGravity(Gravity.CENTER_VERTICAL);
		_TextView42.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView42.setText("证件号码    ");
		// The left padding here is a literal 16dp, while the other labels use
		// dialog_fixed_width_minor, so this label lines up with the others only if that dimension
		// resolves to the same size.
		_TextView42
				.setPadding(ResLoader.getDim(16, "dp"), ResLoader
						.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader
						.getDim(0, "dp"));
		_TextView42.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout41.addView(_TextView42, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// This input sets no input type, IME action or text color, so those come from EditText's
		// defaults. Its hint color and text size match the other inputs.
		EditText _EditText43 = new EditText(context, null);
		_EditText43.setId(R.id.edt_idcard_no);
		_EditText43.setBackgroundDrawable(null);
		_EditText43.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText43.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText43.setHint("请输入本人身份证号码");
		LinearLayout.LayoutParams _EditText43_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText43_layoutParams.weight = 8;
		_LinearLayout41.addView(_EditText43, _EditText43_layoutParams);
		ImageView _ImageView44 = new ImageView(context, null);
		_ImageView44.setVisibility(View.INVISIBLE);
		_ImageView44.setId(R.id.img_idcard_no_edit_clear);
		_ImageView44
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_ImageView44.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout
				.LayoutParams _ImageView44_layoutParams = new LinearLayout.LayoutParams(
						ResLoader.getDim(0, "dp"),
						LinearLayout.LayoutParams.FILL_PARENT);
		_ImageView44_layoutParams.weight = 1;
		_LinearLayout41.addView(_ImageView44, _ImageView44_layoutParams);
		// The height is a literal 40.5dp. Because getDim is called with a fractional number, it
		// takes a floating-point size here.
		LinearLayout.LayoutParams _LinearLayout41_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(40.5, "dp"));
		_LinearLayout41_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout18.addView(_LinearLayout41, _LinearLayout41_layoutParams);
		LinearLayout _LinearLayout45 = new LinearLayout(context, null);
		_LinearLayout45
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		// The phone row has the same top margin as the name row, which separates it from the ID
		// number row above.
		_LinearLayout45.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView46 = new TextView(context, null);
		_TextView46.setGravity(Gravity.CENTER_VERTICAL);
		_TextView46.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView46.setText("手机号        ");
		_TextView46.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_TextView46.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout45.addView(_TextView46, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		EditText _EditText47 = new EditText(context, null);
		// Order matters here. setInputType is called after this line and, for TYPE_CLASS_NUMBER,
		// installs its own digits-only key listener in place of this one, so input is still
		// limited to 0-9.
		_EditText47.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		_EditText47.setId(R.id.edt_phone_no);
		// IME_ACTION_DONE shows a done key instead of next. Both the phone and verification-code
		// fields use it.
		_EditText47.setImeOptions(EditorInfo.IME_ACTION_DONE);
		_EditText47.setInputType(InputType.TYPE_CLASS_NUMBER);
		_EditText47.setBackgroundDrawable(null);
		_EditText47.setTextColor(ResLoader
				.getColor(R.string.abc_activity_chooser_view_see_all));
		_EditText47.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText47.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText47.setHint("银行预留手机号");
		LinearLayout.LayoutParams _EditText47_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText47_layoutParams.weight = 8;
		_LinearLayout45.addView(_EditText47, _EditText47_layoutParams);
		ImageView _ImageView48 = new ImageView(context, null);
		_ImageView48.setVisibility(View.INVISIBLE);
		_ImageView48.setId(R.id.img_phone_no_edit_clear);
		_ImageView48
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_ImageView48.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams _ImageView48_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.FILL_PARENT);
		_ImageView48_layoutParams.weight = 1;
		_LinearLayout45.addView(_ImageView48, _ImageView48_layoutParams);
		LinearLayout.LayoutParams _LinearLayout45_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout45_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"));
		_LinearLayout18.addView(_LinearLayout45, _LinearLayout45_layoutParams);
		View _View49 = new View(context, null);
		_View49.setBackgroundColor(ResLoader
				.getColor(R.string.abc_searchview_description_voice));
		LinearLayout.LayoutParams _View49_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(1, "dp"));
		_View49_layoutParams.setMargins(ResLoader.getDim(32, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(32, "dp"), ResLoader.getDim(
				0, "dp"));
		_LinearLayout18.addView(_View49, _View49_layoutParams);
		LinearLayout _LinearLayout50 = new LinearLayout(context, null);
		_LinearLayout50
				.setBackgroundColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_LinearLayout50.setOrientation(LinearLayout.HORIZONTAL);
		TextView _TextView51 = new TextView(context, null);
		_TextView51.setGravity(Gravity.CENTER_VERTICAL);
		_TextView51.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		_TextView51.setText("验证码        ");
		_TextView51.setPadding(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(
				0, "dp"));
		_TextView51.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_LinearLayout50.addView(_TextView51, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The verification input has weight 5 and the trigger weight 4, so they split the row 5:9
		// and 4:9 after the label. For example, 270 px left over gives 150 px to the input and 120
		// px to the trigger.
		EditText _EditText52 = new EditText(context, null);
		_EditText52.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		_EditText52.setId(R.id.edt_verifycode);
		_EditText52.setImeOptions(EditorInfo.IME_ACTION_DONE);
		_EditText52.setInputType(InputType.TYPE_CLASS_NUMBER);
		_EditText52.setBackgroundDrawable(null);
		// This input's text color comes from UMDialog_InstallAPK, the same lookup used for the
		// order values. The other inputs use abc_activity_chooser_view_see_all.
		_EditText52.setTextColor(ResLoader
				.getColor(R.string.UMDialog_InstallAPK));
		_EditText52.setHintTextColor(ResLoader
				.getColor(R.string.UMAppUpdate));
		_EditText52.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		_EditText52.setHint("请输入验证码");
		LinearLayout.LayoutParams _EditText52_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_EditText52_layoutParams.weight = 5;
		_LinearLayout50.addView(_EditText52, _EditText52_layoutParams);
		// The btn_getverifycode trigger is a centered TextView rather than a Button. Setting a
		// click listener on it makes it clickable. With FILL_PARENT height it fills the row's full
		// height.
		TextView _TextView53 = new TextView(context, null);
		_TextView53.setGravity(Gravity.CENTER);
		_TextView53.setId(R.id.btn_getverifycode);
		_TextView53.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_pull_down_to_refresh));
		_TextView53
				.setTextColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_TextView53.setText("获取验证码");
		_TextView53.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		LinearLayout.LayoutParams _TextView53_layoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"),
				LinearLayout.LayoutParams.FILL_PARENT);
		_TextView53_layoutParams.weight = 4;
		_LinearLayout50.addView(_TextView53, _TextView53_layoutParams);
		LinearLayout.LayoutParams _LinearLayout50_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResLoader
						.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		_LinearLayout50_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,
				"dp"), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,
				"dp"));
		_LinearLayout18.addView(_LinearLayout50, _LinearLayout50_layoutParams);
		// The next button (btn_next) spans the full width. Its height comes from
		// snackbar_extra_spacing_horizontal, and a flat background color replaces the default
		// button drawable.
		Button _Button54 = new Button(context, null);
		_Button54.setId(R.id.btn_next);
		_Button54.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_pull_down_to_refresh));
		_Button54
				.setTextColor(ResLoader
						.getColor(R.string.abc_shareactionprovider_share_with_application));
		_Button54.setText("下一步");
		_Button54.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		LinearLayout.LayoutParams _Button54_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ResLoader
						.getDim(R.dimen.snackbar_extra_spacing_horizontal));
		_Button54_layoutParams.setMargins(ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader
				.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,
				"dp"));
		_LinearLayout18.addView(_Button54, _Button54_layoutParams);
		// The form is added after the order card, so it sits below it in the scrolling column.
		_LinearLayout6.addView(_LinearLayout18,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// ScrollView extends FrameLayout, which is why its child takes FrameLayout.LayoutParams.
		// With WRAP_CONTENT height the column can grow taller than the viewport, which is what
		// allows scrolling.
		_ScrollView5.addView(_LinearLayout6, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// In the vertical root, a WRAP_CONTENT scroll view is capped at the height left below the
		// header. Content taller than that space scrolls while the header stays fixed.
		_LinearLayout0.addView(_ScrollView5,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams _LinearLayout0_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The caller receives the root with all children attached but the root itself unattached,
		// ready to be set as content or added to another parent.
		return _LinearLayout0;
	}
}
