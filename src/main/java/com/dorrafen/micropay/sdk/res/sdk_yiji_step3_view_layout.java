/*
 * Builds, entirely in code, the view tree for one screen of a payment flow and returns its root.
 * The top is a fixed-height header bar with an image button on the left and a centred title. Below
 * it is a scrollable form with a verification-code field and a "get code" button, a password field
 * and a confirm-password field, a note line, a full-width "next step" button and a closing text
 * line. No listeners are attached here. A caller finds the interactive views by the fixed numeric
 * ids set on them. Every colour, size, drawable and some texts come from static ResLoader calls,
 * so the resources they name must be loadable before createView runs.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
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
 * Has no fields and no state, so one instance can build any number of trees, and each call returns
 * new, unattached views.
 */
public class sdk_yiji_step3_view_layout {

	/**
	 * Builds the views in order, parent by parent, and attaches each child with its own layout
	 * params; the context is used only to construct the views.
	 */
	public View createView(Context context) {
		// Everything is declared up front. Some params variables are reassigned further down
		// (viewLayoutParams1, linearLayoutLayoutParams1, relativeLayoutLayoutParams1). Each
		// reassignment builds a new object, so views already added keep their own params. Changing
		// a field on the old object instead would alter a view that is already placed.
		LinearLayout linearLayout1;
		LinearLayout linearLayout2;
		RelativeLayout relativeLayout1;
		ImageButton imageButton1;
		RelativeLayout.LayoutParams imageButtonLayoutParams1;
		TextView textView1;
		RelativeLayout.LayoutParams viewLayoutParams1;
		LinearLayout.LayoutParams relativeLayoutLayoutParams1;
		ScrollView scrollView1;
		RelativeLayout relativeLayout2;
		LinearLayout linearLayout3;
		TextView textView2;
		LinearLayout.LayoutParams viewLayoutParams2;
		LinearLayout linearLayout4;
		EditText editText1;
		LinearLayout.LayoutParams viewLayoutParams3;
		Button button1;
		LinearLayout.LayoutParams viewLayoutParams4;
		LinearLayout.LayoutParams linearLayoutLayoutParams1;
		LinearLayout linearLayout5;
		View view1;
		LinearLayout.LayoutParams viewLayoutParams5;
		LinearLayout linearLayout6;
		LinearLayout.LayoutParams viewLayoutParams6;
		TextView textView3;
		LinearLayout.LayoutParams linearLayoutLayoutParams2;
		LinearLayout.LayoutParams linearLayoutLayoutParams3;
		LinearLayout linearLayout7;
		View view2;
		LinearLayout.LayoutParams viewLayoutParams8;
		LinearLayout linearLayout8;
		LinearLayout.LayoutParams viewLayoutParams9;
		TextView textView4;
		LinearLayout.LayoutParams viewLayoutParams10;
		EditText editText2;
		LinearLayout.LayoutParams viewLayoutParams11;
		ImageView imageView1;
		LinearLayout.LayoutParams linearLayoutLayoutParams4;
		View view3;
		LinearLayout.LayoutParams viewLayoutParams13;
		LinearLayout linearLayout10;
		TextView textView5;
		LinearLayout.LayoutParams viewLayoutParams15;
		EditText editText3;
		LinearLayout.LayoutParams viewLayoutParams16;
		ImageView imageView2;
		LinearLayout.LayoutParams viewLayoutParams17;
		LinearLayout.LayoutParams linearLayoutLayoutParams5;
		View view4;
		LinearLayout.LayoutParams viewLayoutParams18;
		LinearLayout linearLayout11;
		TextView textView6;
		LinearLayout.LayoutParams viewLayoutParams20;
		LinearLayout.LayoutParams linearLayoutLayoutParams6;
		LinearLayout.LayoutParams linearLayoutLayoutParams7;
		LinearLayout.LayoutParams linearLayoutLayoutParams8;
		LinearLayout linearLayout12;
		Button button2;
		LinearLayout.LayoutParams viewLayoutParams21;
		TextView textView7;
		LinearLayout.LayoutParams viewLayoutParams22;
		// Root of the returned tree: a vertical stack holding the header first and the scroll area
		// second.
		linearLayout1=new LinearLayout(context,null);
		linearLayout1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		// Wraps the header bar and carries an id, so the header can be looked up as one unit.
		linearLayout2=new LinearLayout(context,null);
		linearLayout2.setId(2131361813);
		linearLayout2.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		relativeLayout1=new RelativeLayout(context,null);
		relativeLayout1.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		// Pads only left and right, so the back button and title sit inset from the screen edges
		// while keeping the full bar height.
		relativeLayout1.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		// Gets an id but no click handler here, so a caller must find it by that id to react to
		// taps.
		imageButton1=new ImageButton(context,null);
		imageButton1.setId(2131361837);
		imageButton1.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		imageButton1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Width and height come from two different dimension resources. The two rules pin the
		// button to the left edge and centre it vertically in the bar.
		imageButtonLayoutParams1=new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
		imageButtonLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageButtonLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout1.addView(imageButton1,imageButtonLayoutParams1);
		textView1=new TextView(context,null);
		// -1 as an ARGB int is 0xFFFFFFFF, opaque white.
		textView1.setTextColor(-1);
		textView1.setText("收银台-易极付");
		textView1.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
		// -2 is WRAP_CONTENT. CENTER_IN_PARENT centres the title over the whole bar, not over the
		// space left beside the button, because a RelativeLayout does not push siblings aside.
		viewLayoutParams1=new RelativeLayout.LayoutParams(-2,-2);
		viewLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout1.addView(textView1,viewLayoutParams1);
		// The bar and its wrapper take the same height resource, so the header keeps that height,
		// and the remaining content scrolls under it.
		relativeLayoutLayoutParams1=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
		linearLayout2.addView(relativeLayout1,relativeLayoutLayoutParams1);
		linearLayoutLayoutParams1=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
		linearLayout1.addView(linearLayout2,linearLayoutLayoutParams1);
		// The scroll view holds a RelativeLayout, which in turn holds the vertical form stack, so
		// the whole form can scroll when it is taller than the screen.
		scrollView1=new ScrollView(context,null);
		relativeLayout2=new RelativeLayout(context,null);
		linearLayout3=new LinearLayout(context,null);
		linearLayout3.setId(2131361938);
		linearLayout3.setOrientation(LinearLayout.VERTICAL);
		// Introductory text whose content and colour come from ResLoader. It gets equal padding on
		// all four sides.
		textView2=new TextView(context,null);
		textView2.setId(2131361851);
		textView2.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		textView2.setText(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse));
		textView2.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
		textView2.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		viewLayoutParams2=new LinearLayout.LayoutParams(-2,-2);
		linearLayout3.addView(textView2,viewLayoutParams2);
		// Horizontal row pairing the code field with the button that requests a code.
		linearLayout4=new LinearLayout(context,null);
		linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout4.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		editText1=new EditText(context,null);
		// The key listener is set first and the number input type after it. Both limit the field
		// to digits. IME_ACTION_NEXT makes the keyboard's action key move focus to the next field.
		editText1.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		editText1.setId(2131361939);
		editText1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		editText1.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		editText1.setSingleLine(true);
		// Only left padding is set, so the typed digits start just inside the field's left edge.
		editText1.setPadding(ResLoader.getDim(R.dimen.abc_control_corner_material),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		editText1.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		editText1.setHint("填写验证码");
		// Width 0 with weight 1 gives the field all the width the button leaves over. For example,
		// with 320px of row width inside the padding and a button that wraps to 120px, the field
		// gets 200px.
		viewLayoutParams3=new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),-1);
		viewLayoutParams3.weight=1.0f;
		linearLayout4.addView(editText1,viewLayoutParams3);
		// The "get verification code" button carries an id so a caller can attach the request
		// action. It uses 10 units of padding on every side.
		button1=new Button(context,null);
		button1.setId(2131361853);
		button1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_refresh_complete));
		button1.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		button1.setText("获取验证码");
		button1.setSingleLine(true);
		button1.setPadding(ResLoader.getDim(10,"dp"),ResLoader.getDim(10,"dp"),ResLoader.getDim(10,"dp"),ResLoader.getDim(10,"dp"));
		button1.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		// The button's width wraps its text, and its height matches the row.
		viewLayoutParams4=new LinearLayout.LayoutParams(-2,-1);
		linearLayout4.addView(button1,viewLayoutParams4);
		// A fixed row height, so both children, which match the parent's height, line up top and
		// bottom.
		linearLayoutLayoutParams1=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.abc_button_inset_vertical_material));
		linearLayout3.addView(linearLayout4,linearLayoutLayoutParams1);
		// Password section, with an id so a caller can show or hide all of it at once. It opens
		// with a 1-unit-high divider.
		linearLayout5=new LinearLayout(context,null);
		linearLayout5.setId(2131361970);
		linearLayout5.setOrientation(LinearLayout.VERTICAL);
		view1=new View(context,null);
		view1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
		viewLayoutParams5=new LinearLayout.LayoutParams(-1,ResLoader.getDim(1,"dp"));
		linearLayout5.addView(view1,viewLayoutParams5);
		// Caption row reading "set mobile payment password". It uses the same side padding as the
		// other rows, so its text lines up with the fields below.
		linearLayout6=new LinearLayout(context,null);
		linearLayout6.setOrientation(LinearLayout.VERTICAL);
		linearLayout6.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		textView3=new TextView(context,null);
		textView3.setGravity(Gravity.CENTER_VERTICAL);
		textView3.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
		textView3.setText("设置移动支付密码");
		textView3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		viewLayoutParams6=new LinearLayout.LayoutParams(-2,-2);
		linearLayout6.addView(textView3,viewLayoutParams6);
		linearLayoutLayoutParams2=new LinearLayout.LayoutParams(-1,-2);
		// Uses the same resource for top and bottom margins, so the caption has equal space above
		// and below it.
		linearLayoutLayoutParams2.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.abc_action_bar_subtitle_bottom_margin_material),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.abc_action_bar_subtitle_bottom_margin_material));
		linearLayout5.addView(linearLayout6,linearLayoutLayoutParams2);
		// Form group with its own id: divider, password row, divider, confirm row, divider, then
		// the note line.
		linearLayout7=new LinearLayout(context,null);
		linearLayout7.setId(2131361918);
		linearLayout7.setOrientation(LinearLayout.VERTICAL);
		view2=new View(context,null);
		view2.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
		viewLayoutParams8=new LinearLayout.LayoutParams(-1,ResLoader.getDim(1,"dp"));
		linearLayout7.addView(view2,viewLayoutParams8);
		// Password row: a label, the masked field, and a status icon, centred vertically.
		linearLayout8=new LinearLayout(context,null);
		linearLayout8.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout8.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout8.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		textView4=new TextView(context,null);
		textView4.setText("设置密码");
		textView4.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		// The label and the field share free width in a 3:9 ratio. If the 20-unit icon and its
		// 8-unit margin leave 240px, the label gets 60px and the field 180px.
		viewLayoutParams9=new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),-2);
		viewLayoutParams9.weight=3.0f;
		linearLayout8.addView(textView4,viewLayoutParams9);
		editText2=new EditText(context,null);
		editText2.setId(2131361859);
		editText2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// The password variation sets how the keyboard behaves. The transformation method set
		// below masks the shown characters as dots.
		editText2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// A null background removes the default underline, so the field blends into the row's
		// background colour.
		editText2.setBackgroundDrawable(null);
		editText2.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		editText2.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText2.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		editText2.setHint("请输入密码");
		viewLayoutParams10=new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),-2);
		viewLayoutParams10.weight=9.0f;
		linearLayout8.addView(editText2,viewLayoutParams10);
		// INVISIBLE, unlike GONE, still reserves the icon's 20x20 box. The field's width therefore
		// stays the same when a caller shows the icon.
		imageView1=new ImageView(context,null);
		imageView1.setVisibility(View.INVISIBLE);
		imageView1.setId(2131361860);
		imageView1.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		viewLayoutParams11=new LinearLayout.LayoutParams(ResLoader.getDim(20,"dp"),ResLoader.getDim(20,"dp"));
		viewLayoutParams11.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(8,"dp"),ResLoader.getDim(0,"dp"));
		linearLayout8.addView(imageView1,viewLayoutParams11);
		// Both field rows use the same fixed height resource, so they look the same.
		linearLayoutLayoutParams3=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		linearLayout7.addView(linearLayout8,linearLayoutLayoutParams3);
		// Divider between the password row and the confirm row.
		view3=new View(context,null);
		view3.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
		viewLayoutParams13=new LinearLayout.LayoutParams(-1,ResLoader.getDim(1,"dp"));
		linearLayout7.addView(view3,viewLayoutParams13);
		// Confirm row, built to the same pattern as the password row, with 3:9 weights and a
		// reserved icon slot, so the two fields line up in columns.
		linearLayout10=new LinearLayout(context,null);
		linearLayout10.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout10.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		linearLayout10.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout10.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		textView5=new TextView(context,null);
		textView5.setText("确认密码");
		textView5.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		viewLayoutParams15=new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),-2);
		viewLayoutParams15.weight=3.0f;
		linearLayout10.addView(textView5,viewLayoutParams15);
		editText3=new EditText(context,null);
		editText3.setId(2131361920);
		// IME_ACTION_DONE, since this is the last field of the form, while the fields above use
		// NEXT.
		editText3.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText3.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText3.setBackgroundDrawable(null);
		editText3.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		editText3.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		editText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		editText3.setHint("请再次输入密码");
		viewLayoutParams16=new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),-2);
		viewLayoutParams16.weight=9.0f;
		linearLayout10.addView(editText3,viewLayoutParams16);
		imageView2=new ImageView(context,null);
		imageView2.setVisibility(View.INVISIBLE);
		imageView2.setId(2131361971);
		imageView2.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		viewLayoutParams17=new LinearLayout.LayoutParams(ResLoader.getDim(20,"dp"),ResLoader.getDim(20,"dp"));
		viewLayoutParams17.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(8,"dp"),ResLoader.getDim(0,"dp"));
		linearLayout10.addView(imageView2,viewLayoutParams17);
		linearLayoutLayoutParams5=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
		linearLayout7.addView(linearLayout10,linearLayoutLayoutParams5);
		// Closing divider under the confirm row.
		view4=new View(context,null);
		view4.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
		viewLayoutParams18=new LinearLayout.LayoutParams(-1,ResLoader.getDim(1,"dp"));
		linearLayout7.addView(view4,viewLayoutParams18);
		// The note row has no orientation set, so LinearLayout's default horizontal orientation
		// applies. It carries only the side padding.
		linearLayout11=new LinearLayout(context,null);
		linearLayout11.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		textView6=new TextView(context,null);
		textView6.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		// Note stating that this is the payment service's mobile payment password and that it
		// protects the user's payments.
		textView6.setText("此密码为易极付的移动支付密码，保障您的支付安全。");
		textView6.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
		viewLayoutParams20=new LinearLayout.LayoutParams(-2,-2);
		viewLayoutParams20.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.abc_action_bar_subtitle_bottom_margin_material),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.abc_action_bar_subtitle_bottom_margin_material));
		linearLayout11.addView(textView6,viewLayoutParams20);
		linearLayoutLayoutParams6=new LinearLayout.LayoutParams(-1,-2);
		linearLayout7.addView(linearLayout11,linearLayoutLayoutParams6);
		linearLayoutLayoutParams7=new LinearLayout.LayoutParams(-1,-2);
		linearLayout5.addView(linearLayout7,linearLayoutLayoutParams7);
		linearLayoutLayoutParams8=new LinearLayout.LayoutParams(-1,-2);
		// A 15-unit top margin separates the password section from the code row above it.
		linearLayoutLayoutParams8.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(15,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		linearLayout3.addView(linearLayout5,linearLayoutLayoutParams8);
		// Action area: the full-width "next step" button, then a centred text line below it.
		linearLayout12=new LinearLayout(context,null);
		linearLayout12.setOrientation(LinearLayout.VERTICAL);
		linearLayout12.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
		// Its id lets a caller attach the submit action. It is full width, and its height comes
		// from a dimension resource.
		button2=new Button(context,null);
		button2.setId(2131361848);
		button2.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
		button2.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		button2.setText("下一步");
		button2.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
		viewLayoutParams21=new LinearLayout.LayoutParams(-1,ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
		linearLayout12.addView(button2,viewLayoutParams21);
		textView7=new TextView(context,null);
		textView7.setGravity(Gravity.CENTER);
		textView7.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		// Text content comes from ResLoader. It is centred across the full width, with a top
		// margin that spaces it from the button.
		textView7.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
		textView7.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
		viewLayoutParams22=new LinearLayout.LayoutParams(-1,-2);
		viewLayoutParams22.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.snackbar_min_width),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		linearLayout12.addView(textView7,viewLayoutParams22);
		linearLayoutLayoutParams4=new LinearLayout.LayoutParams(-1,-2);
		// The top margin sets the gap between the password section and the action area.
		linearLayoutLayoutParams4.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.abc_dialog_list_padding_vertical_material),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		linearLayout3.addView(linearLayout12,linearLayoutLayoutParams4);
		// The form stack fills the RelativeLayout that sits inside the scroll view.
		viewLayoutParams1=new RelativeLayout.LayoutParams(-1,-1);
		relativeLayout2.addView(linearLayout3,viewLayoutParams1);
		// ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams.
		scrollView1.addView(relativeLayout2,new FrameLayout.LayoutParams(-1,ResLoader.getDim(0,"dp")));
		// Full width, and height wrapping the content, for the scroll area under the header.
		relativeLayoutLayoutParams1=new LinearLayout.LayoutParams(-1,-2);
		linearLayout1.addView(scrollView1,relativeLayoutLayoutParams1);
		linearLayoutLayoutParams2=new LinearLayout.LayoutParams(-1,-1);
		// The root is returned without a parent, so the caller decides where to attach it, for
		// example as an activity's content view.
		return linearLayout1;
	}

}
