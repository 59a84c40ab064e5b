/*
 * Builds the screen for entering a cardholder name and a bank card number entirely in code,
 * without inflating XML. createView stacks a header bar, two label-plus-input rows, a support-list
 * row and a next-step button inside one vertical LinearLayout and returns that root. Most colors,
 * sizes and drawables are read through ResLoader using R ids. The views that matter get ids from
 * R.id, so the returned tree can be searched with findViewById. The class keeps no fields, each
 * call builds a fresh tree tied to the given Context, and the on-screen order is simply the order
 * of the addView calls on the root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds no state, so one instance can build any number of independent view trees.
 */
public class sdk_yiji_input_bank_number_layout {

    /**
     * Returns the root vertical LinearLayout. Nothing here attaches it to a window, so the caller
     * must add it to a parent or use it as content itself.
     */
    public View createView(Context context) {
        LinearLayout sdk_yiji_input_bank_number_layout = new LinearLayout(context, null);
        sdk_yiji_input_bank_number_layout.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));

        // The value 1 is LinearLayout.VERTICAL, so children stack top to bottom in the order they
        // are added: header, cardholder row, card number row, support-list row, then the button.
        sdk_yiji_input_bank_number_layout.setOrientation(1);

        // The header is an outer vertical LinearLayout whose only child is a RelativeLayout. Both
        // get the same fixed height and background color, so the inner bar fills the outer one
        // with no visible seam.
        LinearLayout sdk_yiji_header = new LinearLayout(context, null);
        sdk_yiji_header.setId(R.id.button_logout_menu);
        sdk_yiji_header.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        sdk_yiji_header.setOrientation(1);

        RelativeLayout rl = new RelativeLayout(context, null);

        rl.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));

        // Padding is set only on the left and right, so the back button and title keep a side
        // inset while vertical centering uses the bar's full height.
        rl.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,
                "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        ImageButton back_layout = new ImageButton(context, null);
        back_layout.setId(R.id.back_layout);

        back_layout.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        back_layout.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The back button has a fixed width and height from dimensions and is pinned to the left
        // edge, centered vertically. The title below is centered in the whole bar, so its position
        // does not depend on the button's width.
        RelativeLayout.LayoutParams rllp1 =
                new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),
                        ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        rllp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp1.addRule(RelativeLayout.CENTER_VERTICAL);

        rl.addView(back_layout, rllp1);

        TextView head_title = new TextView(context, null);

        head_title.setTextColor(Color.WHITE);

        // The title text is hard-coded rather than read through ResLoader, so changing it means
        // editing this line.
        head_title.setText("收银台-易极付");
        head_title.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

        RelativeLayout.LayoutParams rllp2 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp2.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl.addView(head_title, rllp2);

        LinearLayout.LayoutParams llp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(R.dimen.dialog_fixed_height_minor));

        sdk_yiji_header.addView(rl, llp);

        sdk_yiji_input_bank_number_layout.addView(sdk_yiji_header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));

        // In the cardholder row, label and input have zero base widths and share the width by
        // weight 1:3. The label therefore takes 1/4 of the row width after margins and the input
        // takes 3/4.
        LinearLayout ll_card_holder = new LinearLayout(context, null);

        ll_card_holder.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));

        ll_card_holder.setOrientation(LinearLayout.HORIZONTAL);

        TextView sdk_yiji_text_card_holder_label = new TextView(context, null);

        sdk_yiji_text_card_holder_label.setGravity(Gravity.CENTER_VERTICAL);

        sdk_yiji_text_card_holder_label.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));

        sdk_yiji_text_card_holder_label.setText("持卡人");

        sdk_yiji_text_card_holder_label.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));

        LinearLayout.LayoutParams lp3 =
                new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                        LinearLayout.LayoutParams.MATCH_PARENT);
        lp3.weight = 1;

        ll_card_holder.addView(sdk_yiji_text_card_holder_label, lp3);

        EditText sdk_yiji_edit_card_holder = new EditText(context, null);
        sdk_yiji_edit_card_holder.setId(R.id.edit_card_holder);

        // Clearing the background removes the EditText's default frame, so the row's background
        // color shows through as one band.
        sdk_yiji_edit_card_holder.setBackgroundDrawable(null);
        sdk_yiji_edit_card_holder.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));

        sdk_yiji_edit_card_holder.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));

        sdk_yiji_edit_card_holder.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

        // The hint shows a masked sample name. No input type is set, so free text entry stays the
        // default.
        sdk_yiji_edit_card_holder.setHint("木**");

        LinearLayout.LayoutParams sdk_yiji_edit_card_holder_ll =
                new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        sdk_yiji_edit_card_holder_ll.weight = 3;

        ll_card_holder.addView(sdk_yiji_edit_card_holder, sdk_yiji_edit_card_holder_ll);

        // Row height comes from a dimension. Margins are set on the left, top and right but not
        // the bottom, so the gap between stacked rows comes from the next row's top margin.
        LinearLayout.LayoutParams lp4 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));

        lp4.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        sdk_yiji_input_bank_number_layout.addView(ll_card_holder, lp4);

        LinearLayout ll_bank_number = new LinearLayout(context, null);

        ll_bank_number.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));

        ll_bank_number.setOrientation(LinearLayout.HORIZONTAL);

        TextView sdk_yiji_text_bank_number_label = new TextView(context, null);

        sdk_yiji_text_bank_number_label.setGravity(Gravity.CENTER_VERTICAL);

        sdk_yiji_text_bank_number_label.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));

        sdk_yiji_text_bank_number_label.setText("银行卡号");

        sdk_yiji_text_bank_number_label.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));

        // The card number row uses weights 3 (label), 8 (input) and 1 (scan icon), for a total of
        // 12. The label gets 3/12 = 1/4, the same share as the cardholder label, so both inputs
        // start at the same x. The input gets 8/12, about 67%, and the icon 1/12, about 8%.
        LinearLayout.LayoutParams lp6 =
                new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                        LinearLayout.LayoutParams.MATCH_PARENT);
        lp6.weight = 3;

        ll_bank_number.addView(sdk_yiji_text_bank_number_label, lp6);

        EditText sdk_yiji_edit_bank_number = new EditText(context, null);
        sdk_yiji_edit_bank_number.setId(R.id.edit_bank_number);

        // TYPE_CLASS_NUMBER asks the soft keyboard for digits. It does not limit the length or
        // validate the number.
        sdk_yiji_edit_bank_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        sdk_yiji_edit_bank_number.setBackgroundDrawable(null);
        sdk_yiji_edit_bank_number.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));

        sdk_yiji_edit_bank_number.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));

        sdk_yiji_edit_bank_number.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

        sdk_yiji_edit_bank_number.setHint("请输入银行卡号");

        LinearLayout.LayoutParams sdk_yiji_edit_bank_number_ll =
                new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        sdk_yiji_edit_bank_number_ll.weight = 8;

        ll_bank_number.addView(sdk_yiji_edit_bank_number, sdk_yiji_edit_bank_number_ll);

        ImageView sdk_yiji_scan = new ImageView(context, null);

        // INVISIBLE rather than GONE keeps the icon's 1/12 share. The 3:8:1 split, and with it the
        // label alignment with the row above, holds whether or not the icon is later shown through
        // its id.
        sdk_yiji_scan.setVisibility(View.INVISIBLE);
        sdk_yiji_scan.setId(R.id.sdk_yiji_pay_scan);
        sdk_yiji_scan.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        sdk_yiji_scan.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams lp5 =
                new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                        LinearLayout.LayoutParams.MATCH_PARENT);
        lp5.weight = 1;

        ll_bank_number.addView(sdk_yiji_scan, lp5);

        LinearLayout.LayoutParams lp1 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));

        lp1.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));

        sdk_yiji_input_bank_number_layout.addView(ll_bank_number, lp1);

        // The support row is a RelativeLayout holding a title at its top-left, since its params
        // carry no rules, and a label-plus-icon group pinned to the right edge. Both children get
        // the same margins, so their tops line up on one line.
        RelativeLayout sdk_yiji_ll_bank_support_list_r = new RelativeLayout(context, null);

        TextView sdk_yiji_text_bank_support_list_title = new TextView(context, null);
        // The title gets an id, a color and padding, but no text is set here.
        sdk_yiji_text_bank_support_list_title.setId(R.id.sdk_yiji_text_bank_support_list_title);

        sdk_yiji_text_bank_support_list_title.setTextColor(ResLoader.getColor(R.string.abc_searchview_description_search));

        sdk_yiji_text_bank_support_list_title.setPadding(ResLoader.getDim(8, "dp"),
                ResLoader.getDim(8, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(8, "dp"));

        RelativeLayout.LayoutParams lp7 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp7.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

        sdk_yiji_ll_bank_support_list_r.addView(sdk_yiji_text_bank_support_list_title, lp7);

        LinearLayout ll_bank_support_list = new LinearLayout(context, null);
        ll_bank_support_list.setId(R.id.ll_bank_support_list);

        // A horizontal group with a text label followed by an icon. The label's right margin of
        // getDim(8, "dp") is the only gap between the two.
        ll_bank_support_list.setOrientation(LinearLayout.HORIZONTAL);
        ll_bank_support_list.setPadding(ResLoader.getDim(8, "dp"),
                ResLoader.getDim(8, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(8, "dp"));

        TextView sdk_yiji_text_bank_support_list_label = new TextView(context, null);

        sdk_yiji_text_bank_support_list_label.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));

        sdk_yiji_text_bank_support_list_label.setText("银行支持列表");

        LinearLayout.LayoutParams lp9 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        lp9.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
                ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"));

        ll_bank_support_list.addView(sdk_yiji_text_bank_support_list_label, lp9);

        ImageView sdk_yiji_icon_right = new ImageView(context, null);

        sdk_yiji_icon_right.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_material));
        sdk_yiji_icon_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams lp10 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ResLoader.getDim(14, "dp"));
        // The icon's height is fixed at getDim(14, "dp") and it is centered vertically, so it sits
        // level with the middle of the label whatever the label's line height.
        lp10.gravity = Gravity.CENTER_VERTICAL;

        ll_bank_support_list.addView(sdk_yiji_icon_right, lp10);

        RelativeLayout.LayoutParams lp8 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        lp8.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

        sdk_yiji_ll_bank_support_list_r.addView(ll_bank_support_list, lp8);

        // With WRAP_CONTENT height, this row grows with its taller child plus that child's margins
        // instead of using a fixed dimension like the input rows.
        sdk_yiji_input_bank_number_layout.addView(sdk_yiji_ll_bank_support_list_r,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The next-step button is the root's last child. It has left and right margins but a zero
        // top margin, so it sits directly under the support-list row at a fixed height taken from
        // snackbar_extra_spacing_horizontal.
        Button sdk_yiji_btn_nextstep = new Button(context, null);
        sdk_yiji_btn_nextstep.setId(R.id.btn_nextstep);

        sdk_yiji_btn_nextstep.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        // The button text color reads the same resource as the input rows' background, so the
        // label matches the color of those row bands.
        sdk_yiji_btn_nextstep.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));

        sdk_yiji_btn_nextstep.setText("下一步");
        sdk_yiji_btn_nextstep.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

        LinearLayout.LayoutParams lp2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        lp2.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(0, "dp"));

        sdk_yiji_input_bank_number_layout.addView(sdk_yiji_btn_nextstep, lp2);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        // The returned root carries no layout params of its own; whatever parent it is added to
        // supplies them.
        return sdk_yiji_input_bank_number_layout;
    }
}
