/*
 * Builds, in code, the view tree for a payment-success screen and returns its root. The root is a
 * vertical LinearLayout with three sections added in order: a fixed-height header with a back
 * button on the left and a centred title, a body, and a full-width confirm button pushed down by a
 * top margin. The body is a RelativeLayout. Inside it, an order-info card lists a heading, a
 * divider, an order-number row, a product description, a second divider and a right-aligned amount
 * row. An image is laid on top of the card at its top-right corner. Text views with ids carry
 * initial text that can be replaced after the tree is built, by finding them with findViewById on
 * the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_paysuccess_layout {

	
	/**
	 * Each call creates new, unattached views from the context and keeps no fields, so the method
	 * can be called again to get an independent copy of the screen.
	 */
	public View createView(Context context) {
		LinearLayout com_dorrafen_micropay_sdk_paysuccess = new LinearLayout(context,
				null);
		com_dorrafen_micropay_sdk_paysuccess.setBackgroundColor(ResLoader
				.getColor(R.string.cube_ptr_pull_down));
		// Vertical orientation stacks header, body and button in the order of the addView calls
		// further down.
		com_dorrafen_micropay_sdk_paysuccess.setOrientation(LinearLayout.VERTICAL);
		{
			// The header is a RelativeLayout so the back button and the title can be positioned by
			// rules without affecting each other.
			RelativeLayout com_dorrafen_micropay_sdk_paysuccess_header = new RelativeLayout(
					context, null);
			com_dorrafen_micropay_sdk_paysuccess_header
					.setBackgroundColor(ResLoader
							.getColor(R.string.abc_action_bar_home_description));
			// Only left and right padding are set; the top and bottom are 0dp, so the children's
			// vertical position comes from their own centring rules.
			com_dorrafen_micropay_sdk_paysuccess_header
					.setPadding(
							(int) ResLoader
									.getDim(R.dimen.dialog_fixed_width_minor),
							(int) ResLoader.getDim(0, "dp"),
							(int) ResLoader
									.getDim(R.dimen.dialog_fixed_width_minor),
							(int) ResLoader.getDim(0, "dp"));
			{
				{
					ImageButton com_dorrafen_micropay_sdk_paysuccess_header_backButton =new ImageButton(
							context, null);
					com_dorrafen_micropay_sdk_paysuccess_header_backButton
							.setId(R.id.pay_controller_back);
					com_dorrafen_micropay_sdk_paysuccess_header_backButton
					.setBackgroundDrawable(ResLoader
							.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
					// FIT_CENTER scales any image set on this button to fit inside its bounds
					// while keeping its aspect ratio.
					com_dorrafen_micropay_sdk_paysuccess_header_backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					{

						// Width and height are both taken from ResLoader dimensions rather than
						// wrap_content, so the button size stays fixed whatever image is given.
						RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
								(int) ResLoader
										.getDim(R.dimen.abc_alert_dialog_button_bar_height),
								(int) ResLoader
										.getDim(R.dimen.abc_action_bar_default_height_material));
						// ALIGN_PARENT_LEFT together with CENTER_VERTICAL pins the button to the
						// header's left padding edge, midway down the header's height.
						pm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						pm.addRule(RelativeLayout.CENTER_VERTICAL);
						
						com_dorrafen_micropay_sdk_paysuccess_header.addView(
								com_dorrafen_micropay_sdk_paysuccess_header_backButton,
								pm);
					}
				}

				{
					TextView com_dorrafen_micropay_sdk_paysuccess_header_titleText = new TextView(
							context, null);
					com_dorrafen_micropay_sdk_paysuccess_header_titleText
							.setTextColor(0xffffffff);
					com_dorrafen_micropay_sdk_paysuccess_header_titleText
							.setText("收银台-易极付");
					// Unlike the other file's one-argument calls, COMPLEX_UNIT_PX makes
					// setTextSize use the ResLoader value as raw pixels.
					com_dorrafen_micropay_sdk_paysuccess_header_titleText
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
									.getDim(R.dimen.buttontoast_x_padding));
					{
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The title is centred across the whole header, not in the space left of
						// the back button, so a long title can run under the button.
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						com_dorrafen_micropay_sdk_paysuccess_header.addView(
								com_dorrafen_micropay_sdk_paysuccess_header_titleText,
								params);
					}
				}
			}
			{
				// The header gets a fixed height from ResLoader, which gives the vertical centring
				// rules of its children a known space to centre in.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) ResLoader
								.getDim(R.dimen.dialog_fixed_height_minor));
				com_dorrafen_micropay_sdk_paysuccess.addView(
						com_dorrafen_micropay_sdk_paysuccess_header, params);
			}

		}
		{
			// The body's RelativeLayout holds two children without position rules between them, so
			// they overlap, and the child added later is drawn on top.
			RelativeLayout com_dorrafen_micropay_sdk_paysuccess_body = new RelativeLayout(
					context, null);
			{
				{
					LinearLayout com_dorrafen_micropay_sdk_paysuccess_body_content = new LinearLayout(
							context, null);
					// The content column has a single child, the order-info card; the card does
					// the actual stacking of rows.
					com_dorrafen_micropay_sdk_paysuccess_body_content
							.setOrientation(LinearLayout.VERTICAL);
					{
						LinearLayout com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo = new LinearLayout(
								context, null);
						com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
								.setId(R.id.pay_controller_too_often);
						com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
								.setBackgroundColor(ResLoader
										.getColor(R.string.Allprice));
						com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
								.setOrientation(LinearLayout.VERTICAL);
						// Equal padding on all four sides, taken from the same dimension used for
						// the header's side padding.
						com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
								.setPadding(
										(int) ResLoader
												.getDim(R.dimen.dialog_fixed_width_minor),
										(int) ResLoader
												.getDim(R.dimen.dialog_fixed_width_minor),
										(int) ResLoader
												.getDim(R.dimen.dialog_fixed_width_minor),
										(int) ResLoader
												.getDim(R.dimen.dialog_fixed_width_minor));
						{
							{
								{
									TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_titleText = new TextView(
											context, null);
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_titleText
											.setTextColor(ResLoader
													.getColor(R.string.abc_action_menu_overflow_description));
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_titleText
											.setText("订单信息");
									{
										// With wrap_content width, the heading takes only the
										// width of its text and sits at the card's left edge.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT);
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_titleText,
														lp);
									}
								}

								{
									View com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView1 = new View(
											context, null);
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView1
											.setBackgroundColor(ResLoader
													.getColor(R.string.abc_searchview_description_voice));
									{
										// The divider is 1dp tall and full width, with 8dp above
										// and 8dp below, so the space between the heading and the
										// order-number row is 8 + 1 + 8 = 17dp.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												(int) ResLoader.getDim(1, "dp"));
										lp.setMargins(
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(8, "dp"),
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(8, "dp"));
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView1,
														lp);
									}
								}
							}

							{
								{
									// No orientation is set, so this LinearLayout keeps the
									// default horizontal orientation and puts the label and the
									// order number side by side.
									LinearLayout com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_ordernoView = new LinearLayout(
											context, null);
									{
										{
											TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_texView = new TextView(
													context, null);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_texView
													.setTextColor(ResLoader
															.getColor(R.string.UMBreak_Network));
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_texView
													.setText("订单编号:  ");
											{
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_ordernoView
														.addView(
																com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_texView,
																lp);
											}
										}

										{
											TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_orderText = new TextView(
													context, null);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_orderText
													.setId(R.id.pay_controller_okview_desc);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_orderText
													.setTextColor(ResLoader
															.getColor(R.string.UMBreak_Network));
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_orderText
													.setText("12345678");
											{
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_ordernoView
														.addView(
																com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_orderno_orderText,
																lp);
											}
										}
									}
									{
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_ordernoView,
														lp);
									}
								}
							}

							{

								{
									TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productText = new TextView(
											context, null);
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productText
											.setId(R.id.pwd_pay_controller_tip);
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productText
											.setTextColor(ResLoader
													.getColor(R.string.UMDialog_InstallAPK));
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productText
											.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");
									{
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);
										// Only an 8dp top margin is set; the second divider
										// supplies its own 8dp above, so the gap below the
										// description is 8dp.
										lp.setMargins(
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(8, "dp"),
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(0, "dp"));
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productText,
														lp);
									}
								}
							}
							{

								{
									View com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView2 = new View(
											context, null);
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView2
											.setBackgroundColor(ResLoader
													.getColor(R.string.abc_searchview_description_voice));
									{
										// Same 1dp height and 8dp top and bottom margins as the
										// first divider, so both rules look alike.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												(int) ResLoader.getDim(1, "dp"));
										lp.setMargins(
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(8, "dp"),
												(int) ResLoader
														.getDim(0, "dp"),
												(int) ResLoader
														.getDim(8, "dp"));
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_dividerView2,
														lp);
									}
								}

								{
									LinearLayout com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productView = new LinearLayout(
											context, null);
									// Gravity.RIGHT on a full-width horizontal row pushes the
									// label and the price together to the right edge.
									com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productView
											.setGravity(Gravity.RIGHT);
									{
										{
											TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureText = new TextView(
													context, null);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureText
													.setTextColor(ResLoader
															.getColor(R.string.UMBreak_Network));
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureText
													.setText("实付金额:  ");
											{
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productView
														.addView(
																com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureText,
																lp);
											}
										}

										{
											TextView com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice = new TextView(
													context, null);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice
													.setId(R.id.swipe_load_more_footer);
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice
													.setTextColor(ResLoader
															.getColor(R.string.abc_action_menu_overflow_description));
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice
													.setText("￥1000.00");
											// Only the price gets a text size in this row, read as
											// pixels. The label keeps the default size.
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice
											.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
													.getDim(R.dimen.buttontoast_x_padding));
											{
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productView
														.addView(
																com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_product_sureTextPrice,
																lp);
											}
										}
									}
									{
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);
										com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo
												.addView(
														com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo_productView,
														lp);
									}
								}
							}
						}
						{
							// The card fills the content column's width and wraps its rows in
							// height.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							com_dorrafen_micropay_sdk_paysuccess_body_content
									.addView(
											com_dorrafen_micropay_sdk_paysuccess_body_content_orderinfo,
											lp);
						}
					}
					{
						// A 12dp margin on every side, so the card is inset by 12dp from the
						// body's edges.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins((int) ResLoader.getDim(12, "dp"),
								(int) ResLoader.getDim(12, "dp"),
								(int) ResLoader.getDim(12, "dp"),
								(int) ResLoader.getDim(12, "dp"));
						com_dorrafen_micropay_sdk_paysuccess_body.addView(
								com_dorrafen_micropay_sdk_paysuccess_body_content,
								lp);
					}
				}
				{
					// The image is added after the content column, so it is drawn over the card.
					ImageView com_dorrafen_micropay_sdk_paysuccess_body_okimg = new ImageView(
							context, null);
					com_dorrafen_micropay_sdk_paysuccess_body_okimg
							.setImageDrawable(ResLoader
									.getDrawable(R.drawable.abc_ic_menu_selectall_mtrl_alpha));
					{
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						// ALIGN_PARENT_RIGHT with no vertical rule puts the image at the body's
						// top-right corner; its 24dp margins place it 12dp inside the card, whose
						// own margin is 12dp.
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.setMargins((int) ResLoader.getDim(24, "dp"),
								(int) ResLoader.getDim(24, "dp"),
								(int) ResLoader.getDim(24, "dp"),
								(int) ResLoader.getDim(24, "dp"));
						com_dorrafen_micropay_sdk_paysuccess_body.addView(
								com_dorrafen_micropay_sdk_paysuccess_body_okimg, lp);
					}
				}
			}

			{
				// The body wraps its height, so the card (12dp margin plus its rows) or the image
				// (24dp margins plus the drawable), whichever is taller, sets the body's height.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				com_dorrafen_micropay_sdk_paysuccess
						.addView(com_dorrafen_micropay_sdk_paysuccess_body, lp);
			}
		}
		{
			Button com_dorrafen_micropay_sdk_paysuccess_okBtn = new Button(context,
					null);
			com_dorrafen_micropay_sdk_paysuccess_okBtn
					.setId(R.id.payok_okbtn);
			com_dorrafen_micropay_sdk_paysuccess_okBtn
					.setBackgroundColor(ResLoader
							.getColor(R.string.cube_ptr_pull_down_to_refresh));
			// The button text is drawn in the same colour lookup that the other file uses for its
			// root background.
			com_dorrafen_micropay_sdk_paysuccess_okBtn.setTextColor(ResLoader
					.getColor(R.string.abc_shareactionprovider_share_with_application));
			com_dorrafen_micropay_sdk_paysuccess_okBtn.setText("确认");
			com_dorrafen_micropay_sdk_paysuccess_okBtn
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
							.getDim(R.dimen.buttontoast_x_padding));
			{
				// The button height comes from ResLoader and its width fills the root, less the
				// side margins below.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) ResLoader
								.getDim(R.dimen.snackbar_extra_spacing_horizontal));
				// Side margins match the header's side padding, and a 48dp top margin separates
				// the button from the body.
				lp.setMargins(
						(int) ResLoader
								.getDim(R.dimen.dialog_fixed_width_minor),
						(int) ResLoader.getDim(48, "dp"),
						(int) ResLoader
								.getDim(R.dimen.dialog_fixed_width_minor),
						(int) ResLoader.getDim(0, "dp"));
				com_dorrafen_micropay_sdk_paysuccess.addView(
						com_dorrafen_micropay_sdk_paysuccess_okBtn, lp);
			}
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The root is returned with no layout params of its own, so the container it is added to
		// sets its size.
		return com_dorrafen_micropay_sdk_paysuccess;
	}
}
