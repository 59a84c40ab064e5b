/*
 * Builds, in code rather than from XML, the view tree for a screen where a password is entered
 * twice. The tree has a title bar with an image button and a centred title, a heading line, a
 * bordered card with two masked password rows, and a bottom area holding a button and a footer
 * text. createView makes every view new on each call and looks up each color, size and drawable
 * through ResLoader. It returns the vertical root LinearLayout without adding it to any parent.
 * Views given numeric ids can later be found by id on the returned root; the others are reachable
 * only through their parents.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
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
 * Declares no fields, so one instance can build any number of independent trees.
 */
public class sdk_step3_view_layout
{
	/**
	 * The order of the addView calls on the root fixes the top-to-bottom order: title bar,
	 * heading, password card, then the button area. The context passed in becomes the context of
	 * every view created here.
	 */
	public View createView(Context context)
	{
		LinearLayout linearLayout = new LinearLayout(context, null);

		linearLayout.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout _linearLayout_01 = new LinearLayout(context, null);

		// Fixed ids stand in for XML ids in a tree built by hand; findViewById on the root returns
		// the first view carrying a matching id.
		_linearLayout_01.setId(2131361813);
		_linearLayout_01.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));

		_linearLayout_01.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout _relativeLayout_01 = new RelativeLayout(context, null);

		_relativeLayout_01.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
		// Only the left and right sides take the shared margin dimension, which insets the image
		// button from the left edge and keeps the bar's height fully available for vertical
		// centring.
		_relativeLayout_01.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

		ImageButton _imageButton_02 = new ImageButton(context, null);

		_imageButton_02.setId(2131361837);
		_imageButton_02.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
		_imageButton_02.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The button's size comes from two dimension lookups; ALIGN_PARENT_LEFT plus
		// CENTER_VERTICAL pin it to the left edge at mid-height of the bar.
		RelativeLayout.LayoutParams _imageButton_02_01 = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
				ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));

		_imageButton_02_01.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		_imageButton_02_01.addRule(RelativeLayout.CENTER_VERTICAL);
		_relativeLayout_01.addView(_imageButton_02, _imageButton_02_01);

		TextView _textView_03 = new TextView(context, null);

		_textView_03.setTextColor(-1);
		_textView_03.setText("收银台-示例支付");
		_textView_03.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

		RelativeLayout.LayoutParams _textView_03_01 = new RelativeLayout.LayoutParams(-2, -2);

		// CENTER_IN_PARENT centres the title on the whole bar rather than beside the image button,
		// so a change in the button's width does not move the title.
		_textView_03_01.addRule(RelativeLayout.CENTER_IN_PARENT);
		_relativeLayout_01.addView(_textView_03, _textView_03_01);
		// The bar and the LinearLayout wrapping it get the same height dimension, so the wrapper
		// adds no space; -1 is MATCH_PARENT.
		_linearLayout_01.addView(_relativeLayout_01,
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
		linearLayout.addView(_linearLayout_01,
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));

		TextView _textView_04 = new TextView(context, null);

		_textView_04.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		_textView_04.setText("设置移动支付密码");
		_textView_04.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

		// Width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT); the heading has left, top and right
		// margins but none below, so the card's own top margin sets the gap beneath it.
		LinearLayout.LayoutParams _textView_04_01 = new LinearLayout.LayoutParams(-1, -2);

		_textView_04_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(0, "dp"));
		linearLayout.addView(_textView_04, _textView_04_01);

		LinearLayout _linearLayout_03 = new LinearLayout(context, null);

		_linearLayout_03.setId(2131361918);
		_linearLayout_03.setOrientation(LinearLayout.VERTICAL);

		View _view_01 = new View(context, null);

		_view_01.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_seconds_ago));
		// A 1 dp line across the top of the card acts as its upper border; a second thin line
		// further down separates the two rows.
		_linearLayout_03.addView(_view_01, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp")));

		LinearLayout _linearLayout_04 = new LinearLayout(context, null);

		_linearLayout_04.setGravity(Gravity.CENTER_VERTICAL);
		_linearLayout_04.setBackgroundColor(
				ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		_linearLayout_04.setOrientation(LinearLayout.HORIZONTAL);
		// The row is padded on the left only; zero right padding lets the trailing icon slot reach
		// the edge of the card.
		_linearLayout_04.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));

		TextView _textView_05 = new TextView(context, null);

		_textView_05.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		_textView_05.setText("设置密码");
		_textView_05.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

		// Zero width plus a weight makes LinearLayout share the row width by weight; here label,
		// field and icon use 3 : 8 : 1, so the label takes 3/12, a quarter of the row.
		LinearLayout.LayoutParams _textView_05_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		_textView_05_01.weight = 3.0F;
		_linearLayout_04.addView(_textView_05, _textView_05_01);

		EditText _editText_01 = new EditText(context, null);

		_editText_01.setId(2131361859);
		// IME_ACTION_NEXT makes the keyboard's action key move focus on to the next field, while
		// the confirm field below uses IME_ACTION_DONE.
		_editText_01.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		_editText_01.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		// Clearing the background removes the EditText's default underline, so the row's own
		// background shows behind the text.
		_editText_01.setBackgroundDrawable(null);
		_editText_01.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		_editText_01.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		// The input type has the password variation, and the on-screen display is masked by the
		// transformation method.
		_editText_01.setTransformationMethod(PasswordTransformationMethod.getInstance());
		_editText_01.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		_editText_01.setHint("请输入密码");

		LinearLayout.LayoutParams _editText_01_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		_editText_01_01.weight = 8.0F;
		_linearLayout_04.addView(_editText_01, _editText_01_01);

		ImageView _imageView_02 = new ImageView(context, null);

		// INVISIBLE rather than GONE keeps the icon's weighted slot reserved, so showing the icon
		// later does not shift the label or the field.
		_imageView_02.setVisibility(View.INVISIBLE);
		_imageView_02.setId(2131361919);
		_imageView_02.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_imageView_02.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Height -1 makes the icon span the row's height, and CENTER_INSIDE shrinks the drawable
		// only when it is larger than that slot.
		LinearLayout.LayoutParams _imageView_02_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);

		_imageView_02_01.weight = 1.0F;
		_linearLayout_04.addView(_imageView_02, _imageView_02_01);
		// Both rows use the same fixed height dimension, so they line up one above the other.
		_linearLayout_03.addView(_linearLayout_04,
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));

		View _view_02 = new View(context, null);

		_view_02.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
		_view_02.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

		LinearLayout.LayoutParams _view_02_01 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp"));

		// Equal left and right margins inset the separator, so it does not run the full width of
		// the card.
		_view_02_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
		_linearLayout_03.addView(_view_02, _view_02_01);

		LinearLayout _linearLayout_05 = new LinearLayout(context, null);

		_linearLayout_05.setGravity(Gravity.CENTER_VERTICAL);
		_linearLayout_05.setBackgroundColor(
				ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		_linearLayout_05.setOrientation(LinearLayout.HORIZONTAL);
		_linearLayout_05.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));

		TextView _textView_06 = new TextView(context, null);

		_textView_06.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
		_textView_06.setText("确认密码");
		_textView_06.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

		LinearLayout.LayoutParams _textView_06_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		_textView_06_01.weight = 3.0F;
		_linearLayout_05.addView(_textView_06, _textView_06_01);

		EditText _editText_02 = new EditText(context, null);

		_editText_02.setId(2131361920);
		// As the last field on the screen it shows a done action instead of moving focus.
		_editText_02.setImeOptions(EditorInfo.IME_ACTION_DONE);
		_editText_02.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		_editText_02.setBackgroundDrawable(null);
		_editText_02.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
		_editText_02.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
		_editText_02.setTransformationMethod(PasswordTransformationMethod.getInstance());
		_editText_02.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
		_editText_02.setHint("请再次输入密码");

		LinearLayout.LayoutParams _editText_02_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);

		// This row uses weights 3 : 9 : 1 rather than 3 : 8 : 1, so its label gets 3/13 of the
		// width against 3/12 above; changing either row's weights changes how the two labels line
		// up.
		_editText_02_01.weight = 9.0F;
		_linearLayout_05.addView(_editText_02, _editText_02_01);

		ImageView _imageView_03 = new ImageView(context, null);

		_imageView_03.setVisibility(View.INVISIBLE);
		_imageView_03.setId(2131361921);
		_imageView_03.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
		_imageView_03.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		LinearLayout.LayoutParams _imageView_03_01 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);

		_imageView_03_01.weight = 1.0F;
		_linearLayout_05.addView(_imageView_03, _imageView_03_01);
		_linearLayout_03.addView(_linearLayout_05,
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));

		LinearLayout.LayoutParams _linearLayout_03_01 = new LinearLayout.LayoutParams(-1, -2);

		// The card has the shared margin on all four sides, which also spaces it below the
		// heading.
		_linearLayout_03_01.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
		linearLayout.addView(_linearLayout_03, _linearLayout_03_01);

		RelativeLayout _relativeLayout_02 = new RelativeLayout(context, null);

		_relativeLayout_02
				.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

		Button _button_01 = new Button(context, null);

		_button_01.setId(2131361848);
		_button_01.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
		_button_01.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
		_button_01.setText("下一步");
		_button_01.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
		// The button has no layout rules, so the RelativeLayout places it at the top-left, and
		// width -1 stretches it across the padded area.
		_relativeLayout_02.addView(_button_01,
				new RelativeLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal)));

		TextView _textView_07 = new TextView(context, null);

		_textView_07.setGravity(Gravity.CENTER);
		_textView_07.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
		_textView_07.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
		_textView_07.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));

		RelativeLayout.LayoutParams _textView_07_01 = new RelativeLayout.LayoutParams(-1, -2);

		// ALIGN_PARENT_BOTTOM, together with this area filling the rest of the root, places the
		// footer at the bottom of the screen space, lifted by the bottom margin.
		_textView_07_01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_textView_07_01.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
		_relativeLayout_02.addView(_textView_07, _textView_07_01);

		// A MATCH_PARENT height on the last child of a vertical LinearLayout gives it the height
		// left below the card, which the footer relies on to reach the bottom.
		LinearLayout.LayoutParams _relativeLayout_02_01 = new LinearLayout.LayoutParams(-1, -1);

		_relativeLayout_02_01
				.setMargins(ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.dimen.abc_dialog_list_padding_vertical_material),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(0, "dp"));
		linearLayout.addView(_relativeLayout_02, _relativeLayout_02_01);

		LinearLayout.LayoutParams _linearLayout_01_01 = new LinearLayout.LayoutParams(-1, -1);

		// The caller decides where to attach the returned root.
		return linearLayout;
	}
}
