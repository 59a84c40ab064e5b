/*
 * Builds a bound-card row with RelativeLayout. An outer container wraps an inner 48dp strip in
 * which the bank name, card type and card number run left to right, and a 20dp icon sits at the
 * right edge. Each text after the first is placed from the one before it by id. createView returns
 * the outer container with literal texts already set, and it builds a new tree on each call.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_bind_bank_item_layout2 {
    public View createView(Context context) {
        // The outer layout only wraps the inner strip, so its content height is the strip's fixed
        // 48dp.
        RelativeLayout relativeLayout_0 = new RelativeLayout(context,
                null);
        RelativeLayout relativeLayout_1 = new RelativeLayout(context,
                null);

        TextView textView_0 = new TextView(context, null);
        textView_0.setId(R.id.bindbank_item_bankname);
        textView_0.setTextColor(ResLoader
                .getColor(R.string.UMDialog_InstallAPK));
        textView_0.setText("中国银行");
        textView_0.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams_1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_1.addRule(RelativeLayout.CENTER_VERTICAL);
        // The bank name anchors the chain, and its left margin from dialog_fixed_width_minor sets
        // where all three texts begin.
        layoutParams_1.setMargins(
                ResLoader.getDim(R.dimen.dialog_fixed_width_minor),
                ResLoader.getDim(0, "dp"), ResLoader
                        .getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        relativeLayout_1.addView(textView_0, layoutParams_1);

        TextView textView_1 = new TextView(context, null);
        // This layout gives the card type the id bindbank_item_cardtype, while the three-column
        // row uses bindbank_item_type. A lookup must therefore use the id of the layout that built
        // the view.
        textView_1.setId(R.id.bindbank_item_cardtype);
        textView_1.setTextColor(ResLoader
                .getColor(R.string.UMDialog_InstallAPK));
        textView_1.setText("信用卡");
        textView_1.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF takes the bank name's id, so changing or removing that id breaks this
        // placement. The card type has no margin and starts right where the name ends.
        layoutParams_2.addRule(RelativeLayout.RIGHT_OF, R.id.bindbank_item_bankname);
        layoutParams_2.addRule(RelativeLayout.CENTER_VERTICAL);

        relativeLayout_1.addView(textView_1, layoutParams_2);

        TextView textView_2 = new TextView(context, null);
        textView_2.setId(R.id.bindbank_item_cardno);
        textView_2.setTextColor(ResLoader
                .getColor(R.string.UMDialog_InstallAPK));
        textView_2.setText("***2342");
        textView_2.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        RelativeLayout.LayoutParams layoutParams_3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The card number is chained to the card type by id and starts 18dp past the card type's
        // end.
        layoutParams_3.addRule(RelativeLayout.RIGHT_OF, R.id.bindbank_item_cardtype);
        layoutParams_3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_3.setMargins(ResLoader.getDim(18, "dp"), ResLoader
                .getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader
                .getDim(0, "dp"));

        relativeLayout_1.addView(textView_2, layoutParams_3);

        ImageView imageView_0 = new ImageView(context, null);
        imageView_0.setId(R.id.bindbank_item_icon);
        imageView_0
                .setImageDrawable(ResLoader
                        .getDrawable(R.drawable.abc_ic_voice_search_api_mtrl_alpha));

        RelativeLayout.LayoutParams layoutParams_0 = new RelativeLayout.LayoutParams(
                ResLoader.getDim(20, "dp"), ResLoader.getDim(20, "dp"));
        // The icon is pinned to the right edge with a right margin equal to the bank name's left
        // margin, so the strip's contents are inset by the same amount on both sides.
        layoutParams_0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_0.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_0.setMargins(ResLoader.getDim(0, "dp"), ResLoader
                .getDim(0, "dp"), ResLoader.getDim(
                R.dimen.dialog_fixed_width_minor), ResLoader
                .getDim(0, "dp"));
        relativeLayout_1.addView(imageView_0, layoutParams_0);

        RelativeLayout.LayoutParams layoutParams_4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(48, "dp"));
        relativeLayout_0.addView(relativeLayout_1, layoutParams_4);

        LinearLayout.LayoutParams layoutParams_5 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return relativeLayout_0;
    }
}
