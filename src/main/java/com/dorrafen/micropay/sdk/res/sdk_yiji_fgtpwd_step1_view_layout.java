/*
 * Builds in code, with no XML, the screen for the first step of a forgotten-password flow. It
 * stacks a header bar with a back image button and a centred title, a tinted line showing a text,
 * a row with a digits-only code field beside a request button, a full-width next button, and a
 * bottom-aligned text line. createView creates a fresh tree on each call and gives each child
 * explicit LayoutParams. It sets no listeners, so any behaviour has to be attached to the returned
 * views by the caller, for example by finding them through the fixed ids set here.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

	/**
	 * Holds no fields, so one instance can be reused to build any number of independent view
	 * trees.
	 */
	public class sdk_yiji_fgtpwd_step1_view_layout {

			/**
			 * Returns the outer vertical LinearLayout without attaching it to a parent; the caller
			 * decides where it goes.
			 */
			public  View createView(Context context) {

				// Root container: the header, the step-one block and the bottom text are appended
				// to it in that order, which is their top-to-bottom order on screen.
				LinearLayout linearlayout=new LinearLayout(context, null);
				linearlayout.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
				linearlayout.setOrientation(LinearLayout.VERTICAL);
				// The header's outer container and its inner RelativeLayout are both given the
				// same height resource, so the bar is exactly one row tall.
				LinearLayout linearlayout_sdk_cancel_top_view_container=new LinearLayout(context, null);
				linearlayout_sdk_cancel_top_view_container.setId(2131361813);
				linearlayout_sdk_cancel_top_view_container.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
				linearlayout_sdk_cancel_top_view_container.setOrientation(LinearLayout.VERTICAL);
				RelativeLayout relativelayout=new RelativeLayout(context, null);
				relativelayout.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
				// Horizontal padding only; the vertical values are the getDim(0.0, "dp") overload,
				// which takes a number and a unit instead of a resource id.
				relativelayout.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
				ImageButton imagebutton_sdk_fgtpwd_back=new ImageButton(context, null);
				imagebutton_sdk_fgtpwd_back.setId(2131361837);
				imagebutton_sdk_fgtpwd_back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
				imagebutton_sdk_fgtpwd_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The back button is pinned to the left and vertically centred, so the title added
				// next can be centred in the parent independently of it.
				RelativeLayout.LayoutParams relativelp_imagebutton_sdk_fgtpwd_back = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
				relativelp_imagebutton_sdk_fgtpwd_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativelp_imagebutton_sdk_fgtpwd_back.addRule(RelativeLayout.CENTER_VERTICAL);
				relativelayout.addView(imagebutton_sdk_fgtpwd_back, relativelp_imagebutton_sdk_fgtpwd_back);

				TextView textview=new TextView(context, null);
				textview.setTextColor(Color.WHITE);
				textview.setText("收银台-易极付");
				// COMPLEX_UNIT_PX makes the value from ResLoader.getDim be used as raw pixels with
				// no further scaling, so it must already be a pixel size.
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));
				RelativeLayout.LayoutParams relativelp_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relativelp_textview.addRule(RelativeLayout.CENTER_IN_PARENT);
				relativelayout.addView(textview, relativelp_textview);
				linearlayout_sdk_cancel_top_view_container.addView(relativelayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
				linearlayout.addView(linearlayout_sdk_cancel_top_view_container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
				// Step-one block: the amount line, a divider, the code row and the next button,
				// stacked vertically.
				LinearLayout linearlayout_sdk_fgtpwd_step1_container=new LinearLayout(context, null);
				linearlayout_sdk_fgtpwd_step1_container.setId(2131361938);
				linearlayout_sdk_fgtpwd_step1_container.setOrientation(LinearLayout.VERTICAL);
				// Centre gravity in both axes keeps the single text view centred within the
				// fixed-height strip it is added to.
				LinearLayout linearlayout_detailcontainer=new LinearLayout(context, null);
				linearlayout_detailcontainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				linearlayout_detailcontainer.setBackgroundColor(ResLoader.getColor(R.string.Allprice));
				linearlayout_detailcontainer.setOrientation(LinearLayout.HORIZONTAL);
				TextView textview_transaction_money=new TextView(context, null);
				textview_transaction_money.setId(2131361851);
				textview_transaction_money.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
				// The text comes from a ResLoader string lookup rather than a literal.
				textview_transaction_money.setText(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse));
				textview_transaction_money.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
				textview_transaction_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
				linearlayout_detailcontainer.addView(textview_transaction_money, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				linearlayout_sdk_fgtpwd_step1_container.addView(linearlayout_detailcontainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_action_bar_content_inset_material)));
				// A plain View with a background colour and a height of 1dp acts as a horizontal
				// divider under the amount strip.
				View view=new View(context, null);
				view.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
				linearlayout_sdk_fgtpwd_step1_container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(1.0, "dp")));
				LinearLayout linearlayout_sdk_forget_layout_1=new LinearLayout(context, null);
				linearlayout_sdk_forget_layout_1.setOrientation(LinearLayout.HORIZONTAL);
				linearlayout_sdk_forget_layout_1.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
				EditText edittext_sdk_username=new EditText(context, null);
				// Restricts typed characters to the ten digits. Together with TYPE_CLASS_NUMBER
				// set below, the soft keyboard offers numbers and any other characters are
				// rejected.
				edittext_sdk_username.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
				edittext_sdk_username.setId(2131361939);
				// IME_ACTION_NEXT shows a Next action on the keyboard instead of Done for this
				// single-line field.
				edittext_sdk_username.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				edittext_sdk_username.setInputType(InputType.TYPE_CLASS_NUMBER);
				edittext_sdk_username.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				edittext_sdk_username.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
				edittext_sdk_username.setSingleLine(true);
				// Only left padding is set, which insets the text from the field's coloured
				// background edge.
				edittext_sdk_username.setPadding(ResLoader.getDim(R.dimen.abc_control_corner_material), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
				edittext_sdk_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
				edittext_sdk_username.setHint("填写验证码");
				// A width of 0 with weight 1 makes the field take whatever width the button
				// leaves. For example, with 300px inside the row's padding and a button measuring
				// 100px plus a 30px left margin, the field gets 170px.
				LinearLayout.LayoutParams linearlp_edittext_sdk_username = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
				linearlp_edittext_sdk_username.weight=1.000000f;
				linearlayout_sdk_forget_layout_1.addView(edittext_sdk_username, linearlp_edittext_sdk_username);
				Button button=new Button(context, null);
				button.setId(2131361853);
				button.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_refresh_complete));
				button.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				button.setText("获取验证码");
				button.setSingleLine(true);
				// Padding of 10dp on all sides plus setSingleLine keeps the label on one line, and
				// the wrap_content width follows that label.
				button.setPadding(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"));
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
				LinearLayout.LayoutParams linearlp_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				// A 10dp left margin separates the button from the code field.
				linearlp_button.setMargins(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
				linearlayout_sdk_forget_layout_1.addView(button, linearlp_button);
				// The row height comes from a dimension resource, and both children use
				// MATCH_PARENT height, so the field and the button are equally tall. A top margin
				// spaces the row from the divider.
				LinearLayout.LayoutParams linearlp_sdk_forget_layout_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_button_inset_vertical_material));
				linearlp_sdk_forget_layout_1.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.abc_button_inset_horizontal_material), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
				linearlayout_sdk_fgtpwd_step1_container.addView(linearlayout_sdk_forget_layout_1, linearlp_sdk_forget_layout_1);
				Button button_sdk_next=new Button(context, null);
				button_sdk_next.setId(2131361848);
				button_sdk_next.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
				button_sdk_next.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				button_sdk_next.setText("下一步");
				button_sdk_next.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));
				// The next button spans the width minus the same side margins used elsewhere, with
				// a resource-based height and top gap.
				LinearLayout.LayoutParams linearlp_button_sdk_next = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
				linearlp_button_sdk_next.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.abc_dialog_list_padding_vertical_material), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
				linearlayout_sdk_fgtpwd_step1_container.addView(button_sdk_next, linearlp_button_sdk_next);
				// WRAP_CONTENT height lets the step-one block take only the space its children
				// need, leaving the rest of the root for the text below.
				linearlayout.addView(linearlayout_sdk_fgtpwd_step1_container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				TextView textview_phone=new TextView(context, null);
				// BOTTOM gravity, combined with the MATCH_PARENT height set below, places this
				// text at the bottom of the screen.
				textview_phone.setGravity(  Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
				textview_phone.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
				textview_phone.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
				textview_phone.setPadding(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width));
				textview_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.activity_horizontal_margin));
				// A MATCH_PARENT height on the last child of a vertical LinearLayout fills the
				// space left after the views above it. The top margin and bottom padding use the
				// same dimension resource.
				LinearLayout.LayoutParams linearlp_textview_phone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				linearlp_textview_phone.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
				linearlayout.addView(textview_phone, linearlp_textview_phone);	



				LinearLayout.LayoutParams linearlp_textview_zhuce  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
				// Returns the root; every view built above is reachable from it.
				return  linearlayout;
				}



}
