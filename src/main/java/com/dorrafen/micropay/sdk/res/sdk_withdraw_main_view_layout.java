/*
 * Builds the withdrawal screen in code as one vertical LinearLayout and returns it, with rows
 * stacked top to bottom in the order they are added. The rows are a title bar, a balance panel, a
 * row of three empty text views with an icon, an add-bank-card row, a text line, amount and
 * payment-password input rows, a forgot-password link, a confirm button, an empty message line and
 * a text block at the bottom. Divider views 1dp high separate several of these rows. Views that
 * the caller must fill in or react to get fixed numeric IDs so they can be found in the returned
 * tree, and the other views are static labels. Colors, drawables, strings and sizes all come from
 * ResLoader.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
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

public class sdk_withdraw_main_view_layout {

   /**
    * Each call builds a new tree and keeps no state. The LayoutParams for the root are left to
    * whoever attaches it, so the returned view has none set here.
    */
   public  View createView(Context context) { 
		LinearLayout halLayout = new LinearLayout(context,null);
		{
			halLayout.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_minutes_ago));
			halLayout.setOrientation(LinearLayout.VERTICAL);
			{
				// The title bar uses the same construction as the one in
				// sdk_userprotocol_view_layout: its horizontal padding comes from a dimen and its
				// vertical padding is zero.
				RelativeLayout halLayoutRl = new RelativeLayout(context,null);
				halLayoutRl.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_action_bar_home_description));
				halLayoutRl.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					ImageButton imgBtn = new ImageButton(context,null);
					// The fixed ID is how the caller reaches this button, because only the root is
					// returned.
					imgBtn.setId(2131361837);
					imgBtn.setBackgroundDrawable(com.dorrafen.micropay.payplugin.res.ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape)); 
				imgBtn.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
				android.widget.RelativeLayout.LayoutParams imgBtnRlp = new android.widget.RelativeLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_default_height_material)); 
				// These two rules keep the button at the left edge and vertically centered within
				// the bar.
				imgBtnRlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
				imgBtnRlp.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
					halLayoutRl.addView(imgBtn, imgBtnRlp);
				}
				{
					TextView txt = new TextView(context,null);
					txt.setTextColor(android.graphics.Color.WHITE); 
					// The title reads "Withdraw" followed by a suffix. CENTER_IN_PARENT keeps it
					// centered in the whole bar regardless of the button's width.
					txt.setText("提现-易极付");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.buttontoast_x_padding)); 
				android.widget.RelativeLayout.LayoutParams txtRlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
				txtRlp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
					halLayoutRl.addView(txt, txtRlp);
				}
				// The bar has a fixed height from a dimen, and the button and title are centered
				// against it.
				halLayout.addView(halLayoutRl, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
			}
			{
				// The balance panel is vertical. Its CENTER_VERTICAL gravity centers the label
				// line and the amount line together within the panel's fixed height, which is set
				// where the panel is added.
				LinearLayout ll = new LinearLayout(context,null);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ll.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.Allprice));
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					TextView txt = new TextView(context,null);
					// The label reads "Available balance :". It keeps the default left alignment
					// inside the panel.
					txt.setText("可提现余额 :");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
 				android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT); 
					ll.addView(txt, txtLlp);
				}
				{
					// This horizontal row puts the balance number and its unit side by side, so
					// the unit follows the number's width.
					LinearLayout ll1 = new LinearLayout(context,null);
					ll1.setOrientation(LinearLayout.HORIZONTAL);
					{
						TextView txt = new TextView(context,null);
						// The number starts with no text. The caller fills it in through this ID,
						// and its 30 sp size makes it the largest text on the screen.
						txt.setId(2131361932);
						txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_action_menu_overflow_description));
						txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(30.0, "sp")); 
 					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT); 
						ll1.addView(txt, txtLlp);
					}
					{
						TextView txt = new TextView(context,null);
						txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_searchview_description_submit));
						// The unit label "元" (yuan) uses a smaller 15 sp size than the number
						// beside it.
						txt.setText("元");
						txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(15.0, "sp")); 
 					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT); 
