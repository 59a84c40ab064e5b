/*
 * Builds the password-confirmation screen for a payment flow entirely in code, without an XML
 * layout, and returns its root view. Every color, dimension, drawable and some text come from
 * ResLoader lookups keyed by R ids; the rest of the text is hard-coded. The tree is a title bar
 * above a scrolling column that holds a message line, a verification-code row, a hidden
 * card-details section, a password row, a notice, a next button and a forgot-password link.
 * Interactive children get fixed numeric ids so other code can find them with findViewById after
 * inflation. Nothing is stored on the instance, so each call builds a new, independent tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/***
 * 有密码中间布局
 **/
public class sdk_havepwd_paycheck_view_layout {


    /**
     * Creates the view tree from scratch on each call, building depth-first: each child is
     * configured and given layout params inside its own block, then added to its parent before the
     * parent is added to its own parent. The returned root has no layout params of its own, so
     * whoever attaches it decides its size. The context is only used to construct views; no
     * listeners are attached here.
     */
    public View createView(final Context context) {

        // Outermost container, whose only child is the vertical column built below.
        RelativeLayout _RelativeLayout1 = new RelativeLayout(context, null);

        // Two reused holders for layout params, one per parent type: lm for RelativeLayout parents
        // and lp for LinearLayout parents. A fresh params object is created before each addView,
        // so assigning a new one later does not change a child that was already added.
        RelativeLayout.LayoutParams lm;
        LinearLayout.LayoutParams lp;

        // Root and column get the same background color lookup, so the column, which fills the
        // root, shows one uniform color.
        _RelativeLayout1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));

        {
            LinearLayout _LinearLayout2 = new LinearLayout(context, null);
            {
                _LinearLayout2.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
                // Vertical so the title bar and the scrolling body stack top to bottom.
                _LinearLayout2.setOrientation(LinearLayout.VERTICAL);
                {

                    // Title bar: a RelativeLayout, so the back button can pin to the left edge
                    // while the title stays centered regardless of the button's width.
                    RelativeLayout _RelativeLayout3 = new RelativeLayout(context, null);
                    {

                        _RelativeLayout3.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
                        // Padding is on the left and right only, using the same dimension as the
                        // screen's other side insets; top and bottom use a zero-dp size.
                        _RelativeLayout3.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
                        {
                            ImageButton _ImageButton4 = new ImageButton(context, null);
                            {
                                // Fixed id so the hosting code can look up this button, typically
                                // to attach a back or close action.
                                _ImageButton4.setId(2131361837);
                                // The drawable is set as the background; no foreground image is
                                // set, so any icon comes from that drawable.
                                _ImageButton4.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));

                                _ImageButton4.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Fixed width and height from two dimension lookups; left
                                // alignment plus vertical centering keeps it at the start of the
                                // bar whatever the bar's height.
                                lm = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
                                lm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lm.addRule(RelativeLayout.CENTER_VERTICAL);

                                _RelativeLayout3.addView(_ImageButton4, lm);
                            }

                            TextView _TextView5 = new TextView(context, null);
                            {
                                _TextView5.setTextColor(0xffffffff);
                                // Title text is hard-coded rather than loaded through ResLoader,
                                // unlike the message line below.
                                _TextView5.setText("收银台-易极付");
                                _TextView5.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                                lm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Centered in the whole bar, not in the space to the right of the
                                // button, so it stays visually centered even though the button
                                // takes the left side.
                                lm.addRule(RelativeLayout.CENTER_IN_PARENT);

                                _RelativeLayout3.addView(_TextView5, lm);
                            }

                        }
                        // Full width with a fixed height from a dimension lookup; the scroll area
                        // below takes whatever height is left.
                        lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
                        _LinearLayout2.addView(_RelativeLayout3, lp);
                    }

                    // Scroll container so the form stays reachable when the keyboard or a small
                    // screen leaves too little height; a ScrollView holds only one child, so
                    // everything goes into one vertical column.
                    ScrollView _ScrollView6 = new ScrollView(context, null);
                    {

                        LinearLayout _LinearLayout7 = new LinearLayout(context, null);
                        {
                            // Vertical, so the rows below appear in the order they are added:
                            // message, code row, card section, password row, notice, button, link.
                            _LinearLayout7.setOrientation(LinearLayout.VERTICAL);
                            {
                                TextView _TextView8 = new TextView(context, null);
                                {
                                    // Fixed id lets other code replace this message at run time;
                                    // the text set here is only the starting value read through
                                    // ResLoader.
                                    _TextView8.setId(2131361851);
                                    _TextView8.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                    _TextView8.setText(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse));
                                    {
                                        // Same inset on all four sides, matching the horizontal
                                        // inset used by the rows below so left edges line up.
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        _TextView8.setPadding(p, p, p, p);
                                    }
                                    _TextView8.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    _LinearLayout7.addView(_TextView8, lp);
                                }

                                // Verification-code row: label, input and a get-code button side
                                // by side. Each child has a zero-dp base width and a weight of 3,
                                // 6 and 4, so with a zero base the row's width is split in 13ths;
                                // for a 390 px row that gives 90, 180 and 120 px.
                                LinearLayout _LinearLayout9 = new LinearLayout(context, null);
                                {

                                    _LinearLayout9.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                    _LinearLayout9.setOrientation(LinearLayout.HORIZONTAL);
                                    {
                                        TextView _TextView10 = new TextView(context, null);
                                        {
                                            // Raw gravity flag for the label's text within its own
                                            // box; the label fills the row's height, so this flag
                                            // decides where the text sits vertically.
                                            _TextView10.setGravity(0x10);
                                            _TextView10.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                            _TextView10.setText("验证码");
                                            {
                                                int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                // Only left padding, so the label text lines up with
                                                // the message line above while its right side meets
                                                // the input directly.
                                                _TextView10.setPadding(p, ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                            }
                                            _TextView10.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                            // A width of zero plus a weight means the weight alone
                                            // sets the width; the -1 height is MATCH_PARENT, so
                                            // the label fills the row's fixed height.
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                            lp.weight = 3;

                                            _LinearLayout9.addView(_TextView10, lp);
                                        }

                                        EditText _EditText11 = new EditText(context, null);
                                        {
                                            // Restricts accepted characters to the ten digits.
                                            _EditText11.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                                            // Fixed id so the entered code can be read back by id
                                            // when the form is submitted.
                                            _EditText11.setId(2131361852);
                                            _EditText11.setImeOptions(6);
                                            _EditText11.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            // Clearing the background removes the default input
                                            // underline, so the field blends into the row's
                                            // background color.
                                            _EditText11.setBackgroundDrawable(null);
                                            _EditText11.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                            _EditText11.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                            _EditText11.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                            _EditText11.setHint("请输入验证码");
                                            // The -2 height is WRAP_CONTENT, so the field is only
                                            // as tall as its text, while the label and button
                                            // beside it are stretched to the row height.
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);
                                            lp.weight = 6;

                                            _LinearLayout9.addView(_EditText11, lp);
                                        }

                                        TextView _TextView12 = new TextView(context, null);
                                        {
                                            // Raw gravity flag that positions the caption inside
                                            // the button-like text view, which fills the row's
                                            // full height.
                                            _TextView12.setGravity(0x11);
                                            // Fixed id so a tap handler or a countdown can be
                                            // attached to this get-code control from outside.
                                            _TextView12.setId(2131361853);
                                            // Background and text colors use the same lookups the
                                            // next button uses, so this control reads as a button
                                            // against the row.
                                            _TextView12.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                                            _TextView12.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            _TextView12.setText("获取验证码");
                                            _TextView12.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.MATCH_PARENT);
                                            lp.weight = 4;

                                            _LinearLayout9.addView(_TextView12, lp);
                                        }

                                    }
                                    // Full width with a fixed height from a dimension lookup; the
                                    // same height is used by every input row so they line up.
                                    // Margins are left and right only, with zero-dp top and
                                    // bottom.
                                    lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                                    {
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        lp.setMargins(p, ResLoader.getDim(0, "dp"), p, ResLoader.getDim(0, "dp"));
                                    }

                                    _LinearLayout7.addView(_LinearLayout9, lp);
                                }

                                // Card-details section: a header, two 1 dp dividers and the expiry
                                // and CVN2 rows. It starts GONE, so it takes no space in the
                                // column until its visibility is changed through its id.
                                LinearLayout _LinearLayout13 = new LinearLayout(context, null);
                                {
                                    _LinearLayout13.setVisibility(View.GONE);
                                    // Fixed id, the handle used to show or hide the whole section
                                    // as one unit.
                                    _LinearLayout13.setId(2131361854);
                                    _LinearLayout13.setOrientation(LinearLayout.VERTICAL);
                                    {

                                        TextView _TextView14 = new TextView(context, null);
                                        {
                                            _TextView14.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                            _TextView14.setText("信用卡信息补全");
                                            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            {
                                                int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                // Equal margins on all sides, giving the header the
                                                // same inset as the other texts.
                                                lp.setMargins(p, p, p, p);
                                            }

                                            _LinearLayout13.addView(_TextView14, lp);
                                        }


                                        // 1 dp divider line. Its 32 dp margin on both sides makes
                                        // it shorter than the rows, so on a 360 dp wide column it
                                        // spans 296 dp.
                                        View _View15 = new View(context, null);
                                        {
                                            _View15.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                            lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp"));
                                            {
                                                int p = ResLoader.getDim(32, "dp");
                                                lp.setMargins(p, ResLoader.getDim(0, "dp"), p, ResLoader.getDim(0, "dp"));
                                            }

                                            _LinearLayout13.addView(_View15, lp);
                                        }


                                        // Expiry row, laid out like the password row: weights 3, 9
                                        // and 1, so the label, field and status icon also divide
                                        // the width in 13ths.
                                        LinearLayout _LinearLayout16 = new LinearLayout(context, null);
                                        {
                                            _LinearLayout16.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            _LinearLayout16.setOrientation(LinearLayout.HORIZONTAL);
                                            {

                                                TextView _TextView17 = new TextView(context, null);
                                                {
                                                    _TextView17.setGravity(0x10);
                                                    _TextView17.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                                    // Label text only; the field to its right holds the
                                                    // value.
                                                    _TextView17.setText("有效期");
                                                    {
                                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                        _TextView17.setPadding(p, ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                                    }
                                                    _TextView17.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                                    lp.weight = 3;

                                                    _LinearLayout16.addView(_TextView17, lp);
                                                }

                                                EditText _EditText18 = new EditText(context, null);
                                                {

                                                    // Fixed id so the expiry digits can be read back.
                                                    _EditText18.setId(2131361855);
                                                    _EditText18.setImeOptions(5);
                                                    _EditText18.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                    _EditText18.setBackgroundDrawable(null);
                                                    _EditText18.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                    _EditText18.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                    _EditText18.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    // The hint asks for month and year as four digits
                                                    // with no slash, for example 03/13 entered as 0313;
                                                    // nothing in this layout enforces that length.
                                                    _EditText18.setHint("有效期，如03/13就输入0313");
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);
                                                    lp.weight = 9;

                                                    _LinearLayout16.addView(_EditText18, lp);
                                                }

                                                ImageView _ImageView19 = new ImageView(context, null);
                                                {
                                                    // INVISIBLE rather than GONE, so the icon keeps its
                                                    // weight-1 slot and the field beside it never
                                                    // changes width when the icon is shown.
                                                    _ImageView19.setVisibility(ImageView.INVISIBLE);
                                                    // Fixed id so the icon can be made visible from
                                                    // outside, for example once the field's input is
                                                    // checked.
                                                    _ImageView19.setId(2131361856);
                                                    _ImageView19.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                    _ImageView19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    // With the label at 3 and the field at 9, this
                                                    // weight of 1 gives the icon 1/13 of the row: 30 px
                                                    // of a 390 px row.
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                                    lp.weight = 1;

                                                    _LinearLayout16.addView(_ImageView19, lp);
                                                }


                                            }
                                            // Same full width, fixed height and side margins as
                                            // the code row, so the rows stack in one aligned
                                            // column.
                                            lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                                            {
                                                int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                lp.setMargins(p, ResLoader.getDim(0, "dp"), p, ResLoader.getDim(0, "dp"));
                                            }

                                            _LinearLayout13.addView(_LinearLayout16, lp);
                                        }


                                        // Second divider, identical to the first, separating the
                                        // expiry row from the CVN2 row.
                                        View _View20 = new View(context, null);
                                        {
                                            _View20.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                            lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1, "dp"));
                                            {
                                                int p = ResLoader.getDim(32, "dp");
                                                lp.setMargins(p, ResLoader.getDim(0, "dp"), p, ResLoader.getDim(0, "dp"));
                                            }

                                            _LinearLayout13.addView(_View20, lp);
                                        }


                                        // CVN2 row, a copy of the expiry row's structure with its
                                        // own ids; only the label, hint and ids differ.
                                        LinearLayout _LinearLayout21 = new LinearLayout(context, null);
                                        {
                                            _LinearLayout21.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            _LinearLayout21.setOrientation(LinearLayout.HORIZONTAL);
                                            {

                                                TextView _TextView22 = new TextView(context, null);
                                                {
                                                    _TextView22.setGravity(0x10);
                                                    _TextView22.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                                    _TextView22.setText("CVN2");
                                                    {
                                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                        _TextView22.setPadding(p, ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                                    }
                                                    _TextView22.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                                    lp.weight = 3;

                                                    _LinearLayout21.addView(_TextView22, lp);
                                                }

                                                EditText _EditText23 = new EditText(context, null);
                                                {

                                                    // Fixed id so the CVN2 value can be read separately
                                                    // from the expiry field.
                                                    _EditText23.setId(2131361857);
                                                    _EditText23.setImeOptions(5);
                                                    _EditText23.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                    _EditText23.setBackgroundDrawable(null);
                                                    _EditText23.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                    _EditText23.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                    _EditText23.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    // The hint asks for the last three or four digits on
                                                    // the back of the card; no length limit is set here.
                                                    _EditText23.setHint("银行卡背面末三位或四位数字");
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);
                                                    lp.weight = 9;

                                                    _LinearLayout21.addView(_EditText23, lp);
                                                }

                                                ImageView _ImageView24 = new ImageView(context, null);
                                                {
                                                    _ImageView24.setVisibility(ImageView.INVISIBLE);
                                                    // Fixed id for this row's own status icon, separate
                                                    // from the expiry row's icon.
                                                    _ImageView24.setId(2131361858);
                                                    _ImageView24.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                    _ImageView24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                                    lp.weight = 1;

                                                    _LinearLayout21.addView(_ImageView24, lp);
                                                }


                                            }
                                            lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                                            {
                                                int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                lp.setMargins(p, ResLoader.getDim(0, "dp"), p, ResLoader.getDim(0, "dp"));
                                            }

                                            _LinearLayout13.addView(_LinearLayout21, lp);
                                        }


                                    }
                                    // Full width with WRAP_CONTENT height, so the section's height
                                    // is the sum of its header, dividers and rows when it is shown
                                    // and zero while it is GONE.
                                    lp = new LinearLayout.LayoutParams(-1, -2);
                                    _LinearLayout7.addView(_LinearLayout13, lp);
                                }

                                // Password row with the same 3/9/1 weights as the card rows, so
                                // its field and icon line up with theirs when both are visible.
                                LinearLayout _LinearLayout25 = new LinearLayout(context, null);
                                {
                                    _LinearLayout25.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                    _LinearLayout25.setOrientation(LinearLayout.HORIZONTAL);
                                    {
                                        TextView _TextView26 = new TextView(context, null);
                                        {
                                            _TextView26.setGravity(0x10);
                                            _TextView26.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                            // The spaces inside the label pad the two characters
                                            // so the label looks about as wide as the longer
                                            // labels above it.
                                            _TextView26.setText("密    码");
                                            {
                                                int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                                _TextView26.setPadding(p, ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                            }
                                            _TextView26.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                            lp.weight = 3;

                                            _LinearLayout25.addView(_TextView26, lp);
                                        }

                                        EditText _EditText27 = new EditText(context, null);
                                        {

                                            // Fixed id used to read the typed password back by id.
                                            _EditText27.setId(2131361859);
                                            _EditText27.setImeOptions(5);
                                            // Combines the text class with the password variation,
                                            // so the keyboard treats the entry as a password
                                            // rather than plain text.
                                            _EditText27.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                            _EditText27.setBackgroundDrawable(null);
                                            _EditText27.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                            _EditText27.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                            // The input type is a text password; this
                                            // transformation method also masks the text on
                                            // screen.
                                            _EditText27.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                            _EditText27.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                            _EditText27.setHint("请输入密码");
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -2);
                                            lp.weight = 9;

                                            _LinearLayout25.addView(_EditText27, lp);
                                        }

                                        ImageView _ImageView28 = new ImageView(context, null);
                                        {
                                            _ImageView28.setVisibility(ImageView.INVISIBLE);
                                            // Fixed id for the password row's status icon, hidden
                                            // the same way as the card-row icons.
                                            _ImageView28.setId(2131361860);
                                            _ImageView28.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                            _ImageView28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            lp = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), -1);
                                            lp.weight = 1;

                                            _LinearLayout25.addView(_ImageView28, lp);
                                        }


                                    }
                                    // Unlike the code row, this row has margins on all four sides,
                                    // which adds vertical space above and below it.
                                    lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                                    {
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        lp.setMargins(p, p, p, p);
                                    }

                                    _LinearLayout7.addView(_LinearLayout25, lp);
                                }


                                TextView _TextView29 = new TextView(context, null);
                                {
                                    // Notice text under the password row telling the user the
                                    // password protects their payment.
                                    _TextView29.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                                    _TextView29.setText("此密码为易极付的支付密码，保障您的支付安全。");
                                    // Uses a different text-size lookup from the other labels,
                                    // giving the notice a distinct size.
                                    _TextView29.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
                                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    {
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        // Left margin matches the other rows, right and top are
                                        // zero, and a 15 dp bottom margin separates the notice
                                        // from the next button.
                                        lp.setMargins(p, ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(15, "dp"));
                                    }

                                    _LinearLayout7.addView(_TextView29, lp);
                                }


                                Button _Button30 = new Button(context, null);
                                {

                                    // Fixed id through which the submit action is attached from
                                    // outside.
                                    _Button30.setId(2131361848);
                                    _Button30.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                                    _Button30.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                    _Button30.setText("下一步");
                                    _Button30.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                                    // Full width and a fixed height; all four margins use the
                                    // common inset, so the button stays clear of the screen edges.
                                    lp = new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
                                    {
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        lp.setMargins(p, p, p, p);
                                    }

                                    _LinearLayout7.addView(_Button30, lp);
                                }


                                TextView _TextView31 = new TextView(context, null);
                                {
                                    _TextView31.setGravity(0x5);
                                    // Fixed id so the forgot-password link can be wired to its own
                                    // action.
                                    _TextView31.setId(2131361861);
                                    _TextView31.setBackgroundDrawable(null);
                                    _TextView31.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
                                    _TextView31.setText("忘记密码 >");
                                    // Made clickable explicitly because a plain TextView is not
                                    // clickable by default.
                                    _TextView31.setClickable(true);
                                    {
                                        int p = ResLoader.getDim(R.dimen.dialog_fixed_width_minor);
                                        _TextView31.setPadding(p, p, p, p);
                                    }
                                    _TextView31.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // setGravity moves the text inside the view, while this params
                                    // gravity moves the wrap-content view itself within the
                                    // vertical column; both use the same flag so the link sits on
                                    // the same side the text is aligned to.
                                    lp.gravity = 0x5;

                                    _LinearLayout7.addView(_TextView31, lp);
                                }


                            }
                            // ScrollView extends FrameLayout, so its single child takes
                            // FrameLayout params. The -1 height is MATCH_PARENT, but the
                            // ScrollView measures its child's height without a limit, so the
                            // column can grow taller than the screen and scroll.
                            FrameLayout.LayoutParams fp;
                            fp = new FrameLayout.LayoutParams(-1, -1);

                            _ScrollView6.addView(_LinearLayout7, fp);
                        }

                        // Added after the title bar, so MATCH_PARENT here fills the height left
                        // over below the fixed-height bar.
                        lp = new LinearLayout.LayoutParams(-1, -1);

                        _LinearLayout2.addView(_ScrollView6, lp);
                    }


                }
                // The column fills the root in both directions, so the root's children are drawn
                // edge to edge.
                lm = new RelativeLayout.LayoutParams(-1, -1);

                _RelativeLayout1.addView(_LinearLayout2, lm);
            }

        }

        lp = new LinearLayout.LayoutParams(-1, -1);
        // The root goes back to the caller without being attached to a window; the caller adds it
        // and then finds the controls by the fixed ids set above.
        return _RelativeLayout1;
    }

}
