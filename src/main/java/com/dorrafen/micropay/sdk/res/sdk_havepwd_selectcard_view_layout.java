/*
 * Builds the pay-with-saved-card screen entirely in code. The screen is a vertical column with a
 * title bar, an order and price summary with a hidden exchange-rate row, a section label, the
 * selected card row, a link to use another card, a next button, a login prompt and a footer.
 * createView only assembles and returns the view tree. It fills in no order or card data and
 * attaches no listeners, so callers find the views through the ids set here (such as Price,
 * Goods_Number, bank_name and next_btn) and populate or wire them. Every size and color comes from
 * ResLoader, looked up either by an R id or by a number with the "dp" unit.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields, so one instance can build any number of independent screens, and each call
 * returns a new tree.
 */
public class sdk_havepwd_selectcard_view_layout {
	/**
	 * Returns the outer vertical LinearLayout, which holds two children: the content column, sized
	 * to its content, and the footer text, which takes the height left below it. The given context
	 * is passed to every child view it creates.
	 */
	public View createView(Context context) {
		LinearLayout baseLinearLayout = new LinearLayout(context, null);
		baseLinearLayout.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_minutes_ago));
		baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Groups all content rows in one column so the footer can be laid out as a single sibling
		// that fills whatever height the column leaves.
		LinearLayout baseLinearLayout2 = new LinearLayout(context, null);
		baseLinearLayout2.setOrientation(LinearLayout.VERTICAL);

		// Title bar
		RelativeLayout topRelativeLayout = new RelativeLayout(context, null);
		topRelativeLayout.setBackgroundColor(ResLoader
				.getColor(R.string.abc_action_bar_home_description));
		// Horizontal padding comes from a dimen lookup and vertical padding is zero; the summary,
		// card row, section label and link use the same left/right padding so their texts line up.
		topRelativeLayout.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		// The caller attaches the back behaviour to this button through Topbar_Back_Button; no
		// listener is set here.
		ImageButton topbackButton = new ImageButton(context, null);
		topbackButton.setId(R.id.Topbar_Back_Button);
		topbackButton.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		topbackButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams topbackButtonLayoutParams = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
				ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
		// Pins the button to the left edge and centres it vertically. The title below is centred
		// on the whole bar, not on the space beside the button.
		topbackButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topbackButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topRelativeLayout.addView(topbackButton, topbackButtonLayoutParams);
		TextView toptitleTextView = new TextView(context, null);
		toptitleTextView.setTextColor(Color.WHITE);
		toptitleTextView.setText("收银台-易极付");
		toptitleTextView.setTextSize(ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		RelativeLayout.LayoutParams toptitleTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		toptitleTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topRelativeLayout.addView(toptitleTextView, toptitleTextViewLayoutParams);
		// The title bar spans the full width, and its height is fixed by a dimen rather than
		// wrapping its content.
		baseLinearLayout2.addView(topRelativeLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));

		// Order and price
		LinearLayout allPriceLinearLayout = new LinearLayout(context, null);
		allPriceLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		allPriceLinearLayout.setId(R.id.All_Price);
		allPriceLinearLayout.setBackgroundColor(ResLoader
				.getColor(R.string.Allprice));
		allPriceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		allPriceLinearLayout.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		LinearLayout leftPriceLinearLayout = new LinearLayout(context, null);
		leftPriceLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Gets no text here; the caller fills it through PPay_driver_View. Single line with middle
		// ellipsis keeps both the start and the end of a long value visible.
		TextView goodsNumberTextView = new TextView(context, null);
		goodsNumberTextView.setId(R.id.PPay_driver_View);
		goodsNumberTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		goodsNumberTextView.setSingleLine(true);
		goodsNumberTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		goodsNumberTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		leftPriceLinearLayout.addView(goodsNumberTextView,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// A second line pairs a fixed label with orderTextView (Goods_Number), which starts empty
		// for the caller to fill.
		LinearLayout goodsNumLinearLayout = new LinearLayout(context, null);
		goodsNumLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView goodsNumberTextView2 = new TextView(context, null);
		goodsNumberTextView2.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		goodsNumberTextView2.setText("订单号:");
		goodsNumberTextView2.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		goodsNumLinearLayout.addView(goodsNumberTextView2,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView orderTextView = new TextView(context, null);
		orderTextView.setId(R.id.Goods_Number);
		orderTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		orderTextView.setSingleLine(true);
		orderTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		orderTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		goodsNumLinearLayout.addView(orderTextView,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		leftPriceLinearLayout.addView(goodsNumLinearLayout,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// Exchange rate row, hidden by default
		LinearLayout rateLinearLayout = new LinearLayout(context, null);
		rateLinearLayout.setVisibility(View.GONE);
		rateLinearLayout.setId(R.id.rate_container);
		TextView allPriceTextView = new TextView(context, null);
		allPriceTextView.setId(R.id.allprice_money);
		allPriceTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		allPriceTextView.setText("$0.00");
		allPriceTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		rateLinearLayout.addView(allPriceTextView,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView ratePriceRateTextView = new TextView(context, null);
		ratePriceRateTextView.setId(R.id.Rate_rate);
		ratePriceRateTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		ratePriceRateTextView.setText("汇率：");
		ratePriceRateTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		LinearLayout.LayoutParams ratePriceRateTextViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A left margin on the rate label separates it from the amount shown before it in the same
		// row.
		ratePriceRateTextViewLayoutParams.setMargins(
				ResLoader.getDim(R.dimen.abc_action_button_min_height_material),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		rateLinearLayout.addView(ratePriceRateTextView,
				ratePriceRateTextViewLayoutParams);
		TextView ratePriceTextView = new TextView(context, null);
		ratePriceTextView.setId(R.id.Rate_priceCNY);
		ratePriceTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		ratePriceTextView.setText("");
		ratePriceTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		rateLinearLayout.addView(ratePriceTextView,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		leftPriceLinearLayout.addView(rateLinearLayout,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// A zero width plus weight lets LinearLayout hand out the row width purely by the 3:2
		// weights, whatever the text widths are.
		LinearLayout.LayoutParams leftPriceLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0, "dp"),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		leftPriceLinearLayoutLayoutParams.weight = 3;
		allPriceLinearLayout.addView(leftPriceLinearLayout,
				leftPriceLinearLayoutLayoutParams);
		// A RelativeLayout cell lets the price sit against the right edge of its share of the row,
		// centred vertically, whatever the length of the text.
		RelativeLayout rightPriceRelativeLayout = new RelativeLayout(context, null);
		TextView priceTextView = new TextView(context, null);
		priceTextView.setId(R.id.Price);
		priceTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		priceTextView.setText("￥0.00");
		priceTextView.setTextSize(ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		RelativeLayout.LayoutParams priceTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightPriceRelativeLayout.addView(priceTextView,
				priceTextViewLayoutParams);
		LinearLayout.LayoutParams rightPriceLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0, "dp"),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rightPriceLinearLayoutLayoutParams.weight = 2;
		allPriceLinearLayout.addView(rightPriceRelativeLayout,
				rightPriceLinearLayoutLayoutParams);
		// The summary row height is fixed by a dimen, so the two stacked text lines on the left
		// must fit within it.
		baseLinearLayout2.addView(allPriceLinearLayout,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.dimen.abc_action_bar_content_inset_material)));
		// A 1dp full-width divider; the same divider is repeated below the section label and below
		// the card row.
		View firstSplitView = new View(context, null);
		firstSplitView.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_seconds_ago));
		baseLinearLayout2.addView(firstSplitView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
		// The section label gets equal top and bottom margins from one dimen, to set it apart from
		// the dividers around it.
		TextView choseHuiyinTextView = new TextView(context, null);
		choseHuiyinTextView.setTextColor(ResLoader
				.getColor(R.string.abc_activity_chooser_view_see_all));
		choseHuiyinTextView.setText("选择支付的银行卡");
		choseHuiyinTextView.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		choseHuiyinTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		LinearLayout.LayoutParams choseHuiyinTextViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		choseHuiyinTextViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_dialog_min_width_major),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_dialog_min_width_major));
		baseLinearLayout2.addView(choseHuiyinTextView,
				choseHuiyinTextViewLayoutParams);
		View secondSplitView = new View(context, null);
		secondSplitView.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_seconds_ago));
		baseLinearLayout2.addView(secondSplitView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

		// Selected bank card row
		LinearLayout htmlLinearLayout = new LinearLayout(context, null);
		htmlLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		htmlLinearLayout.setBackgroundColor(ResLoader
				.getColor(R.string.abc_shareactionprovider_share_with_application));
		htmlLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		htmlLinearLayout.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		TextView bankNumberInputTextView = new TextView(context, null);
		bankNumberInputTextView.setText("卡类型");
		bankNumberInputTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		LinearLayout.LayoutParams bankNumberInputLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0, "dp"),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bankNumberInputLinearLayoutLayoutParams.weight = 2;
		htmlLinearLayout.addView(bankNumberInputTextView,
				bankNumberInputLinearLayoutLayoutParams);
		// The card info cell (Link_driver2) shows the bank name at its left with a margin, the
		// first part of the number to the right of the name, and the last part pinned to the
		// cell's right edge. All three start empty.
		RelativeLayout bankNameLinearLayout = new RelativeLayout(context, null);
		bankNameLinearLayout.setId(R.id.Link_driver2);
		TextView bankTextView = new TextView(context, null);
		bankTextView.setId(R.id.bank_name);
		bankTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams bankTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bankTextViewLayoutParams.setMargins(
				ResLoader.getDim(R.dimen.abc_action_button_min_height_material),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		bankNameLinearLayout.addView(bankTextView, bankTextViewLayoutParams);
		TextView bankNumberHeadTextView = new TextView(context, null);
		bankNumberHeadTextView.setId(R.id.bank_cardnumber_top);
		bankNumberHeadTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams bankNumberHeadTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RIGHT_OF refers to bank_name, which is set on bankTextView above. If that id changes,
		// this rule no longer finds its anchor, and the text falls back to the cell's left edge on
		// top of the name.
		bankNumberHeadTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				R.id.bank_name);
		bankNumberHeadTextViewLayoutParams.setMargins(
				ResLoader.getDim(8.5, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		bankNameLinearLayout.addView(bankNumberHeadTextView,
				bankNumberHeadTextViewLayoutParams);
		TextView bankNumberFootTextView = new TextView(context, null);
		bankNumberFootTextView.setId(R.id.bank_cardnumber_foot);
		bankNumberFootTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		RelativeLayout.LayoutParams bankNumberFootTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bankNumberFootTextViewLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bankNameLinearLayout.addView(bankNumberFootTextView,
				bankNumberFootTextViewLayoutParams);
		LinearLayout.LayoutParams bankcardLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0, "dp"),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bankcardLinearLayoutLayoutParams.weight = 9;
		htmlLinearLayout.addView(bankNameLinearLayout,
				bankcardLinearLayoutLayoutParams);
		baseLinearLayout2.addView(htmlLinearLayout,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
		// The bottom margin of this divider, plus the link's own top margin, sets the gap above
		// the other-card link.
		View thirdSplitView = new View(context, null);
		thirdSplitView.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_seconds_ago));
		LinearLayout.LayoutParams thirdSplitViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
		thirdSplitViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.snackbar_action_inline_max_width));
		baseLinearLayout2.addView(thirdSplitView, thirdSplitViewLayoutParams);
		// This view is marked clickable, but no listener is set. The caller wires the action
		// through TextView_OtherCard.
		TextView otherBankTextView = new TextView(context, null);
		otherBankTextView.setId(R.id.TextView_OtherCard);
		otherBankTextView.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		otherBankTextView.setText("使用其它银行卡>>");
		otherBankTextView.setClickable(true);
		otherBankTextView.setPadding(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		otherBankTextView.setTextSize(ResLoader
				.getDim(R.dimen.navigation_padding_top_default));
		LinearLayout.LayoutParams otherBankTextViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		otherBankTextViewLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_dialog_min_width_major),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.abc_dialog_min_width_minor));
		baseLinearLayout2.addView(otherBankTextView,
				otherBankTextViewLayoutParams);
		// The next button spans the width minus equal side margins. Its height is fixed by a
		// dimen, and its top margin uses the same dimen as the link's bottom margin above.
		Button nextButton = new Button(context, null);
		nextButton.setId(R.id.next_btn);
		nextButton.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_pull_down_to_refresh));
		nextButton.setTextColor(ResLoader
				.getColor(R.string.abc_shareactionprovider_share_with_application));
		nextButton.setText("下一步");
		nextButton.setTextSize(ResLoader
				.getDim(R.dimen.buttontoast_x_padding));
		LinearLayout.LayoutParams nextButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
		nextButtonLayoutParams.setMargins(
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.abc_dialog_min_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0.0, "dp"));
		baseLinearLayout2.addView(nextButton, nextButtonLayoutParams);

		// The login prompt is centred by layout gravity, because its width wraps its content.
		// Unlike the other texts, it sets no text size, so it keeps the TextView default.
		TextView tv_login = new TextView(context, null);
		tv_login.setId(R.id.tv_login);
		tv_login.setTextColor(ResLoader
				.getColor(R.string.abc_action_menu_overflow_description));
		tv_login.setText("使用易极付账户进行登录");
		LinearLayout.LayoutParams bankcardRegistLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bankcardRegistLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		bankcardRegistLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(24.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"));
		baseLinearLayout2.addView(tv_login, bankcardRegistLayoutParams);
		// Wrapping the content column's height leaves all remaining vertical space in the root for
		// the footer added next.
		baseLinearLayout.addView(baseLinearLayout2, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Footer text pinned to the bottom of the remaining space
		TextView footerTextView = new TextView(context, null);
		footerTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		footerTextView.setTextColor(ResLoader
				.getColor(R.string.UMBreak_Network));
		// The text is whatever ResLoader.getString returns for this id.
		footerTextView.setText(ResLoader
				.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
		footerTextView.setTextSize(ResLoader
				.getDim(R.dimen.activity_horizontal_margin));
		LinearLayout.LayoutParams thirdLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		thirdLinearLayoutLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(0.0, "dp"),
				ResLoader.getDim(R.dimen.snackbar_min_width));
		baseLinearLayout.addView(footerTextView, thirdLinearLayoutLayoutParams);
		new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Returns the root without attaching it to a parent; the caller installs it as the screen
		// content.
		return baseLinearLayout;
	}
}