// A 5dp left margin separates the unit from the number, and all other sides stay at zero.
txtLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(5.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
						ll1.addView(txt, txtLlp);
					}
 				android.widget.LinearLayout.LayoutParams ll1Llp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT); 
// Gravity.CENTER on the row's LayoutParams centers the number-and-unit row horizontally in the
// panel, while the label above stays left-aligned.
ll1Llp.gravity = android.view.Gravity.CENTER;
					ll.addView(ll1, ll1Llp);
				}
				// The panel spans the full width at a fixed height from a dimen, and the vertical
				// centering set above depends on this height.
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_content_inset_material)));
			}
			{
				View v = new View(context,null);
 				// Full width and 1dp high, this view draws only a thin line in its background
 				// color, separating the balance panel from the rows below.
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
				halLayout.addView(v, vLlp);
			}
			{
				View v = new View(context,null);
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
// The 10dp top margin leaves a gap between the two dividers, and the root's background shows
// through that gap.
vLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(10.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				halLayout.addView(v, vLlp);
			}
			{
				LinearLayout ll = new LinearLayout(context,null);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				// The whole row carries an ID, so the caller can find the row itself and not just
				// the text inside it.
				ll.setId(2131361866);
				ll.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					// The RelativeLayout holds three text views chained left to right. Each one
					// after the first is positioned against the previous one's ID.
					RelativeLayout rl = new RelativeLayout(context,null);
					{
						TextView txt = new TextView(context,null);
						// The first text has no text and no position rule, so it sits at the
						// top-left. Its ID is the anchor for the next view's RIGHT_OF rule.
						txt.setId(2131361818);
						txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all)); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
						android.widget.RelativeLayout.LayoutParams txtRlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
						rl.addView(txt, txtRlp);
					}
					{
						TextView txt = new TextView(context,null);
						txt.setId(2131361819);
						txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all)); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
						android.widget.RelativeLayout.LayoutParams txtRlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
// RIGHT_OF must name the ID set on the previous sibling. If the two values drift apart, this text
// no longer follows the first one.
txtRlp.addRule(android.widget.RelativeLayout.RIGHT_OF, 2131361818);
// The 8.5dp left margin is the only gap in the chain. The third text sits directly against the
// second.
txtRlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(8.5, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
						rl.addView(txt, txtRlp);
					}
					{
						TextView txt = new TextView(context,null);
						txt.setId(2131361820);
						txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all)); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
						android.widget.RelativeLayout.LayoutParams txtRlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
// This text is anchored to the second text's ID, which completes the chain. A change to either ID
// must be made in both places.
txtRlp.addRule(android.widget.RelativeLayout.RIGHT_OF, 2131361819);
						rl.addView(txt, txtRlp);
					}
					// A width of 0 with a weight makes the text block the only weighted child in
					// its row, so it takes all the width left after the fixed 20dp icon. For
					// example, with 300dp inside the padding, the block gets 280dp. The value 9
					// has no effect while it is the only weight.
					android.widget.LinearLayout.LayoutParams rlLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
