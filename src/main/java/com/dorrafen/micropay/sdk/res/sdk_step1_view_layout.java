/*
 * Builds a payment checkout screen in code and returns it as one vertical LinearLayout. From top
 * to bottom it stacks a header with a back button and a centered title, an order card with the
 * order number, product text and amount paid, a bank card number entry row, a row with a support
 * hint and a bank list link, a next button, and a bottom area with a hint and a link to other
 * payment methods. Colors, sizes, drawables and one string come from ResLoader lookups. Views that
 * other code must reach get ids from R.id, so they can be found with findViewById on the returned
 * root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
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
 * Holds no fields, so each createView call builds a fresh, independent tree and one instance can
 * be reused.
 */
public class sdk_step1_view_layout {
    /**
     * Every view is created with the given context and a null AttributeSet, so no XML attributes
     * or styles apply and every property comes from the setter calls here. Children are added to
     * the root in the order they appear on screen, top to bottom.
     */
    public View createView(Context context) {
        //0
        LinearLayout linearLayout0 =  new LinearLayout(context, null);
        linearLayout0.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        // Vertical orientation makes each later addView on the root stack below the one before it,
        // so the order of those calls is the screen order.
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        //1
        RelativeLayout relativeLayout1 =  new RelativeLayout(context, null);
        relativeLayout1.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Padding is horizontal only, with zero top and bottom, so the back button and title keep
        // clear of the side edges while the header height stays fully usable.
        relativeLayout1.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        //2
        ImageButton iv_back =  new ImageButton(context, null);
        iv_back.setId(R.id.iv_back);
        iv_back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        iv_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //2LayoutParams
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        // Pins the back button to the left edge, vertically centered in the header; its width and
        // height come from two separate dimen lookups.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout1.addView(iv_back, layoutParams2);
        //3
        TextView tv_title =  new TextView(context, null);
        // As an ARGB color int, -1 is 0xFFFFFFFF, which is opaque white.
        tv_title.setTextColor(-1);
        tv_title.setText("收银台-易极付");
        tv_title.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        //3LayoutParams
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title against the whole header rather than the space beside
        // the back button, so it stays centered on screen. A long title can run under the button.
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout1.addView(tv_title, layoutParams3);
        //1LayoutParams
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
        linearLayout0.addView(relativeLayout1, layoutParams1);
        //2
        LinearLayout linearLayout2 =  new LinearLayout(context, null);
        // The id on the order card container lets the whole card be looked up as one view.
        linearLayout2.setId(R.id.ll_order);
        linearLayout2.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // The same dimen is used as padding on all four sides inside the card; the margin set
        // further down adds the same gap outside it.
        linearLayout2.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        //3
        TextView tv_order_title =  new TextView(context, null);
        tv_order_title.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        tv_order_title.setText("订单信息");
        //3LayoutParams
        LinearLayout.LayoutParams layoutParams3_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(tv_order_title, layoutParams3_2);
        //4
        View view4 =  new View(context, null);
        view4.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        //4LayoutParams
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        layoutParams4.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"));
        linearLayout2.addView(view4, layoutParams4);
        //5
        LinearLayout linearLayout5 =  new LinearLayout(context, null);
        //6
        TextView tv_order_num =  new TextView(context, null);
        tv_order_num.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        tv_order_num.setText("订单编号:  ");
        //6LayoutParams
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // linearLayout5 keeps LinearLayout's default horizontal orientation, so the label and the
        // value sit side by side on one line.
        linearLayout5.addView(tv_order_num, layoutParams6);
        //6
        TextView tv_order_num_info =  new TextView(context, null);
        // Only the value view gets an id, so its text can be set after lookup while the label
        // beside it stays fixed.
        tv_order_num_info.setId(R.id.tv_order_num_info);
        tv_order_num_info.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        tv_order_num_info.setText("12345678");
        //6LayoutParams
        LinearLayout.LayoutParams layoutParams6_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout5.addView(tv_order_num_info, layoutParams6_1);
        //5LayoutParams
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout5, layoutParams5);
        //7
        TextView tv_product =  new TextView(context, null);
        tv_product.setId(R.id.tv_product);
        tv_product.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        tv_product.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");
        //7LayoutParams
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The full width with wrap-content height lets long product text wrap onto several lines.
        // The 8 dp top margin separates it from the order number row.
        layoutParams7.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        linearLayout2.addView(tv_product, layoutParams7);
        //8
        View view8 =  new View(context, null);
        view8.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        //8LayoutParams
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        layoutParams8.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(8, "dp"));
        linearLayout2.addView(view8, layoutParams8);
        //9
        LinearLayout linearLayout9 =  new LinearLayout(context, null);
        // Gravity.RIGHT pushes both wrap-content children to the right end of this full-width row,
        // so the amount lines up at the card's right edge.
        linearLayout9.setGravity(Gravity.RIGHT);
        //10
        TextView tv_pay_money =  new TextView(context, null);
        tv_pay_money.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        tv_pay_money.setText("实付金额:  ");
        //10LayoutParams
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout9.addView(tv_pay_money, layoutParams10);
        //10
        TextView tv_pay_money_info =  new TextView(context, null);
        tv_pay_money_info.setId(R.id.tv_pay_money_info);
        tv_pay_money_info.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        tv_pay_money_info.setText("￥1000.00");
        // The amount value shares its text size dimen with the header title and the next button.
        tv_pay_money_info.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        //10LayoutParams
        LinearLayout.LayoutParams layoutParams10_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout9.addView(tv_pay_money_info, layoutParams10_1);
        //9LayoutParams
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout9, layoutParams9);
        //2LayoutParams
        LinearLayout.LayoutParams layoutParams2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins, together with the card background, leave a visible gap between the card,
        // the header and the screen sides.
        layoutParams2_1.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        linearLayout0.addView(linearLayout2, layoutParams2_1);
        //3
        LinearLayout linearLayout3 =  new LinearLayout(context, null);
        linearLayout3.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        //4
        TextView tv_bank_flag =  new TextView(context, null);
        tv_bank_flag.setGravity(Gravity.CENTER_VERTICAL);
        tv_bank_flag.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        tv_bank_flag.setText("银行卡号");
        // Only the left padding is set, which keeps the label off the row's left edge.
        tv_bank_flag.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),ResLoader.getDim(0, "dp"));
        tv_bank_flag.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        //4LayoutParams
        LinearLayout.LayoutParams layoutParams4_1 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams4_1.weight = 3f;
        linearLayout3.addView(tv_bank_flag, layoutParams4_1);
        //4
        EditText et_bank_card_num =  new EditText(context, null);
        et_bank_card_num.setGravity(Gravity.CENTER_VERTICAL);
        et_bank_card_num.setId(R.id.et_bank_card_num);
        // IME_ACTION_NEXT makes the keyboard's action key move focus forward instead of closing
        // the keyboard.
        et_bank_card_num.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard, so only digits can be typed.
        et_bank_card_num.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        // A null background removes the edit text's default frame, so the row's background color
        // shows behind the input.
        et_bank_card_num.setBackgroundDrawable(null);
        et_bank_card_num.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        et_bank_card_num.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        // A single-line field keeps long card numbers on one line, scrolling sideways instead of
        // growing the fixed-height row.
        et_bank_card_num.setSingleLine(true);
        et_bank_card_num.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        et_bank_card_num.setHint("请输入银行卡卡号");
        //4LayoutParams
        LinearLayout.LayoutParams layoutParams4_2 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4_2.weight = 8f;
        linearLayout3.addView(et_bank_card_num, layoutParams4_2);
        //4
        ImageView iv_del_bank_num =  new ImageView(context, null);
        // INVISIBLE rather than GONE keeps the icon's 1/12 slot in the weighted row, so showing it
        // later neither moves nor resizes the input field.
        iv_del_bank_num.setVisibility(View.INVISIBLE);
        iv_del_bank_num.setId(R.id.iv_del_bank_num);
        iv_del_bank_num.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        iv_del_bank_num.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //4LayoutParams
        LinearLayout.LayoutParams layoutParams4_3 = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams4_3.weight = 1f;
        linearLayout3.addView(iv_del_bank_num, layoutParams4_3);
        //3LayoutParams
        LinearLayout.LayoutParams layoutParams3_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        layoutParams3_1.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        linearLayout0.addView(linearLayout3, layoutParams3_1);
        //4
        RelativeLayout relativeLayout4 =  new RelativeLayout(context, null);
        relativeLayout4.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        //5
        TextView tv_bank_support =  new TextView(context, null);
        // This text starts empty and has an id, so any message shown here must be set after
        // lookup.
        tv_bank_support.setId(R.id.tv_bank_support);
        tv_bank_support.setBackgroundDrawable(null);
        tv_bank_support.setTextColor(ResLoader.getColor(R.string.abc_searchview_description_search));
        tv_bank_support.setText("");
        tv_bank_support.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        //5LayoutParams
        RelativeLayout.LayoutParams layoutParams5_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning this text to the parent's left and the bank list link to the parent's right
        // places them at opposite ends of the same row, both vertically centered.
        layoutParams5_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams5_1.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout4.addView(tv_bank_support, layoutParams5_1);
        //5
        TextView tv_show_band_list =  new TextView(context, null);
        tv_show_band_list.setId(R.id.tv_show_band_list);
        tv_show_band_list.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        tv_show_band_list.setText("银行支持列表");
        // Marked clickable so the link takes touch events.
        tv_show_band_list.setClickable(true);
        tv_show_band_list.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        //5LayoutParams
        RelativeLayout.LayoutParams layoutParams5_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams5_2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout4.addView(tv_show_band_list, layoutParams5_2);
        //4LayoutParams
        LinearLayout.LayoutParams layoutParams4_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set, which separates this row from the bank card row above.
        layoutParams4_4.setMargins(ResLoader.getDim(0, "dp") , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp") , ResLoader.getDim(0, "dp"));
        linearLayout0.addView(relativeLayout4, layoutParams4_4);
        //5
        Button btn_next =  new Button(context, null);
        btn_next.setId(R.id.btn_next);
        // A flat color replaces the button's default background drawable.
        btn_next.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        btn_next.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        btn_next.setText("下一步");
        btn_next.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        //5LayoutParams
        LinearLayout.LayoutParams layoutParams5_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        // The button spans the width minus the side margins, takes a fixed height from one dimen,
        // and is spaced from the row above by another.
        layoutParams5_3.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.snackbar_background_corner_radius), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        linearLayout0.addView(btn_next, layoutParams5_3);
        //6
        RelativeLayout relativeLayout6 =  new RelativeLayout(context, null);
        //7
        TextView tv_safe_hint =  new TextView(context, null);
        // Horizontal center gravity inside a full-width view centers each line of the hint text.
        tv_safe_hint.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_safe_hint.setId(R.id.tv_safe_hint);
        tv_safe_hint.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        // The hint text is fetched through ResLoader.getString rather than set as a literal.
        tv_safe_hint.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
        tv_safe_hint.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        //7LayoutParams
        RelativeLayout.LayoutParams layoutParams7_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // ALIGN_PARENT_BOTTOM plus a bottom margin keeps the hint near the bottom of the area that
        // fills the rest of the root.
        layoutParams7_1.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width));
        relativeLayout6.addView(tv_safe_hint, layoutParams7_1);
        //7
        TextView tv_other_pay =  new TextView(context, null);
        tv_other_pay.setId(R.id.tv_other_pay);
        tv_other_pay.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        tv_other_pay.setText("选择其他支付方式");
        tv_other_pay.setPadding(ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"), ResLoader.getDim(6, "dp"));
        tv_other_pay.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        //7LayoutParams
        RelativeLayout.LayoutParams layoutParams7_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The other-payment link sits at the top right of the bottom area, 24 dp below the next
        // button and with 12 dp of space under it.
        layoutParams7_2.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(24, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(12, "dp"));
        relativeLayout6.addView(tv_other_pay, layoutParams7_2);
        //6LayoutParams
        LinearLayout.LayoutParams layoutParams6_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout0.addView(relativeLayout6, layoutParams6_2);
        //0LayoutParams
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The root is returned without LayoutParams of its own, so the parent it is later attached
        // to decides its size.
        return linearLayout0;
    }
}
