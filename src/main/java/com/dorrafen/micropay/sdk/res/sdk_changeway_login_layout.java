/*
 * Builds a login screen entirely in code and returns its root, with every colour, size, drawable
 * and non-literal string resolved through ResLoader. From top to bottom the screen has a title bar
 * with a back button, a hidden bill-info row showing merchant, order number and amount, and a card
 * with username and password rows. Below the card come an agreement checkbox row, a full-width
 * next button and a text pinned to the bottom. Views that other code has to reach get R.id ids, so
 * callers look them up with findViewById on the returned view. Nothing is kept between calls, and
 * each call builds a new, unattached tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_changeway_login_layout {
    /**
     * The root is a vertical LinearLayout, so children appear in the order of the _root_.addView
     * calls, and moving a call moves that block on screen. The root gets no layout params here, so
     * the parent it is added to decides its size.
     */
    public View createView(Context context) {
        LinearLayout _root_ = new LinearLayout(context, null);

        // With this id, code holding only an ancestor view can find the whole login screen.
        _root_.setId(R.id.link);
        _root_.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        _root_.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout _0_ = new RelativeLayout(context, null);

        _0_.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // The left and right padding use the same dimension that insets the bill row, the input
        // card, the agreement row and the button, so all their contents start at one edge. Top and
        // bottom padding are 0.
        _0_.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        ImageButton _1_ = new ImageButton(context, null);

        _1_.setId(R.id.sdk_changeway_login_back);
        _1_.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        _1_.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The back button's size comes from two dimension resources rather than from its drawable.
        // The rules pin it to the left of the bar and centre it vertically.
        RelativeLayout.LayoutParams _1lp = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        _1lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        _1lp.addRule(RelativeLayout.CENTER_VERTICAL);
        _0_.addView(_1_, _1lp);
        TextView _2_ = new TextView(context, null);

        _2_.setTextColor(0xFFFFFFFF);
        _2_.setText("收银台-易极付");
        _2_.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        RelativeLayout.LayoutParams _2lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the full bar width instead of placing it after the
        // back button. A long title can therefore run under the button.
        _2lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        _0_.addView(_2_, _2lp);
        // The title bar spans the root's width and has a fixed height from a dimension resource.
        LinearLayout.LayoutParams _0lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
        _root_.addView(_0_, _0lp);
        LinearLayout _3_ = new LinearLayout(context, null);

        _3_.setGravity(Gravity.CENTER_VERTICAL);
        // GONE rather than INVISIBLE, so the row takes no height until code finds it by
        // sdk_changeway_login_bill_info and shows it. Once visible, it takes the fixed height
        // given when it is added to the root below.
        _3_.setVisibility(View.GONE);
        _3_.setId(R.id.sdk_changeway_login_bill_info);
        _3_.setBackgroundColor(ResLoader.getColor(R.string.Allprice));
        _3_.setOrientation(LinearLayout.HORIZONTAL);
        _3_.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        LinearLayout _4_ = new LinearLayout(context, null);

        _4_.setOrientation(LinearLayout.VERTICAL);
        TextView _5_ = new TextView(context, null);

        // The merchant, order and amount views carry ids so their text can be replaced after
        // creation, and the literal text set here shows until then. Single line with a middle
        // ellipsis keeps both the start and the end of a long value visible.
        _5_.setId(R.id.auth_label_merchantname);
        _5_.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        _5_.setText("大众点评网");
        _5_.setSingleLine(true);
        _5_.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        _5_.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        _4_.addView(_5_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout _6_ = new LinearLayout(context, null);

        _6_.setOrientation(LinearLayout.HORIZONTAL);
        TextView _7_ = new TextView(context, null);

        _7_.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        _7_.setText("订单号:");
        _7_.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        _6_.addView(_7_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView _8_ = new TextView(context, null);

        _8_.setId(R.id.auth_label_order);
        _8_.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        _8_.setText("12345");
        _8_.setSingleLine(true);
        _8_.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        _8_.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        _6_.addView(_8_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _4_.addView(_6_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 3, while the amount view has no weight. The column therefore takes
        // all row width left after the amount is measured, which pushes the amount to the right
        // edge.
        LinearLayout.LayoutParams _4lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
        _4lp.weight = 3;
        _3_.addView(_4_, _4lp);
        TextView _9_ = new TextView(context, null);

        _9_.setId(R.id.auth_money);
        _9_.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        _9_.setText("￥1220.00");
        _9_.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        _3_.addView(_9_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _root_.addView(_3_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_content_inset_material)));
        LinearLayout _10_ = new LinearLayout(context, null);

        _10_.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        _10_.setOrientation(LinearLayout.VERTICAL);
        LinearLayout _11_ = new LinearLayout(context, null);

        _11_.setGravity(Gravity.CENTER_VERTICAL);
        _11_.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        _11_.setOrientation(LinearLayout.HORIZONTAL);
        TextView _12_ = new TextView(context, null);

        _12_.setGravity(Gravity.CENTER_VERTICAL);
        _12_.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        // The trailing spaces widen the label and so decide where the input field starts. The
        // password label pads its longer text with fewer spaces.
        _12_.setText("用户名          ");
        _12_.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _12_.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // MATCH_PARENT height together with CENTER_VERTICAL gravity centres the label text within
        // the fixed row height.
        _11_.addView(_12_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        EditText _13_ = new EditText(context, null);

        _13_.setId(R.id.sdk_changeway_login_username);
        // IME_ACTION_NEXT gives the keyboard a "next" action that moves focus onward instead of
        // finishing input.
        _13_.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Removing the EditText's default background lets the row's own colour show behind the
        // text, with no frame of its own.
        _13_.setBackgroundDrawable(null);
        _13_.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        _13_.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        _13_.setSingleLine(true);
        _13_.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(2, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _13_.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        _13_.setHint("请输入易极付账户名");
        // The field and the clear icon both have width 0, so they split the width left after the
        // label in an 8 to 1 ratio. For example, 270 px left over gives 240 px to the field and 30
        // px to the icon.
        LinearLayout.LayoutParams _13lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
        _13lp.weight = 8;
        _11_.addView(_13_, _13lp);
        ImageView _14_ = new ImageView(context, null);

        // INVISIBLE rather than GONE keeps the icon's weighted slot, so showing it later does not
        // shrink the input field. Its id lets code make it visible and act on it.
        _14_.setVisibility(View.INVISIBLE);
        _14_.setId(R.id.sdk_changeway_login_clearusername);
        _14_.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        _14_.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams _14lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.MATCH_PARENT);
        _14lp.weight = 1;
        _11_.addView(_14_, _14lp);
        // The username and password rows use the same height dimension, so the two rows match.
        _10_.addView(_11_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
        View _15_ = new View(context, null);

        _15_.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        // A 1dp-high coloured View with side margins draws the divider between the username and
        // password rows.
        LinearLayout.LayoutParams _15lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        _15lp.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        _10_.addView(_15_, _15lp);
        LinearLayout _16_ = new LinearLayout(context, null);

        _16_.setGravity(Gravity.CENTER_VERTICAL);
        _16_.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        _16_.setOrientation(LinearLayout.HORIZONTAL);
        TextView _17_ = new TextView(context, null);

        _17_.setGravity(Gravity.CENTER_VERTICAL);
        _17_.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        _17_.setText("登录密码      ");
        _17_.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _17_.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        _16_.addView(_17_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The password row copies the username row's label width, weights, padding, colours and
        // clear icon. It differs in using PassGuardEdit as the field and in not calling
        // setSingleLine.
        PassGuardEdit _18_ = new PassGuardEdit(context, null);

        _18_.setId(R.id.sdk_changeway_login_password);
        _18_.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _18_.setBackgroundDrawable(null);
        _18_.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        _18_.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
        _18_.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(2, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _18_.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        _18_.setHint("请输入登录密码");
        LinearLayout.LayoutParams _18lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
        _18lp.weight = 8;
        _16_.addView(_18_, _18lp);
        ImageView _19_ = new ImageView(context, null);

        _19_.setVisibility(View.INVISIBLE);
        _19_.setId(R.id.sdk_changeway_login_clearpassword);
        _19_.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
        _19_.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams _19lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.MATCH_PARENT);
        _19lp.weight = 1;
        _16_.addView(_19_, _19lp);
        _10_.addView(_16_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
        LinearLayout.LayoutParams _10lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal margins on all four sides separate the card from the screen edges, from the bill
        // row above and from the agreement row below.
        _10lp.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        _root_.addView(_10_, _10lp);
        LinearLayout _20_ = new LinearLayout(context, null);

        CheckBox _21_ = new CheckBox(context, null);

        _21_.setId(R.id.pay_sdk_checkBox);
        _21_.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with));
        // The box starts ticked, so code reading pay_sdk_checkBox gets true until the user unticks
        // it.
        _21_.setChecked(true);
        _21_.setPadding(ResLoader.getDim(8, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _21_.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams _21lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The indicator drawable replaces the platform's default check box image. Creating _21lp
        // before this call has no effect on the result, because the params are only used at
        // addView.
        _21_.setButtonDrawable(ResLoader.getDrawable(R.drawable.abc_cab_background_top_mtrl_alpha));
        _20_.addView(_21_, _21lp);
        TextView _22_ = new TextView(context, null);

        // The agreement text is a separate view with its own id, so it can take its own listener
        // apart from the checkbox.
        _22_.setId(R.id.sdk_check_paysdk);
        _22_.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        _22_.setText("易极付支付服务协议");
        _20_.addView(_22_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams _20lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        _20lp.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        _root_.addView(_20_, _20lp);
        Button _23_ = new Button(context, null);

        _23_.setId(R.id.sdk_changeway_login_next);
        _23_.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        _23_.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        _23_.setText("下一步");
        _23_.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        // The button spans the root's width, with its height from one dimension and its top margin
        // from another, which sets the gap below the agreement row.
        LinearLayout.LayoutParams _23lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        _23lp.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.snackbar_background_corner_radius), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
        _root_.addView(_23_, _23lp);
        TextView _24_ = new TextView(context, null);

        _24_.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        _24_.setId(R.id.sdk_quickpay_home);
        _24_.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        _24_.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
        _24_.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));

        // As the last child with MATCH_PARENT height, this text fills the root's remaining height.
        // BOTTOM gravity puts the text at the foot of that space, and the bottom margin lifts it
        // off the edge.
        LinearLayout.LayoutParams _24lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        _24lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width));
        _root_.addView(_24_, _24lp);
        LinearLayout.LayoutParams _25lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return _root_;
    }
}
