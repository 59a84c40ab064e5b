/*
 * Builds, in code and without inflating XML, the view tree for a payment-result panel and returns
 * its root. The root is a vertical LinearLayout that stacks four children in the order they are
 * added: a fixed-height area with a centred amount text, a padded message block with a title and a
 * message line, a one-dp divider, and a fixed-height area holding one button. Colours and sizes
 * come from ResLoader lookups. The views that carry ids can be found by findViewById on the
 * returned root after it is built.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_payok_view_layout {

	
	/**
	 * Each call builds a fresh, unattached tree from the given context and keeps no state, so
	 * every call returns new view instances.
	 */
	public View createView(Context context) {
	
		// The root stacks its children top to bottom in addView order, so moving one of the
		// addView blocks below changes where that section appears on screen.
		LinearLayout com_dorrafen_micropay_sdk_payokView = new LinearLayout(context,
				null);
		com_dorrafen_micropay_sdk_payokView.setBackgroundColor(ResLoader
				.getColor(R.string.abc_shareactionprovider_share_with_application));
		com_dorrafen_micropay_sdk_payokView.setOrientation(LinearLayout.VERTICAL);
		{
			LinearLayout com_dorrafen_micropay_sdk_payok_bodyView = new LinearLayout(
					context, null);
			// The id makes this area reachable through findViewById on the returned root.
			com_dorrafen_micropay_sdk_payok_bodyView
					.setId(R.id.title_container_with_backbtn);
			com_dorrafen_micropay_sdk_payok_bodyView
					.setBackgroundColor(ResLoader
							.getColor(R.string.abc_shareactionprovider_share_with_application));
			com_dorrafen_micropay_sdk_payok_bodyView
					.setOrientation(LinearLayout.VERTICAL);
			{

				// A RelativeLayout lets its single text child be centred on both axes with one
				// rule.
				RelativeLayout com_dorrafen_micropay_sdk_payok_amountView = new RelativeLayout(
						context, null);
				{
					TextView com_dorrafen_micropay_sdk_payok_amount_amountText = new TextView(
							context, null);
					com_dorrafen_micropay_sdk_payok_amount_amountText
							.setId(R.id.title_container_with_backbtn_center);
					com_dorrafen_micropay_sdk_payok_amount_amountText
							.setTextColor(ResLoader
									.getColor(R.string.abc_action_menu_overflow_description));
					// The one-argument setTextSize reads its value as scaled pixels (sp), so the
					// ResLoader value is treated as sp here.
					com_dorrafen_micropay_sdk_payok_amount_amountText
							.setTextSize(ResLoader
									.getDim(R.dimen.buttontoast_x_padding));
					{
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// CENTER_IN_PARENT centres the text both horizontally and vertically,
						// whatever the text's wrapped size.
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						com_dorrafen_micropay_sdk_payok_amountView.addView(
								com_dorrafen_micropay_sdk_payok_amount_amountText,
								params);
					}
				}
				{
					// Height 0 with weight 1 is the LinearLayout rule for filling leftover space.
					// The amount area is the body's only child, and the body has a fixed height,
					// so the amount area takes the body's whole height.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							(int) ResLoader.getDim(0, "dp"));
					params.weight = 1;
					com_dorrafen_micropay_sdk_payok_bodyView.addView(
							com_dorrafen_micropay_sdk_payok_amountView, params);
				}
			}
			{
				// A fixed height is needed here: the weighted child above has zero height of its
				// own, so a wrap_content body would have no space to share out.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) ResLoader
								.getDim(R.dimen.dialog_fixed_height_minor));
				com_dorrafen_micropay_sdk_payokView.addView(
						com_dorrafen_micropay_sdk_payok_bodyView, params);
			}
		}

		{
			LinearLayout com_dorrafen_micropay_sdk_payok_msgView = new LinearLayout(
					context, null);
			// CENTER_HORIZONTAL combined with CENTER_VERTICAL is the same as CENTER, so the title
			// and message rows sit in the middle of this block.
			com_dorrafen_micropay_sdk_payok_msgView
					.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);
			com_dorrafen_micropay_sdk_payok_msgView
					.setOrientation(LinearLayout.VERTICAL);
			// Side padding uses the same dimension as the button area below, so the message and
			// the button line up; the top is 20dp and the bottom 30dp.
			com_dorrafen_micropay_sdk_payok_msgView
					.setPadding(
							(int) ResLoader
									.getDim(R.dimen.dialog_fixed_width_minor),
							(int) ResLoader.getDim(20, "dp"),
							(int) ResLoader
									.getDim(R.dimen.dialog_fixed_width_minor),
							(int) ResLoader.getDim(30, "dp"));
			{
				{
					// The title text sits in its own wrap_content LinearLayout, which the centring
					// gravity of the parent block then places.
					LinearLayout com_dorrafen_micropay_sdk_payok_msg_titleView = new LinearLayout(
							context, null);
					{
						TextView com_dorrafen_micropay_sdk_payok_msg_title_titleText = new TextView(
								context, null);
						com_dorrafen_micropay_sdk_payok_msg_title_titleText
								.setGravity(Gravity.CENTER_HORIZONTAL);
						com_dorrafen_micropay_sdk_payok_msg_title_titleText
								.setId(R.id.payok_title);
						com_dorrafen_micropay_sdk_payok_msg_title_titleText
								.setTextSize(ResLoader
										.getDim(R.dimen.navigation_padding_top_default));
						{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							com_dorrafen_micropay_sdk_payok_msg_titleView
									.addView(
											com_dorrafen_micropay_sdk_payok_msg_title_titleText,
											params);
						}
					}
					// With wrap_content width, the title row is only as wide as its text, so the
					// parent's horizontal centring decides where it sits.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					com_dorrafen_micropay_sdk_payok_msgView.addView(
							com_dorrafen_micropay_sdk_payok_msg_titleView, params);
				}

				{
					LinearLayout com_dorrafen_micropay_sdk_payok_msg_msgView = new LinearLayout(
							context, null);
					{
						TextView com_dorrafen_micropay_sdk_payok_msg_msg_payokText = new TextView(
								context, null);
						com_dorrafen_micropay_sdk_payok_msg_msg_payokText
								.setGravity(Gravity.CENTER_HORIZONTAL);
						com_dorrafen_micropay_sdk_payok_msg_msg_payokText
								.setId(R.id.payok_msg);
						com_dorrafen_micropay_sdk_payok_msg_msg_payokText
								.setTextColor(ResLoader
										.getColor(R.string.abc_action_menu_overflow_description));
						com_dorrafen_micropay_sdk_payok_msg_msg_payokText
								.setTextSize(ResLoader
										.getDim(R.dimen.buttontoast_x_padding));
						{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							com_dorrafen_micropay_sdk_payok_msg_msgView.addView(
									com_dorrafen_micropay_sdk_payok_msg_msg_payokText,
									params);
						}
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					
					com_dorrafen_micropay_sdk_payok_msgView.addView(
							com_dorrafen_micropay_sdk_payok_msg_msgView, params);
				}
			}
			{
				// Full width lets the block's centre gravity centre its rows across the whole
				// panel.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				com_dorrafen_micropay_sdk_payokView.addView(
						com_dorrafen_micropay_sdk_payok_msgView, params);
			}

		}

		{
			// A plain View with a background colour and no content, drawn as a one-dp horizontal
			// rule between the message block and the button area.
			View com_dorrafen_micropay_sdk_payok_dividerView = new View(context,
					null);
			com_dorrafen_micropay_sdk_payok_dividerView.setBackgroundColor(ResLoader
					.getColor(R.string.UMAppUpdate));
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, (int) ResLoader.getDim(1, "dp"));
				com_dorrafen_micropay_sdk_payokView
						.addView(com_dorrafen_micropay_sdk_payok_dividerView, params);

			}
		}

		{
			LinearLayout com_dorrafen_micropay_sdk_payok_btnView = new LinearLayout(
					context, null);
			// In a vertical LinearLayout, CENTER_VERTICAL moves the single button to the middle of
			// this fixed-height area when the button is shorter than it.
			com_dorrafen_micropay_sdk_payok_btnView
					.setGravity(Gravity.CENTER_VERTICAL);
			com_dorrafen_micropay_sdk_payok_btnView
					.setOrientation(LinearLayout.VERTICAL);
			com_dorrafen_micropay_sdk_payok_btnView.setPadding(
					(int) ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
					(int) ResLoader.getDim(0, "dp"),
					(int) ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
					(int) ResLoader.getDim(0, "dp"));
			{
				Button com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton = new Button(
						context, null);
				com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton
						.setId(R.id.load_failure_btn_refresh);
				// Clearing the background removes the default button frame, so only the coloured
				// text is drawn.
				com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton
						.setBackgroundDrawable(null);
				com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton
						.setTextColor(ResLoader
								.getColor(R.string.abc_action_menu_overflow_description));
				com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton.setText("确定");
				com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton
						.setTextSize(ResLoader
								.getDim(R.dimen.buttontoast_x_padding));
				{
					// The button fills the width inside the side padding and takes its height from
					// ResLoader.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							(int) ResLoader
									.getDim(R.dimen.snackbar_extra_spacing_horizontal));
					com_dorrafen_micropay_sdk_payok_btnView.addView(
							com_dorrafen_micropay_sdk_payok_btn_yes_sdkButton,
							params);

				}
			}
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) ResLoader
								.getDim(R.dimen.dialog_fixed_height_minor));
				com_dorrafen_micropay_sdk_payokView.addView(
						com_dorrafen_micropay_sdk_payok_btnView, params);
			}
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		// The root has no parent and no layout params of its own; the caller must add it to a
		// container or set it as content.
		return com_dorrafen_micropay_sdk_payokView;
	}
}
