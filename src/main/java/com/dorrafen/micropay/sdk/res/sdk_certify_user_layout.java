/*
 * Builds in code the view tree for an identity-check screen of a payment checkout. The screen has
 * a title bar, a heading, name and ID-number input rows, a hidden block of card expiry and CVN2
 * rows, and a confirm button. createView creates every view new from the given Context, so each
 * call yields a separate tree rooted at the returned vertical LinearLayout. Colours, drawables and
 * sizes come from ResLoader, either by resource reference or by a number plus a unit such as 0 or
 * 32 dp. Fixed numeric ids are set on the title-bar button, the heading, the name label, all four
 * inputs, all four status icons, the card block and the confirm button, so these can be found by
 * id in the returned tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.view.View;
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
 * Holds no fields or state; an instance only serves to call createView.
 */
public class sdk_certify_user_layout {

    /**
     * Children go into the root in their on-screen order, because a vertical LinearLayout stacks
     * by insertion order: header bar, heading, name row, separator, ID row, card block, button.
     * Each view gets a null AttributeSet, so no XML attributes apply, and only theme defaults and
     * the calls below shape it.
     */
    public View createView(Context context) {
        LinearLayout linearLayout0 = new LinearLayout(context, null);
        linearLayout0.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        // 1 is LinearLayout.VERTICAL; without it the default horizontal orientation would put
        // every section side by side in one line.
        linearLayout0.setOrientation(1);
        RelativeLayout relativeLayout0 = new RelativeLayout(context, null);
        relativeLayout0.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Left and right padding use the shared side-margin dimension that the rows below also
        // use. Top and bottom padding are 0 dp, so only the height given when the bar is added to
        // the root sizes it.
        relativeLayout0.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"));
        ImageButton imageButton0 = new ImageButton(context, null);
        imageButton0.setId(2131361823);
        imageButton0.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        imageButton0.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ResLoader.getDim(
                R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(
                R.dimen.abc_action_bar_default_height_material));
        // Rule 9 is ALIGN_PARENT_LEFT and rule 15 is CENTER_VERTICAL, so the button sits at the
        // start of the bar, centred in the bar's height.
        layoutParams0.addRule(9);
        layoutParams0.addRule(15);
        relativeLayout0.addView(imageButton0, layoutParams0);
        TextView textView0 = new TextView(context, null);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        textView0.setTextColor(-1);
        // The title is a literal string rather than a resource looked up through ResLoader.
        textView0.setText("收银台-易极付");
        textView0.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT, so the title is centred over the whole bar width,
        // independent of the button on the left.
        layoutParams1.addRule(13);
        relativeLayout0.addView(textView0, layoutParams1);
        // -1 is MATCH_PARENT for the width; the fixed dimension height is what sizes the bar,
        // since its vertical padding is zero.
        linearLayout0.addView(relativeLayout0, new LinearLayout.LayoutParams(-1,
                ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
        TextView textView1 = new TextView(context, null);
        textView1.setId(2131361824);
        textView1.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView1.setText("验证身份信息");
        textView1.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        // The heading gets the shared side-margin dimension on all four sides, which spaces it
        // from both the bar above and the name row below.
        layoutParams2.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        linearLayout0.addView(textView1, layoutParams2);
        LinearLayout linearLayout1 = new LinearLayout(context, null);
        // No orientation is set, so this row keeps LinearLayout's default horizontal layout:
        // label, input and icon from left to right.
        linearLayout1.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        TextView textView2 = new TextView(context, null);
        // 16 is Gravity.CENTER_VERTICAL; with the MATCH_PARENT height set below, the label text is
        // centred in the full row height.
        textView2.setGravity(16);
        textView2.setId(2131361825);
        textView2.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView2.setText("真实姓名");
        textView2.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0,
                "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView2.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // A zero width plus a weight splits the row by weight alone: label 3, input 8, icon 1, out
        // of 12. With a 1200 px inner width that gives 300, 800 and 100 px.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -1);
        layoutParams3.weight = 3.0f;
        linearLayout1.addView(textView2, layoutParams3);
        EditText editText0 = new EditText(context, null);
        editText0.setId(2131361826);
        // 5 is EditorInfo.IME_ACTION_NEXT, so the keyboard action key moves focus on to the
        // ID-number field instead of closing the keyboard.
        editText0.setImeOptions(5);
        // A null background removes the default field underline, so the row's background colour
        // shows through.
        editText0.setBackgroundDrawable(null);
        editText0.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        editText0.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        // Single-line mode keeps the text on one line in the fixed-height row, and Enter fires the
        // IME action instead of inserting a newline.
        editText0.setSingleLine(true);
        editText0.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        editText0.setHint("请输入真实姓名");
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -2);
        layoutParams4.weight = 8.0f;
        linearLayout1.addView(editText0, layoutParams4);
        ImageView imageView0 = new ImageView(context, null);
        // 4 is View.INVISIBLE: the icon is hidden but still takes its 1/12 slot, so the input
        // keeps the same width whether the icon shows or not.
        imageView0.setVisibility(4);
        imageView0.setId(2131361827);
        imageView0.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -1);
        layoutParams5.weight = 1.0f;
        linearLayout1.addView(imageView0, layoutParams5);
        // The row height is a fixed dimension, and the side margins match the heading's. Top and
        // bottom margins are 0 dp, so the separator below sits right against the row.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(
                R.dimen.abc_action_bar_stacked_tab_max_width));
        layoutParams6.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"));
        linearLayout0.addView(linearLayout1, layoutParams6);
        View view0 = new View(context, null);
        view0.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        // A full-width view 1 dp tall serves as the line between the name and ID rows.
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(
                1.0, "dp"));
        // The line is inset 32 dp from each side rather than by the shared side-margin dimension.
        layoutParams7.setMargins(ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0,
                "dp"), ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout0.addView(view0, layoutParams7);
        LinearLayout linearLayout2 = new LinearLayout(context, null);
        linearLayout2.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        // This row repeats the name row's 3/8/1 layout; unlike the name label, this label gets no
        // id.
        TextView textView3 = new TextView(context, null);
        textView3.setGravity(16);
        textView3.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView3.setText("证件号码");
        textView3.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0,
                "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -1);
        layoutParams8.weight = 3.0f;
        linearLayout2.addView(textView3, layoutParams8);
        EditText editText1 = new EditText(context, null);
        editText1.setId(2131361828);
        // 6 is IME_ACTION_DONE; this is the last of the fields shown at first, so the action key
        // ends input instead of moving on.
        editText1.setImeOptions(6);
        editText1.setBackgroundDrawable(null);
        editText1.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        editText1.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        editText1.setSingleLine(true);
        editText1.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        editText1.setHint("请输入本人身份证号码");
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -2);
        layoutParams9.weight = 8.0f;
        linearLayout2.addView(editText1, layoutParams9);
        ImageView imageView1 = new ImageView(context, null);
        imageView1.setVisibility(4);
        imageView1.setId(2131361829);
        imageView1.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0,
                "dp"), -1);
        layoutParams10.weight = 1.0f;
        linearLayout2.addView(imageView1, layoutParams10);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(
                R.dimen.abc_action_bar_stacked_tab_max_width));
        layoutParams11.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(
                0.0, "dp"));
        linearLayout0.addView(linearLayout2, layoutParams11);
        LinearLayout linearLayout3 = new LinearLayout(context, null);
        // 8 is View.GONE, so the card-details block takes no space until its visibility changes.
        // Until then the confirm button sits right under the ID row.
        linearLayout3.setVisibility(8);
        linearLayout3.setId(2131361830);
        // Vertical, so the block's heading, separators and rows stack like the root's sections.
        linearLayout3.setOrientation(1);
        TextView textView4 = new TextView(context, null);
        textView4.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView4.setText("信用卡支付信息补全");
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(-1, -2);
        // This sets only top and bottom margins; the side inset comes from the margins the whole
        // block gets when it is added to the root.
        layoutParams12.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        linearLayout3.addView(textView4, layoutParams12);
        View view1 = new View(context, null);
        view1.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp"));
        layoutParams13.setMargins(ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout3.addView(view1, layoutParams13);
        LinearLayout linearLayout4 = new LinearLayout(context, null);
        // Gravity 16 centres every child vertically within the row. Unlike the name and ID rows,
        // the label here can therefore use WRAP_CONTENT height and still be centred.
        linearLayout4.setGravity(16);
        linearLayout4.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout4.setOrientation(0);
        TextView textView5 = new TextView(context, null);
        textView5.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView5.setText("有效期");
        textView5.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView5.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        layoutParams14.weight = 3.0f;
        linearLayout4.addView(textView5, layoutParams14);
        EditText editText2 = new EditText(context, null);
        // Only the digits 0–9 are accepted, so no slash can be typed. That is why the hint asks
        // for 03/13 to be entered as 0313.
        editText2.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        editText2.setId(2131361831);
        editText2.setImeOptions(6);
        // 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard. It keeps entry to
        // plain digits, like the key listener above.
        editText2.setInputType(2);
        editText2.setBackgroundDrawable(null);
        // The text colour resource differs from the one used by the name and ID inputs.
        editText2.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        editText2.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        editText2.setSingleLine(true);
        editText2.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        editText2.setHint("有效期，如03/13就输入0313");
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        layoutParams15.weight = 8.0f;
        linearLayout4.addView(editText2, layoutParams15);
        ImageView imageView2 = new ImageView(context, null);
        imageView2.setVisibility(4);
        imageView2.setId(2131361832);
        imageView2.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -1);
        layoutParams16.weight = 1.0f;
        linearLayout4.addView(imageView2, layoutParams16);
        // The row is added with no margins of its own; the block's margins supply the side inset.
        linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
        View view2 = new View(context, null);
        view2.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp"));
        // Separators between the card rows use the shared side-margin dimension, whereas the
        // block's first separator and the root's separator are inset 32 dp.
        layoutParams17.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout3.addView(view2, layoutParams17);
        LinearLayout linearLayout5 = new LinearLayout(context, null);
        linearLayout5.setGravity(16);
        linearLayout5.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout5.setOrientation(0);
        TextView textView6 = new TextView(context, null);
        textView6.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView6.setText("CVN2");
        textView6.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView6.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        layoutParams18.weight = 3.0f;
        linearLayout5.addView(textView6, layoutParams18);
        EditText editText3 = new EditText(context, null);
        // Same digit-only entry and numeric keyboard as the expiry field; the hint asks for the
        // three or four digits on the back of the card.
        editText3.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        editText3.setId(2131361833);
        editText3.setImeOptions(6);
        editText3.setInputType(2);
        editText3.setBackgroundDrawable(null);
        editText3.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        editText3.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        editText3.setSingleLine(true);
        editText3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        editText3.setHint("银行卡背面末三位或四位数字");
        LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        layoutParams19.weight = 8.0f;
        linearLayout5.addView(editText3, layoutParams19);
        ImageView imageView3 = new ImageView(context, null);
        imageView3.setVisibility(4);
        imageView3.setId(2131361834);
        imageView3.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -1);
        layoutParams20.weight = 1.0f;
        linearLayout5.addView(imageView3, layoutParams20);
        linearLayout3.addView(linearLayout5, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
        View view3 = new View(context, null);
        view3.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp"));
        layoutParams21.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout3.addView(view3, layoutParams21);
        // This block uses margins like the rows above and spans the full width like them, with a
        // WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams22.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout0.addView(linearLayout3, layoutParams22);
        // The confirm button closes the column. Its id is its only handle, since no click listener
        // is set here.
        Button button0 = new Button(context, null);
        button0.setId(2131361835);
        button0.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        // The text colour reuses the resource used as the row background.
        button0.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        button0.setText("确认");
        button0.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        // A 48 dp top margin separates the button from the last visible input section. The side
        // margins match the rows, and the height is a fixed dimension.
        layoutParams23.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(48.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout0.addView(button0, layoutParams23);
        new LinearLayout.LayoutParams(-1, -1);
        // Returns the root, which has no parent yet, so the caller has to attach it to a window or
        // container.
        return linearLayout0;
    }
}
