/*
 * Builds, entirely in code, the screen shown when an order's payment fails. createView assembles a
 * header bar, an order card showing the order number, a description and the amount paid, a status
 * card with an icon, a failure message and a reason line, and a confirm button. Colours, drawables
 * and sizes come from ResLoader, and the fields meant to be filled or used later carry fixed
 * numeric ids, with sample text shown until they are set again. No state is kept between calls, so
 * each call returns a fresh, unattached tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_payfail_layout {

    /**
     * Builds a new tree on each call. The root is returned without LayoutParams, so its size
     * depends on the container that receives it.
     */
    public View createView(final Context context) {
        LinearLayout linearLayout1 = new LinearLayout(context, null);
        linearLayout1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        linearLayout1.setOrientation(1);

        RelativeLayout relativeLayout = new RelativeLayout(context, null);
        relativeLayout.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // The bar is padded only horizontally, so its height comes entirely from the LayoutParams
        // it is given when added to the root.
        relativeLayout.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));

        ImageButton imageButton = new ImageButton(context, null);
        // This header button has a different id from the one in sdk_nfc_input_more, so a lookup
        // written for one screen will not find the other screen's button.
        imageButton.setId(2131361886);
        imageButton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(imageButton, layoutParams);

        TextView textView1 = new TextView(context, null);
        textView1.setTextColor(Color.WHITE);
        textView1.setText("收银台-易极付");
        // COMPLEX_UNIT_PX applies the value from ResLoader.getDim as raw pixels with no further
        // scaling. Every text size on this screen is passed this way.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView1, layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
        linearLayout1.addView(relativeLayout, layoutParams2);

        LinearLayout linearLayout2 = new LinearLayout(context, null);
        // The order card is a padded white column whose fixed id lets callers find it as a whole.
        linearLayout2.setId(2131361838);
        linearLayout2.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout2.setOrientation(1);
        // Equal padding on all four sides insets the card's text and dividers from the card's own
        // edges.
        linearLayout2.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

        TextView textView2 = new TextView(context, null);
        textView2.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        textView2.setText("订单信息");

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(textView2, layoutParams3);

        View view1 = new View(context, null);
        view1.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
        // Each divider is 1dp tall with 8dp above and below, separating the heading, order number,
        // description and amount.
        layoutParams4.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(8.0, "dp"));
        linearLayout2.addView(view1, layoutParams4);

        // No orientation is set, so this row uses LinearLayout's default horizontal orientation
        // and places the label and the value side by side.
        LinearLayout linearLayout3 = new LinearLayout(context, null);

        TextView textView3 = new TextView(context, null);
        textView3.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView3.setText("订单编号:  ");

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout3.addView(textView3, layoutParams5);

        TextView textView4 = new TextView(context, null);
        textView4.setId(2131361887);
        textView4.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        // Sample order number, shown until the view is found by its id and its text is replaced.
        textView4.setText("12345678");

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout3.addView(textView4, layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout3, layoutParams7);

        TextView textView5 = new TextView(context, null);
        textView5.setId(2131361888);
        textView5.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        // Sample product description. MATCH_PARENT width lets long text wrap within the card
        // instead of stretching it.
        textView5.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");

        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(textView5, layoutParams8);

        View view2 = new View(context, null);
        view2.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));

        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
        layoutParams9.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(8.0, "dp"));
        linearLayout2.addView(view2, layoutParams9);

        LinearLayout linearLayout4 = new LinearLayout(context, null);
        // Gravity.RIGHT pushes the label and the amount to the card's right edge, so the total
        // reads right-aligned.
        linearLayout4.setGravity(Gravity.RIGHT);

        TextView textView6 = new TextView(context, null);
        textView6.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView6.setText("实付金额:  ");

        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout4.addView(textView6, layoutParams10);

        TextView textView7 = new TextView(context, null);
        textView7.setId(2131361889);
        textView7.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        // Sample amount string, drawn larger than the label next to it and in a separate colour.
        textView7.setText("￥1000.00");
        textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));

        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout4.addView(textView7, layoutParams11);

        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout4, layoutParams12);

        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card gets the same margin on every side, which separates it from both the header and
        // the status card.
        layoutParams13.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        linearLayout1.addView(linearLayout2, layoutParams13);

        LinearLayout linearLayout5 = new LinearLayout(context, null);
        linearLayout5.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        // The status card is a vertical column of the icon-and-title row, the failure message and
        // the reason row.
        linearLayout5.setOrientation(1);

        LinearLayout linearLayout6 = new LinearLayout(context, null);

        ImageView imageView5 = new ImageView(context, null);
        imageView5.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_ic_menu_paste_mtrl_am_alpha));

        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12dp margins on every side give the status icon its spacing inside the 50dp row.
        layoutParams14.setMargins(ResLoader.getDim(12.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(12.0, "dp"));
        linearLayout6.addView(imageView5, layoutParams14);

        TextView textView8 = new TextView(context, null);
        textView8.setGravity(Gravity.CENTER);
        textView8.setId(2131361890);
        textView8.setTextColor(ResLoader.getColor(R.string.abc_action_mode_done));
        textView8.setText("处理失败");
        // Gravity CENTER combined with MATCH_PARENT height centres the status title vertically
        // against the icon within the row's fixed 50dp.
        textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(18.0, "sp"));

        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout6.addView(textView8, layoutParams15);

        // A fixed 50dp height, so the icon and title row does not grow with its content.
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(50.0, "dp"));
        linearLayout5.addView(linearLayout6, layoutParams16);

        TextView textView9 = new TextView(context, null);
        textView9.setId(2131361891);
        textView9.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView9.setText("抱歉，您的订单支付失败");

        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The message and the reason label both start 50dp from the left, so their left edges line
        // up under each other.
        layoutParams17.setMargins(ResLoader.getDim(50.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout5.addView(textView9, layoutParams17);

        LinearLayout linearLayout7 = new LinearLayout(context, null);
        // The reason row has its own id, so it can be found and hidden as a unit when there is no
        // reason to show.
        linearLayout7.setId(2131361892);
        linearLayout7.setOrientation(0);

        TextView textView10 = new TextView(context, null);
        textView10.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        textView10.setText("原因：");

        LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams18.setMargins(ResLoader.getDim(50.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout7.addView(textView10, layoutParams18);

        TextView textView11 = new TextView(context, null);
        textView11.setId(2131361893);
        textView11.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        // Sample reason text ("unknown"), placed in a separate view from the "Reason:" label so
        // that only the value needs replacing.
        textView11.setText("不明");

        LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout7.addView(textView11, layoutParams19);

        LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12dp above and below separate the reason row from the message and from the card's bottom
        // edge.
        layoutParams20.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(12.0, "dp"));
        linearLayout5.addView(linearLayout7, layoutParams20);

        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only side margins here, so the status card sits directly under the order card, whose
        // bottom margin gives the gap.
        layoutParams21.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        linearLayout1.addView(linearLayout5, layoutParams21);

        Button button8 = new Button(context, null);
        button8.setId(2131361894);
        button8.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        button8.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        button8.setText("确认");
        button8.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));

        LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        // The top margin comes from a dimension resource here, not the fixed 48dp used on the
        // card-input screen.
        layoutParams22.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.snackbar_min_width), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));
        // Unlike the card-input screen, this button is a direct child of the root, not of a
        // content column.
        linearLayout1.addView(button8, layoutParams22);

        LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returns just the root, in the same way as sdk_nfc_input_more; inner views are reached
        // through the fixed ids set above.
        return linearLayout1;

    }
}