rlLlp.weight=9; 
					ll.addView(rl, rlLlp);
				}
				{
					ImageView img = new ImageView(context,null);
					// The icon is fixed at 20 by 30dp and sits at the right end of the row.
					img.setImageDrawable(com.dorrafen.micropay.payplugin.res.ResLoader.getDrawable(R.drawable.abc_ic_search_api_mtrl_alpha));
					ll.addView(img, new LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(20.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(30.0, "dp")));
				}
				// The row spans the full width at a fixed height from a dimen, and its
				// CENTER_VERTICAL gravity centers the children against it.
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
			}
			{
				LinearLayout ll = new LinearLayout(context,null);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				// The add-bank-card row also carries an ID on the row, so the caller can find it
				// as one unit.
				ll.setId(2131361817);
				ll.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					TextView txt = new TextView(context,null);
					txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
					// The label reads "Add bank card". As in the row above, its lone weight lets
					// it fill the width left of the 20dp icon.
					txt.setText("添加银行卡");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
txtLlp.weight=9; 
					ll.addView(txt, txtLlp);
				}
				{
					ImageView img = new ImageView(context,null);
					img.setImageDrawable(com.dorrafen.micropay.payplugin.res.ResLoader.getDrawable(R.drawable.abc_ic_search_api_mtrl_alpha));
					ll.addView(img, new LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(20.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(30.0, "dp")));
				}
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
			}
			{
				View v = new View(context,null);
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
// The 5dp bottom margin keeps the next text line off this divider.
vLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(5.0, "dp"));
				halLayout.addView(v, vLlp);
			}
			{
				TextView txt = new TextView(context,null);
				// The initial text comes from ResLoader.getString, and the ID lets the caller
				// change it later.
				txt.setId(2131361933);
				txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.UMBreak_Network)); 
				txt.setText(com.dorrafen.micropay.payplugin.res.ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Small_Inverse)); 
				// The horizontal padding matches the inset of the rows, so this text lines up with
				// the labels above it.
				txt.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp")); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.activity_horizontal_margin)); 
				halLayout.addView(txt, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
			}
			{
				View v = new View(context,null);
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
// This divider's 5dp top margin matches the 5dp bottom margin of the divider above the text, which
// leaves even spacing above and below the text line.
vLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(5.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				halLayout.addView(v, vLlp);
			}
			{
				// The amount row shares the inset, height and vertical centering of the other
				// input rows.
				LinearLayout ll = new LinearLayout(context,null);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ll.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					TextView txt = new TextView(context,null);
					// The label reads "Withdrawal amount". Its width comes only from its weight
					// share.
					txt.setText("提现金额");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
// The weights in this row are 3 for the label, 9 for the input and 0.5 for the unit, 12.5 in
// total. The shares are 24%, 72% and 4% of the width inside the padding, so 300dp gives 72dp,
// 216dp and 12dp.
txtLlp.weight=3; 
					ll.addView(txt, txtLlp);
				}
				{
					EditText et = new EditText(context,null);
					et.setId(2131361934); 
					// IME_ACTION_NEXT makes the keyboard's action key move focus onward from the
					// amount field toward the password field.
					et.setImeOptions(EditorInfo.IME_ACTION_NEXT); 
					// TYPE_CLASS_TEXT brings up the full text keyboard and does not restrict input
					// to digits.
					et.setInputType(InputType.TYPE_CLASS_TEXT);
					// Removing the background drops the default EditText frame, so the field
					// blends into the row's own background.
					et.setBackgroundDrawable(null); 
					et.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all)); 
					et.setHintTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.UMAppUpdate)); 
					et.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					// The hint reads "Please enter withdrawal amount". It shows in the hint color
					// only while the field is empty.
					et.setHint("请输入提现金额");
					android.widget.LinearLayout.LayoutParams etLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
etLlp.weight=9; 
					ll.addView(et, etLlp);
				}
				{
					TextView txt = new TextView(context,null);
					txt.setText("元");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
// The unit "元" gets the smallest weight, 0.5, which is about 4% of the row width, enough for one
// character.
txtLlp.weight=0.5f; 
					ll.addView(txt, txtLlp);
				}
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
			}
			{
				View v = new View(context,null);
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
				// A plain 1dp divider with no margins sits between the amount row and the password
				// row.
				halLayout.addView(v, vLlp);
			}
			{
				LinearLayout ll = new LinearLayout(context,null);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ll.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					TextView txt = new TextView(context,null);
					// The label reads "Payment password".
					txt.setText("支付密码");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
// The weights here are 3, 9 and 1, 13 in total, for about 23%, 69% and 8% of the inner width. With
// 300dp, that is about 69dp, 208dp and 23dp.
txtLlp.weight=3; 
					ll.addView(txt, txtLlp);
				}
				{
					EditText et = new EditText(context,null);
					et.setId(2131361935); 
					et.setImeOptions(EditorInfo.IME_ACTION_NEXT); 
					// The password variation tells the keyboard this is a password field. The
					// transformation method set below masks the characters that are displayed.
					et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et.setBackgroundDrawable(null); 
					et.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_activity_chooser_view_see_all)); 
					et.setHintTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.UMAppUpdate)); 
					et.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
					et.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					// The hint reads "Please enter payment password".
					et.setHint("请输入支付密码");
					android.widget.LinearLayout.LayoutParams etLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
