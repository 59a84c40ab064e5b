/*
 * Builds in code a vertically stacked progress panel: an indeterminate spinner with a message
 * below it, both centred horizontally, with colours and sizes resolved through ResLoader. The
 * message view carries sdk_progress_message so code can replace its text after createView returns.
 * Each call builds a new, unattached tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_customprogressdialog {
    public View createView(Context context) {
        LinearLayout _root_ = new LinearLayout(context, null);

        _root_.setGravity(Gravity.CENTER_HORIZONTAL);
        _root_.setBackgroundColor(ResLoader.getColor(R.string.abc_activitychooserview_choose_application));
        _root_.setOrientation(LinearLayout.VERTICAL);
        ProgressBar _0_ = new ProgressBar(context, null);

        LinearLayout.LayoutParams _0lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10dp top margin keeps the spinner off the panel's top edge, and the message's 15dp top
        // margin sets the gap beneath the spinner.
        _0lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(10, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _root_.addView(_0_, _0lp);
        TextView _1_ = new TextView(context, null);

        _1_.setId(R.id.sdk_progress_message);
        _1_.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        _1_.setText("请稍候");
        // COMPLEX_UNIT_PX makes the number returned by ResLoader.getDim(20, "sp") count as raw
        // pixels, so setTextSize applies no further font-scale conversion to it.
        _1_.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(20, "sp"));
        LinearLayout.LayoutParams _1lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        _1lp.setMargins(ResLoader.getDim(10, "dp"), ResLoader.getDim(15, "dp"), ResLoader.getDim(10, "dp"), ResLoader.getDim(10, "dp"));
        _root_.addView(_1_, _1lp);
        LinearLayout.LayoutParams _2lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return _root_;
    }
}
