/*
 * Builds one bound-card row: a horizontal LinearLayout with 10dp padding on every side holding
 * three empty text fields that share the row width equally. Each createView call returns a new
 * row. The fields carry ids so they can be looked up and filled in after the row is returned, and
 * all three take the same colour and size from ResLoader.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_bind_bank_item_layout {
    public View createView(Context context) {
        LinearLayout linearLayout_0 = new LinearLayout(context, null);
        linearLayout_0.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_0.setPadding(ResLoader.getDim(10, "dp"), ResLoader.getDim(
                10, "dp"), ResLoader.getDim(10, "dp"), ResLoader.getDim(
                10, "dp"));

        TextView textView_0 = new TextView(context, null);
        textView_0.setId(R.id.bindbank_item_bankname);
        textView_0.setTextColor(ResLoader
                .getColor(R.string.abc_shareactionprovider_share_with));
        // The one-argument setTextSize reads its value as sp, so the number from getDim is scaled
        // as a text size rather than used as raw pixels.
        textView_0.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        // A width of 0 with weight 1 makes the row divide its width by weight regardless of text
        // length. With three fields of weight 1, 300px of inner width gives each field 100px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResLoader.getDim(0, "dp"),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout_0.addView(textView_0, layoutParams);

        TextView textView_1 = new TextView(context, null);
        textView_1.setId(R.id.bindbank_item_type);
        textView_1.setTextColor(ResLoader
                .getColor(R.string.abc_shareactionprovider_share_with));
        textView_1.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(
                ResLoader.getDim(0, "dp"),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_1.weight = 1;
        linearLayout_0.addView(textView_1, layoutParams_1);

        TextView textView_2 = new TextView(context, null);
        textView_2.setId(R.id.bindbank_item_cardno);
        textView_2.setTextColor(ResLoader
                .getColor(R.string.abc_shareactionprovider_share_with));
        textView_2.setTextSize(ResLoader.getDim(
                R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
                ResLoader.getDim(0, "dp"),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_2.weight = 1;
        linearLayout_0.addView(textView_2, layoutParams_2);

        LinearLayout.LayoutParams layoutParams_0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        return linearLayout_0;
    }
}