etLlp.weight=9; 
					ll.addView(et, etLlp);
				}
				{
					ImageView img = new ImageView(context,null);
					// INVISIBLE keeps the icon's weight-1 slot in the layout, so making it visible
					// later does not resize the input. GONE would hand its share to the other
					// weights. The caller toggles it through its ID.
					img.setVisibility(View.INVISIBLE); 
					img.setId(2131361936);
				img.setImageDrawable(com.dorrafen.micropay.payplugin.res.ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
					  // CENTER_INSIDE scales the drawable down only when it is larger than its
					  // slot and never enlarges it.
					  img.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
					// The height is MATCH_PARENT, so the icon's slot is as tall as the
					// fixed-height row.
					android.widget.LinearLayout.LayoutParams imgLlp = new android.widget.LinearLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), android.widget.LinearLayout.LayoutParams.MATCH_PARENT); 
imgLlp.weight=1; 
					ll.addView(img, imgLlp);
				}
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
			}
			{
				View v = new View(context,null);
				v.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_seconds_ago));
 				android.widget.LinearLayout.LayoutParams vLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(1.0, "dp")); 
				// This divider closes off the password row.
				halLayout.addView(v, vLlp);
			}
			{
				TextView txt = new TextView(context,null);
				// Right gravity puts the text "Forgot password >" at the right edge, inside the
				// horizontal padding.
				txt.setGravity(Gravity.RIGHT);
				txt.setId(2131361861); 
				txt.setBackgroundDrawable(null);
				txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_action_menu_overflow_description)); 
				txt.setText("忘记密码 >"); 
				// Making the text clickable lets it take touch events. Any action comes from the
				// caller, which reaches the text through its ID.
				txt.setClickable(true); 
				txt.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp")); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
 				android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
// The top and bottom margins come from the same dimen, which spaces the link evenly between the
// password row and the button.
txtLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_dialog_padding_material),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_dialog_padding_material));
				halLayout.addView(txt, txtLlp);
			}
			{
				Button be = new Button(context,null);
				// The confirm button reads "Confirm withdrawal". Its ID is how the caller attaches
				// the submit behavior.
				be.setId(2131361848); 
				be.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
				be.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application)); 
				be.setText("确认提现");
				be.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.buttontoast_x_padding)); 
				// The button is full width, with its height taken from a dimen.
				android.widget.LinearLayout.LayoutParams beLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal)); 
// The left and right margins use the same dimen as the row padding, so the button's edges line up
// with the row contents.
beLlp.setMargins(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor),com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				halLayout.addView(be, beLlp);
			}
			{
				// This fixed-height row has no background of its own and holds a single text line.
				LinearLayout ll = new LinearLayout(context,null);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					TextView txt = new TextView(context,null);
					// The text starts empty. The caller fills it through this ID, which makes the
					// line a spot for messages below the button.
					txt.setId(2131361937); 
					txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_searchview_description_search)); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.navigation_padding_top_default)); 
					ll.addView(txt, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
				}
				halLayout.addView(ll, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
			}
			{
				TextView txt = new TextView(context,null);
				// Gravity.BOTTOM with CENTER_HORIZONTAL places the text at the bottom-center of
				// this view's area.
				txt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
				txt.setTextColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.UMBreak_Network)); 
				// The text is read through ResLoader.getString.
				txt.setText(com.dorrafen.micropay.payplugin.res.ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge)); 
				// Only bottom padding is set, from a dimen, which lifts the text off the bottom
				// edge of the screen.
				txt.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.snackbar_min_width)); 
txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.activity_horizontal_margin)); 
 				// As the last child, a MATCH_PARENT height gives this view all the height left
 				// below the earlier rows. This is what pushes its bottom-aligned text down to the
 				// screen's foot.
 				android.widget.LinearLayout.LayoutParams txtLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT); 
txtLlp.gravity = android.view.Gravity.BOTTOM;
				halLayout.addView(txt, txtLlp);
			}
		}
			android.widget.LinearLayout.LayoutParams halLayoutLlp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
			android.widget.LinearLayout v = halLayout;
	   return v;
	}
}
