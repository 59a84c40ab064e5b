/*
 * Builds, entirely in code, the screen where a credit-card payment is completed by entering the
 * card's expiry date and its CVN2 code, then confirming. createView assembles a view tree from
 * scratch: a header bar with a back-style image button and a centred title, then a content column
 * holding a caption, two input rows separated by thin dividers, and a confirm button. Colours,
 * drawables and most sizes are fetched through ResLoader by resource id, and the views that
 * callers need to reach get fixed numeric ids. Nothing is stored in fields, so each call returns
 * an independent, unattached tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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

public class sdk_nfc_input_more {

    /**
     * Every call creates new views and keeps no reference to them, so calling it twice yields two
     * separate trees. The returned root carries no LayoutParams of its own; the container it is
     * added to decides its size.
     */
    public View createView(final Context context) {
        LinearLayout linearLayout1 = new LinearLayout(context, null);
        linearLayout1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        // Orientation 1 is LinearLayout.VERTICAL, so the header bar and the content column stack
        // top to bottom.
        linearLayout1.setOrientation(1);

        RelativeLayout relativeLayout = new RelativeLayout(context, null);
        relativeLayout.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Only the left and right sides get padding, which keeps the back button and title off the
        // screen edges without changing the bar's height.
        relativeLayout.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));

        ImageButton imageButton = new ImageButton(context, null);
        // The fixed id is the only handle for finding this button with findViewById on the
        // returned tree, for example to attach a click listener; changing the literal breaks any
        // lookup by that number.
        imageButton.setId(2131361837);
        imageButton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        // ALIGN_PARENT_LEFT together with CENTER_VERTICAL pins the button to the bar's left edge
        // and centres it vertically. The centred title uses CENTER_IN_PARENT, so the two can
        // overlap only if the title grows wide enough.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(imageButton, layoutParams);

        TextView textView1 = new TextView(context, null);
        textView1.setTextColor(Color.WHITE);
        textView1.setText("收银台-易极付");
        // The single-argument setTextSize treats the number as scaled pixels (sp).
        // sdk_payfail_layout instead passes COMPLEX_UNIT_PX with the same dimension, so the same
        // resource value can give a different on-screen size on the two screens.
        textView1.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView1, layoutParams1);

        // The header gets a fixed height from a dimension resource, and its children centre
        // vertically within that height.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
        linearLayout1.addView(relativeLayout, layoutParams2);

        LinearLayout linearLayout2 = new LinearLayout(context, null);
        // This column holds everything below the header. Its fixed id lets callers find it, for
        // example to hide or replace the form as a whole.
        linearLayout2.setId(2131361830);
        linearLayout2.setOrientation(1);

        TextView textView2 = new TextView(context, null);
        textView2.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView2.setText("信用卡支付信息补全");

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical margins only, giving the caption ("credit card payment details") the same
        // spacing above and below.
        layoutParams3.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        linearLayout2.addView(textView2, layoutParams3);

        View view1 = new View(context, null);
        view1.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
        // The first divider is inset 32dp on each side, while the dividers under the input rows
        // use the dialog_fixed_width_minor inset, so it is visibly shorter or longer than they
        // are.
        layoutParams4.setMargins(ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(32.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(view1, layoutParams4);

        LinearLayout linearLayout3 = new LinearLayout(context, null);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout3.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        // Orientation 0 is horizontal: the label, the input and the status icon sit side by side
        // in a single row.
        linearLayout3.setOrientation(0);

        TextView textView3 = new TextView(context, null);
        textView3.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView3.setText("有效期");
        textView3.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label, input and icon all have zero width and weights 3, 8 and 1, so the row is
        // split in twelfths. For example, a 360px row gives the label 90px, the input 240px and
        // the icon 30px, whatever their content.
        layoutParams5.weight = 3;
        linearLayout3.addView(textView3, layoutParams5);

        EditText editText3 = new EditText(context, null);
        // Only the ten digits are accepted, so the expiry cannot be typed with a slash. That is
        // why the hint asks for 03/13 to be entered as 0313.
        editText3.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        editText3.setId(2131361883);
        // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard shows a Done action rather than Next on
        // this field.
        editText3.setImeOptions(6);
        editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Removing the background also removes the EditText's default underline and padding, so
        // the white row and the separate divider views form the only frame around the field.
        editText3.setBackgroundDrawable(null);
        editText3.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        editText3.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        editText3.setSingleLine(true);
        editText3.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        editText3.setHint("卡正面有效期，如03/13就输入0313");

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.weight = 8;
        linearLayout3.addView(editText3, layoutParams6);

        ImageView imageView1 = new ImageView(context, null);
        // INVISIBLE, not GONE, keeps the icon's weight-1 slot reserved. Showing it later does not
        // shift or resize the input beside it.
        imageView1.setVisibility(View.INVISIBLE);
        imageView1.setId(2131361832);
        imageView1.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams7.weight = 1;
        linearLayout3.addView(imageView1, layoutParams7);

        // Both input rows take their height from the same dimension resource, so changing that one
        // resource resizes both rows together.
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        linearLayout2.addView(linearLayout3, layoutParams8);

        View view2 = new View(context, null);
        view2.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
        // A 1px-style divider between rows, inset by the same horizontal amount as the label
        // padding.
        layoutParams9.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(view2, layoutParams9);

        LinearLayout linearLayout4 = new LinearLayout(context, null);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        // This row repeats the expiry row's structure, with the same 3:8:1 weights and styling,
        // for the CVN2 code. The two rows differ only in their text and ids.
        linearLayout4.setOrientation(0);

        TextView textView4 = new TextView(context, null);
        textView4.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView4.setText("CVN2");
        textView4.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        textView4.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));

        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams10.weight = 3;
        linearLayout4.addView(textView4, layoutParams10);

        EditText editText4 = new EditText(context, null);
        editText4.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        editText4.setId(2131361884);
        editText4.setImeOptions(6);
        editText4.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText4.setBackgroundDrawable(null);
        editText4.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
        editText4.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        editText4.setSingleLine(true);
        editText4.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // The hint asks for the last three or four digits on the back of the card. No length limit
        // is set, so the field itself accepts any number of digits.
        editText4.setHint("银行卡背面末三位或四位数字");

        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams11.weight = 8;
        linearLayout4.addView(editText4, layoutParams11);

        ImageView imageView2 = new ImageView(context, null);
        // This icon also starts invisible and has its own id, so the expiry and CVN2 indicators
        // can be shown independently.
        imageView2.setVisibility(View.INVISIBLE);
        imageView2.setId(2131361834);
        imageView2.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams12.weight = 1;
        linearLayout4.addView(imageView2, layoutParams12);

        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        linearLayout2.addView(linearLayout4, layoutParams13);

        View view3 = new View(context, null);
        view3.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
        layoutParams14.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(view3, layoutParams14);

        Button button5 = new Button(context, null);
        button5.setId(2131361885);
        button5.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        button5.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        button5.setText("确认");
        button5.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));

        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        // A 48dp top margin separates the confirm button from the last divider. Its sides use the
        // same inset as the dividers.
        layoutParams15.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(48.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(button5, layoutParams15);

        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams16.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        // The content column is attached last, after all of its children have been added. It gets
        // side margins, and its height wraps the form.
        linearLayout1.addView(linearLayout2, layoutParams16);

        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the root is returned; the caller must look inner views up by the ids set above.
        return linearLayout1;

    }
}
