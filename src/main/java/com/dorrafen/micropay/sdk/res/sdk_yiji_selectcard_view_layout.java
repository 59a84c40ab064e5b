/*
 * Builds, in Java code instead of by inflating XML, the view tree of a card-selection checkout
 * screen: a title bar, an order information card, a card-holder row, a bank card row, a next
 * button, a hidden link text and a footer line, stacked top to bottom in one vertical
 * LinearLayout. Every color, dimension and drawable, and the footer string, is fetched through
 * static ResLoader calls, either by an R id or by a number paired with the unit "dp". Each
 * container is created, styled, filled with its children and only then attached to its parent, and
 * the order of the attach calls on the root sets the vertical order on screen. The ids set on
 * widgets let the caller reach them later through findViewById on the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Holds no fields, so one instance can build any number of screens and each createView call is
 * independent of the others.
 */
public class sdk_yiji_selectcard_view_layout {
    /**
     * Returns a new root on each call; nothing here attaches that root to a window or parent, so
     * the caller must add it and fill in the id-tagged widgets. The context goes to every view
     * constructor, and the null attribute set means no XML attributes apply, so every property
     * comes from the setters below.
     */
    public View createView(Context context) {
        LinearLayout view = new LinearLayout(context, null);
        // android_layout_height="match_parent"
        // android_layout_width="match_parent"
        // android_background="@color/cube_ptr_pull_down"
        // android_orientation="vertical"
        view.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        // 1 is LinearLayout.VERTICAL, so children stack in the order they are added to this root:
        // title bar, order card, holder row, bank row, button, hidden link, footer.
        view.setOrientation(1);

        // Title bar: a RelativeLayout lets the back button and the title be placed independently
        // inside the same fixed-height strip.
        RelativeLayout view0 = new RelativeLayout(context, null);
        // android_layout_height="@dimen/dialog_fixed_height_minor"
        // android_layout_width="match_parent"
        // android_background="@color/abc_action_bar_home_description"
        // android_paddingLeft="@dimen/dialog_fixed_width_minor"
        // android_paddingTop="0dp"
        // android_paddingRight="@dimen/dialog_fixed_width_minor"
        // android_paddingBottom="0dp"
        view0.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Only horizontal padding is non-zero, so the back button's vertical centering uses the
        // full bar height.
        view0.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        ImageButton view0_0 = new ImageButton(context, null);
        // android_id="@+id/back_btn"
        // android_layout_width="@dimen/abc_alert_dialog_button_bar_height"
        // android_layout_height="@dimen/abc_action_bar_default_height_material"
        // android_background="@drawable/abc_btn_default_mtrl_shape"
        // android_layout_alignParentLeft="true"
        // android_layout_centerVertical="true"
        // android_scaleType="fitCenter"
        view0_0.setId(R.id.back_btn);
        view0_0.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        view0_0.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams0_0 = new RelativeLayout.LayoutParams(
                ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
                ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        // ALIGN_PARENT_LEFT pins the button to the left padding edge, and CENTER_VERTICAL centers
        // it in the bar, which matters when the button height differs from the bar height.
        layoutParams0_0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams0_0.addRule(RelativeLayout.CENTER_VERTICAL);
        view0.addView(view0_0, layoutParams0_0);

        TextView view0_1 = new TextView(context, null);
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@android:color/white"
        // android_text="收银台-易极付"
        // android_textSize="@dimen/buttontoast_x_padding"
        // android_layout_centerInParent="true"
        view0_1.setTextColor(Color.WHITE);
        view0_1.setText("收银台-易极付");
        view0_1.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        RelativeLayout.LayoutParams layoutParams0_1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title on the whole bar, not on the space right of the back
        // button, so the title stays at the bar's center whatever the button width; no rule ties
        // it to back_btn, so a long title can run under the button.
        layoutParams0_1.addRule(RelativeLayout.CENTER_IN_PARENT);
        view0.addView(view0_1, layoutParams0_1);

        // The bar's height is set here, on the params, not on the view itself; the root is a
        // LinearLayout, so LinearLayout.LayoutParams are needed here, while the RelativeLayout
        // rules above live on the children's params.
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
        view.addView(view0, layoutParams0);

        // Order card: a vertical column holding a heading, a divider, the order number row, the
        // title, a second divider and the amount row.
        LinearLayout view1 = new LinearLayout(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="wrap_content"
        // android_id="@+id/layout_order_info"
        // android_background="@color/abc_shareactionprovider_share_with_application"
        // android_orientation="vertical"
        // android_padding="@dimen/dialog_fixed_width_minor"
        view1.setId(R.id.layout_order_info);
        view1.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        view1.setOrientation(1);
        // The same dimension is used on all four sides; the card's outer margins are set
        // separately in layoutParams1 when it is attached to the root.
        view1.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

        TextView view1_0 = new TextView(context, null);
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/abc_action_menu_overflow_description"
        // android_text="订单信息"
        view1_0.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        view1_0.setText("订单信息");
        LinearLayout.LayoutParams layoutParams1_0 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view1.addView(view1_0, layoutParams1_0);

        // Divider: a plain View with a background color and no content, so its height comes only
        // from the 1dp in its layout params.
        View view1_1 = new View(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="1dp"
        // android_layout_marginTop="8dp"
        // android_layout_marginBottom="8dp"
        // android_background="@color/abc_searchview_description_voice"
        view1_1.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        LinearLayout.LayoutParams layoutParams1_1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        // Eight dp above and below separate the divider from the rows; zero left and right lets it
        // span the card's full content width inside the padding.
        layoutParams1_1.setMargins(ResLoader.getDim(0, "dp"),ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"));
        view1.addView(view1_1, layoutParams1_1);

        // No orientation is set, so this LinearLayout keeps the default horizontal orientation and
        // the label and the number sit side by side on one line.
        LinearLayout view1_2 = new LinearLayout(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="wrap_content"

        TextView view1_2_0 = new TextView(context, null);
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="#38000000"
        // android_text="订单编号:  "
        view1_2_0.setTextColor(939524096);
        // The int given to setTextColor just above is ARGB 0x38000000: 939524096 = 0x38 ×
        // 16777216, which is alpha 56 of 255 over black, so the label shows as a faint translucent
        // gray.
        view1_2_0.setText("订单编号:  ");
        view1_2.addView(view1_2_0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // order_no_tv is the value part of the row; its text can be replaced through its id
        // without touching the label.
        TextView view1_2_1 = new TextView(context, null);
        // android_id="@+id/order_no_tv"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/UMBreak_Network"
        // android_text="12345678"
        view1_2_1.setId(R.id.order_no_tv);
        view1_2_1.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        view1_2_1.setText("12345678");
        view1_2.addView(view1_2_1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view1.addView(view1_2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Full width, so a long title wraps onto several lines inside the card instead of running
        // past the right edge.
        TextView view1_3 = new TextView(context, null);
        // android_id="@+id/order_title_tv"
        // android_layout_width="match_parent"
        // android_layout_height="wrap_content"
        // android_textColor="@color/UMDialog_InstallAPK"
        // android_layout_marginTop="8dp"
        // android_text="全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券"
        view1_3.setId(R.id.order_title_tv);
        view1_3.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        view1_3.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");
        LinearLayout.LayoutParams layoutParams1_3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1_3.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        view1.addView(view1_3, layoutParams1_3);

        // Second divider, same shape and margins as the first, between the title and the amount
        // row.
        View view1_4 = new View(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="1dp"
        // android_layout_marginTop="8dp"
        // android_layout_marginBottom="8dp"
        // android_background="@color/abc_searchview_description_voice"
        view1_4.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        LinearLayout.LayoutParams layoutParams1_4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        layoutParams1_4.setMargins(ResLoader.getDim(0, "dp"),ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"));
        view1.addView(view1_4, layoutParams1_4);

        // RIGHT gravity on a full-width horizontal row pushes both wrap_content children to the
        // right edge as a group, so the label and the amount stay right-aligned together.
        LinearLayout order_amount_layout = new LinearLayout(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="wrap_content"
        // android_gravity="right"
        order_amount_layout.setGravity(Gravity.RIGHT);

        TextView tv_text_pay = new TextView(context, null);
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/UMBreak_Network"
        // android_text="实付金额:  "
        tv_text_pay.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        tv_text_pay.setText("实付金额:  ");
        order_amount_layout.addView(tv_text_pay, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView tv_order_amount = new TextView(context, null);
        // android_id="@+id/order_amount_tv"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/abc_action_menu_overflow_description"
        // android_text="￥1000.00"
        // android_textSize="@dimen/buttontoast_x_padding"
        tv_order_amount.setId(R.id.order_amount_tv);
        tv_order_amount.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        tv_order_amount.setText("￥1000.00");
        // The amount uses the same size dimension as the title bar text, while the label beside it
        // keeps the default TextView size.
        tv_order_amount.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        order_amount_layout.addView(tv_order_amount, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view1.addView(order_amount_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Bottom margin is zero; the gap to the next row comes from the top margin in
        // layoutParams2.
        layoutParams1.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        view.addView(view1, layoutParams1);

        // Card-holder row: a fixed-height horizontal strip with a label, a flexible area holding
        // the name, and an arrow icon.
        LinearLayout view2 = new LinearLayout(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="@dimen/abc_action_bar_stacked_tab_max_width"
        // android_layout_marginTop="@dimen/dialog_fixed_width_minor"
        // android_layout_marginLeft="@dimen/dialog_fixed_width_minor"
        // android_layout_marginRight="@dimen/dialog_fixed_width_minor"
        // android_background="@color/abc_shareactionprovider_share_with_application"
        // android_orientation="horizontal"
        // android_gravity="center_vertical"
        // android_paddingLeft="0dp"
        // android_paddingRight="@dimen/dialog_fixed_width_minor"
        // android_paddingBottom="0dp"
        // android_paddingTop="0dp"
        view2.setGravity(Gravity.CENTER_VERTICAL);
        view2.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        // 0 is LinearLayout.HORIZONTAL; with the CENTER_VERTICAL gravity above, the children are
        // centered in the fixed row height.
        view2.setOrientation(0);
        // Left padding is zero because the label carries its own left padding, and the right
        // padding keeps the arrow off the edge.
        view2.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        TextView view2_0 = new TextView(context, null);
        // android_layout_width="wrap_content"
        // android_layout_height="match_parent"
        // android_textColor="@color/UMBreak_Network"
        // android_text="持卡人      "
        // android_paddingLeft="@dimen/dialog_fixed_width_minor"
        // android_paddingRight="0dp"
        // android_paddingBottom="0dp"
        // android_paddingTop="0dp"
        // android_size="@dimen/navigation_padding_top_default"
        // android_gravity="center_vertical"
        view2_0.setGravity(Gravity.CENTER_VERTICAL);
        view2_0.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        view2_0.setText("持卡人      ");
        view2_0.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        view2_0.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // match_parent height plus the label's own CENTER_VERTICAL gravity centers its text within
        // the row.
        view2.addView(view2_0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        // Flexible middle area; its width is decided by the weight in layoutParams2_1.
        RelativeLayout view2_1 = new RelativeLayout(context, null);
        // android_layout_width="0dp"
        // android_layout_weight="9"
        // android_layout_height="wrap_content"

        TextView tv_draw_name = new TextView(context, null);
        // android_id="@+id/tv_draw_name1"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_size="@dimen/navigation_padding_top_default"
        // android_layout_marginLeft="@dimen/abc_action_button_min_height_material"
        tv_draw_name.setId(R.id.tv_draw_name1);
        tv_draw_name.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams2_1_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name gets no text here and is reached through tv_draw_name1; the left margin offsets
        // it from the label.
        layoutParams2_1_0.setMargins(ResLoader.getDim(R.dimen.abc_action_button_min_height_material), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        view2_1.addView(tv_draw_name, layoutParams2_1_0);
        // Width 0 with weight 9: as the only weighted child in view2 it receives all horizontal
        // space left after the label and the arrow, so the exact weight has no effect unless
        // another weighted child is added. Example: with 360 px of content width, a 100 px label
        // and a 40 px arrow, the middle area gets 220 px.
        LinearLayout.LayoutParams layoutParams2_1 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LayoutParams.WRAP_CONTENT);
        layoutParams2_1.weight = 9;
        view2.addView(view2_1, layoutParams2_1);

        ImageView iv_arrow = new ImageView(context, null);
        // android_id="@+id/iv_arrow"
        // android_layout_width="20dp"
        // android_layout_height="20dp"
        // android_src="@drawable/abc_list_divider_mtrl_alpha"
        iv_arrow.setId(R.id.iv_arrow);
        iv_arrow.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_list_divider_mtrl_alpha));
        // A fixed 20dp square added last, so it lands at the right end after the flexible area.
        view2.addView(iv_arrow, new LinearLayout.LayoutParams(ResLoader.getDim(20, "dp"), ResLoader.getDim(20, "dp")));

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        // All four margins are set, so the row is inset from the sides and spaced from the order
        // card above and the bank row below.
        layoutParams2.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        view.addView(view2, layoutParams2);

        // Bank card row, built like the holder row, with an id on the container so the whole row
        // can be looked up from the returned root.
        LinearLayout layout3 = new LinearLayout(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="@dimen/abc_action_bar_stacked_tab_max_width"
        // android_layout_marginLeft="@dimen/dialog_fixed_width_minor"
        // android_layout_marginRight="@dimen/dialog_fixed_width_minor"
        // android_background="@color/abc_shareactionprovider_share_with_application"
        // android_orientation="horizontal"
        // android_gravity="center_vertical"
        // android_paddingLeft="@dimen/dialog_fixed_width_minor"
        // android_paddingRight="@dimen/dialog_fixed_width_minor"
        // android_paddingBottom="0dp"
        // android_paddingTop="0dp"
        layout3.setId(R.id.layout_radio);
        layout3.setGravity(Gravity.CENTER_VERTICAL);
        layout3.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        layout3.setOrientation(0);
        // Unlike view2, this row pads both sides because it has no leading label carrying its own
        // padding.
        layout3.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,"dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        // Flexible area holding three text pieces placed left to right by RelativeLayout rules.
        RelativeLayout view3_0 = new RelativeLayout(context, null);
        // android_layout_width="0dp"
        // android_layout_weight="9"
        // android_layout_height="wrap_content"

        TextView tv_draw_bank = new TextView(context, null);
        // android_id="@+id/tv_draw_bank_digits"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/abc_activity_chooser_view_see_all"
        // android_size="@dimen/navigation_padding_top_default"
        tv_draw_bank.setId(R.id.tv_draw_bank_digits);
        tv_draw_bank.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        tv_draw_bank.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams3_0_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No positioning rule, so this first piece sits at the top-left of the area and is the
        // anchor for the next one.
        view3_0.addView(tv_draw_bank, layoutParams3_0_0);

        TextView tv_draw_digits = new TextView(context, null);
        // android_id="@+id/tv_draw_digits"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/abc_activity_chooser_view_see_all"
        // android_size="@dimen/navigation_padding_top_default"
        // android_layout_marginLeft="8.5dp"
        tv_draw_digits.setId(R.id.tv_draw_digits);
        tv_draw_digits.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        tv_draw_digits.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams3_0_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RIGHT_OF is resolved by id at layout time, so the setId calls on the anchors are
        // required: with no matching id the rule finds no anchor and this text would sit on top of
        // the first one at the left edge.
        layoutParams3_0_1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_draw_bank_digits);
        // An 8.5dp gap, passed as a float, between the bank text and the digits.
        layoutParams3_0_1.setMargins(ResLoader.getDim(8.5f, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        view3_0.addView(tv_draw_digits, layoutParams3_0_1);

        TextView tv_draw_clause = new TextView(context, null);
        // android_id="@+id/tv_draw_clause"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_textColor="@color/abc_activity_chooser_view_see_all"
        // android_size="@dimen/navigation_padding_top_default"
        tv_draw_clause.setId(R.id.tv_draw_clause);
        tv_draw_clause.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        tv_draw_clause.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams3_0_2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Chains off tv_draw_digits, so the three texts read bank, digits, clause; changing the
        // middle id also displaces this last piece.
        layoutParams3_0_2.addRule(RelativeLayout.RIGHT_OF, R.id.tv_draw_digits);
        view3_0.addView(tv_draw_clause, layoutParams3_0_2);
        // Same width 0, weight 9 pattern as view2_1: as the only weighted child, the area takes
        // all width left after the arrow.
        LinearLayout.LayoutParams layoutParams3_0 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LayoutParams.WRAP_CONTENT);
        layoutParams3_0.weight = 9;
        layout3.addView(view3_0, layoutParams3_0);

        ImageView iv_arrow_bank = new ImageView(context, null);
        // android_layout_width="20dp"
        // android_layout_height="30dp"
        // android_src="@drawable/abc_ic_search_api_mtrl_alpha"
        iv_arrow_bank.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_ic_search_api_mtrl_alpha));
        // 20 by 30 dp, taller than the 20dp arrow in the holder row.
        layout3.addView(iv_arrow_bank, new LinearLayout.LayoutParams(ResLoader.getDim(20, "dp"), ResLoader.getDim(30, "dp")));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        // Top margin is zero, so this row sits directly under the holder row, spaced only by that
        // row's bottom margin.
        layoutParams3.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        view.addView(layout3, layoutParams3);

        // Primary action button, full width with side margins and a fixed height taken from a
        // dimension.
        Button view4 = new Button(context, null);
        // android_id="@+id/btn_next"
        // android_layout_width="match_parent"
        // android_layout_height="@dimen/snackbar_extra_spacing_horizontal"
        // android_layout_marginTop="36dp"
        // android_layout_marginLeft="@dimen/dialog_fixed_width_minor"
        // android_layout_marginRight="@dimen/dialog_fixed_width_minor"
        // android_textColor="@color/abc_shareactionprovider_share_with_application"
        // android_text="下一步"
        view4.setId(R.id.btn_next);
        // Both the background and the text color come from ResLoader; the text color is the same
        // one used for the card backgrounds.
        view4.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        view4.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        view4.setText("下一步");
        view4.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        // A 36dp top margin separates the button from the bank row.
        layoutParams4.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(36, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        view.addView(view4, layoutParams4);

        // Link text that starts hidden.
        TextView view5 = new TextView(context, null);
        // android_visibility="gone"
        // android_layout_width="wrap_content"
        // android_layout_height="wrap_content"
        // android_id="@+id/tv_other_way"
        // android_textColor="@color/abc_action_menu_overflow_description"
        // android_layout_gravity="right"
        // android_text="选择其他支付方式"
        // android_padding="6dp"
        // android_size="@dimen/navigation_padding_top_default"
        // android_layout_marginTop="24dp"
        // android_layout_marginRight="@dimen/dialog_fixed_width_minor"
        // android_layout_marginBottom="12dp"
        view5.setVisibility(View.GONE);
        // With GONE, set just above, the view takes no space and its margins are ignored, so the
        // footer follows the button directly until the visibility becomes VISIBLE.
        view5.setId(R.id.tv_other_way);
        view5.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        view5.setText("选择其他支付方式");
        view5.setPadding(ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"));
        view5.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // layout_gravity RIGHT in a vertical LinearLayout moves this wrap_content child to the
        // right edge of the column; it does not align the text inside the view.
        layoutParams5.gravity = Gravity.RIGHT;
        layoutParams5.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(24, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(12, "dp"));
        view.addView(view5, layoutParams5);

        // Footer text at the bottom of the screen.
        TextView view6 = new TextView(context, null);
        // android_layout_width="match_parent"
        // android_layout_height="match_parent"
        // android_layout_marginTop="0dp"
        // android_gravity="center|bottom"
        // android_size="@dimen/activity_horizontal_margin"
        // android_layout_marginLeft="0dp"
        // android_layout_marginRight="0dp"
        // android_layout_marginBottom="@dimen/snackbar_min_width"
        view6.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        view6.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        // The footer's text is loaded at run time through ResLoader instead of being a literal
        // like the other labels.
        view6.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
        view6.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        // As the last child of a vertical LinearLayout with no weights, a MATCH_PARENT height is
        // measured against the height left after the views above it, so the footer fills the rest
        // of the screen and BOTTOM|CENTER gravity puts its text at the bottom center, raised by
        // the bottom margin below.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams6.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width));
        view.addView(view6, layoutParams6);

        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Only the root is returned; callers reach the inner widgets through the ids set above.
        return view;
    }
}
