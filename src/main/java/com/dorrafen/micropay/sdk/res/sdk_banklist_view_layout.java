/*
 * Builds the payment-method picker in code as a vertical column. The column holds a 48dp header
 * with a logo and a centred title, then a 2dp divider, a list with a fixed 200dp height, a 1dp
 * divider and a 48dp footer with a text on the left and an icon on the right. createView returns
 * the root column and builds a new tree on each call. The header, title, list and footer carry ids
 * so they can be found after the tree is built. Dimensions, colours and drawables are fetched
 * through ResLoader as each view is made.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_banklist_view_layout {
    /**
     * Children must be added in top-to-bottom order, because a vertical LinearLayout stacks them
     * in addView order. Their fixed heights total 48 + 2 + 200 + 1 + 48 = 299dp, whatever the list
     * holds.
     */
    public View createView(Context context) {
        LinearLayout linearLayout_0 = new LinearLayout(context, null);
        linearLayout_0
                .setBackgroundColor(ResLoader
                        .getColor(R.string.abc_shareactionprovider_share_with_application));
        linearLayout_0.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout_0 = new RelativeLayout(context, null);
        relativeLayout_0.setId(R.id.sdk_banklist_title);

        // The logo box is 40dp square with 10dp padding on each side, which leaves 20 by 20dp for
        // the drawable. CENTER_CROP scales the drawable to cover that box and trims whatever
        // overflows.
        ImageView imageView_0 = new ImageView(context, null);
        imageView_0.setId(R.id.sdk_banklist_logo);
        imageView_0
                .setImageDrawable(ResLoader
                        .getDrawable(R.drawable.abc_ic_commit_search_api_mtrl_alpha));
        imageView_0.setPadding(ResLoader.getDim(10, "dp"), ResLoader.getDim(
                10, "dp"), ResLoader.getDim(10, "dp"), ResLoader.getDim(
                10, "dp"));
        imageView_0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ResLoader.getDim(40, "dp"), ResLoader.getDim(40, "dp"));
        // With no horizontal rule the logo stays at the left edge. CENTER_VERTICAL places it
        // mid-header, with (48 - 40) / 2 = 4dp above and below.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout_0.addView(imageView_0, layoutParams);

        TextView textView_0 = new TextView(context, null);
        textView_0.setId(R.id.sdk_banklist_title_text);
        textView_0.setTextColor(ResLoader
                .getColor(R.string.UMDialog_InstallAPK));
        textView_0.setText("请选择支付方式");
        // The size comes from the 18 "sp" dimension and is passed on in pixels.
        textView_0.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(18, "sp"));
        RelativeLayout.LayoutParams layoutParams_1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole header width and ignores where the logo
        // is.
        layoutParams_1.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout_0.addView(textView_0, layoutParams_1);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(48, "dp"));
        linearLayout_0.addView(relativeLayout_0, layoutParams_2);

        View view_0 = new View(context, null);
        view_0.setBackgroundColor(ResLoader
                .getColor(R.string.cube_ptr_refreshing));
        LinearLayout.LayoutParams layoutParams_3 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2, "dp"));
        linearLayout_0.addView(view_0, layoutParams_3);

        // The fixed 200dp height means rows past that height are reached by scrolling inside the
        // list.
        ListView listView_0 = new ListView(context, null);
        listView_0.setId(R.id.sdk_banklist_list);

        LinearLayout.LayoutParams layoutParams_4 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(200, "dp"));
        linearLayout_0.addView(listView_0, layoutParams_4);

        View view_1 = new View(context, null);
        view_1.setBackgroundColor(ResLoader
                .getColor(R.string.cube_ptr_refreshing));
        LinearLayout.LayoutParams layoutParams_5 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1, "dp"));
        linearLayout_0.addView(view_1, layoutParams_5);

        RelativeLayout relativeLayout_1 = new RelativeLayout(context, null);
        relativeLayout_1.setId(R.id.sdk_banklist_footer);
        // The footer is padded left and right by the dialog_fixed_width_minor dimension and not at
        // all on top or bottom, which sets where its text starts and its icon ends.
        relativeLayout_1
                .setPadding(
                        ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                        ResLoader.getDim(0, "dp"),
                        ResLoader.getDim(
                                R.dimen.dialog_fixed_width_minor),
                        ResLoader.getDim(0, "dp"));

        TextView textView_1 = new TextView(context, null);
        textView_1.setTextColor(ResLoader
                .getColor(R.string.UMDialog_InstallAPK));
        textView_1.setText("添加银行卡");
        // This size comes from a dimension resource rather than a number and unit, and it is again
        // applied as pixels.
        textView_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams_6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_6.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout_1.addView(textView_1, layoutParams_6);

        ImageView imageView_1 = new ImageView(context, null);
        imageView_1
                .setImageDrawable(ResLoader
                        .getDrawable(R.drawable.abc_ic_menu_share_mtrl_alpha));

        RelativeLayout.LayoutParams layoutParams_7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon sits against the footer's right padding edge. The text has no horizontal rule,
        // so it stays at the left padding edge.
        layoutParams_7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_7.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout_1.addView(imageView_1, layoutParams_7);

        LinearLayout.LayoutParams layoutParams_8 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(48, "dp"));

        linearLayout_0.addView(relativeLayout_1, layoutParams_8);

        LinearLayout.LayoutParams layoutParams_0 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        return linearLayout_0;
    }
}
