/*
 * Builds, in code rather than from an XML layout, the view tree for a screen that binds a bank
 * card and pays. The tree has a title bar with a back button, a row showing merchant, order and
 * amount, a bind-card checkbox, and a block of phone, SMS-code and two password fields above a
 * finish button. createView is the only entry point and keeps no state, so each call returns a
 * fresh tree built on the given Context. Every widget is created, styled with colours, dimensions,
 * drawables and strings fetched through ResLoader, and added to its parent in display order.
 * Widgets that carry an R.id can be looked up on the returned root to fill or read them; the
 * others only show fixed text.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * SDK的卡绑定&&快捷支付界面
 */
public class sdk_nfc_bind_layout {
    /**
     * Creates and wires every view in one pass and returns the outermost LinearLayout. Because
     * each child is attached right after it is styled, the order of the addView calls on a parent
     * is the order the user sees.
     */
    public View createView(Context context) {

        // The root stacks its children vertically in the order they are added. That order is the
        // header bar, the price row, the checkbox, the hidden card-number text, the bank input
        // container and the finish button.
        LinearLayout linearLayout1 = new LinearLayout(context, null);

        linearLayout1.setOrientation(1 /*VERTICAL*/);



        // The header is a RelativeLayout, so its two children are placed by rules rather than by
        // order. This lets the back button sit at the left while the title stays centred.
        RelativeLayout relativeLayout1 = new RelativeLayout(context, null);
        relativeLayout1.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Only the left and right padding come from a dimension resource. Top and bottom are zero,
        // so the bar's height comes entirely from the layout params it is given when added to the
        // root.
        relativeLayout1.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0.0, "dp"), ResLoader
                .getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));


            ImageButton imageButton1 = new ImageButton(context, null);
            // The id lets the code that receives the returned root find this button and attach the
            // back action to it.
            imageButton1.setId(R.id.back);
            imageButton1.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
            imageButton1.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Width and height both come from dimension resources. The two rules pin the button to
            // the bar's left edge and centre it vertically within the bar's fixed height.
            RelativeLayout.LayoutParams imageButton1LP = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim
                    (R.dimen.abc_action_bar_default_height_material));
            imageButton1LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageButton1LP.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayout1.addView(imageButton1, imageButton1LP);


            TextView textView1 = new TextView(context, null);
            textView1.setTextColor(Color.WHITE);
            textView1.setText("收银台-易极付");
            // setTextSize(float) reads its argument as sp, while setPadding and the layout params
            // read getDim results as pixels, so text sizes are passed with the pixel unit.
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));


            RelativeLayout.LayoutParams textView1LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // CENTER_IN_PARENT centres the title against the whole bar, not against the space to
            // the right of the back button. The title is therefore centred on the screen even
            // though the button takes room at the left.
            textView1LP.addRule(RelativeLayout.CENTER_IN_PARENT);


            // 最外层Relativelayout加入TextView
            relativeLayout1.addView(textView1, textView1LP);


        // 最外层的LinearLayout加入relativeLayout1
        linearLayout1.addView(relativeLayout1, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader
                .getDim(R.dimen.dialog_fixed_height_minor)));




        //最外层LinearLayout加入linearLayout2
        LinearLayout linearLayout2 = new LinearLayout(context, null);
        // Vertical centring lines up the two-line shop/order column and the single-line amount
        // along the row's middle.
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setId(R.id.priceLayout);
        linearLayout2.setBackgroundColor(ResLoader.getColor(R.string.Allprice));
        linearLayout2.setOrientation(0/*HORIZONTAL*/);
        linearLayout2.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0.0, "dp"), ResLoader
                .getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));

            //linearLayout2中加入linearLayout3
            LinearLayout linearLayout3 = new LinearLayout(context, null);
            linearLayout3.setOrientation(1 /*VERTICAL*/);

                TextView textView2 = new TextView(context, null);
                textView2.setId(R.id.shopText);
                textView2.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
                textView2.setText("大众点评网");
                textView2.setSingleLine(true);
                // A single line with a middle ellipsis keeps a long shop name from wrapping. The
                // start and end of the text stay visible, with the ellipsis replacing the middle.
                textView2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.activity_horizontal_margin));
                linearLayout3.addView(textView2, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams
                        .WRAP_CONTENT));


                //linearlayout3中加入linearLayout4
                LinearLayout linearLayout4 = new LinearLayout(context, null);
                // This horizontal row keeps the "订单号:" label and the order number on the same line
                // beneath the shop name.
                linearLayout4.setOrientation(0/*HORIZONTAL*/);

                TextView textView3 = new TextView(context, null);
                textView3.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
                textView3.setText("订单号:");
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.activity_horizontal_margin));
                linearLayout4.addView(textView3, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT));

                TextView textView4 = new TextView(context, null);
                textView4.setId(R.id.orderText);
                textView4.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
                textView4.setText("12345");
                textView4.setSingleLine(true);
                // Like the shop name, the order number is held to one line and shortened in the
                // middle, so both ends of a long number stay readable.
                textView4.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.activity_horizontal_margin));
                linearLayout4.addView(textView4, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT));
                linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT));


            //linearLayout2中加入Linearlayout3
            LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            // The column has zero width and a weight, while the amount text next to it has no
            // weight. The column therefore receives all width left after the amount is measured,
            // which pushes the amount to the right edge. For example, with 320px of inner row
            // width and an amount that measures 100px, the column gets 220px.
            linearLayoutLP.weight = 3.0F;
            linearLayout2.addView(linearLayout3, linearLayoutLP);


            TextView textView6 = new TextView(context, null);
            // The amount view gets an id so the real amount to pay can be written into it after
            // the view is built.
            textView6.setId(R.id.realPaid);
            textView6.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
            textView6.setText("￥1220.00");
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));
            linearLayout2.addView(textView6, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams
            .WRAP_CONTENT));





        // The price row's height is fixed by a dimension resource rather than wrapping its
        // content, so the two-line column must fit inside that height.
        linearLayout1.addView(linearLayout2, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R
                .dimen.abc_action_bar_content_inset_material)));


        //----在最外层Linearlayout中加入 checkbox

            CheckBox checkBox1 = new CheckBox(context, null);
            checkBox1.setId(R.id.check);
            checkBox1.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with));
            checkBox1.setText("绑定该银行卡，下次支付将无需银行卡");
            // The checkbox starts checked, so binding the card is the default unless the user
            // unticks it.
            checkBox1.setChecked(true);
            checkBox1.setPadding(ResLoader.getDim(R.dimen.abc_control_padding_material), ResLoader.getDim(0.0, "dp"),ResLoader
                    .getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
            checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
            LinearLayout.LayoutParams checkBox1LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            // The drawable replaces the default check mark. The padding set above moves the label
            // text away from that drawable.
            checkBox1.setButtonDrawable(ResLoader.getDrawable(R.drawable.abc_btn_rating_star_on_mtrl_alpha));
            // The 16dp left and 12dp top margins separate the checkbox from the screen edge and
            // from the price row above it.
            checkBox1LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
            linearLayout1.addView(checkBox1, checkBox1LP);


        //在最外层Linearlayout中加入 textview
            TextView textView7 = new TextView(context, null);
            // GONE removes this view from layout, margins included, so it takes no space until
            // code holding the root looks it up by bankCardNumber and makes it visible.
            textView7.setVisibility(View.GONE);
            textView7.setId(R.id.bankCardNumber);
            textView7.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_Dialog));
            LinearLayout.LayoutParams textView7LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams
            .WRAP_CONTENT);
            textView7LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"));
            linearLayout1.addView(textView7, textView7LP);

            //在最外层Linearlayout中加入 Linearlayout5


            LinearLayout linearLayout5 = new LinearLayout(context, null);
            // This container holds the explanatory texts, the phone field, the SMS-code row and
            // the password block. Its id lets the whole group be shown or hidden in one step.
            linearLayout5.setId(R.id.bankContainView);
            linearLayout5.setOrientation(1 /*VERTICAL*/);

                TextView textView8 = new TextView(context, null);
                // The label text is fetched through ResLoader.getString with the resource id given
                // here, rather than written as a literal like the other captions.
                textView8.setText(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Title_Inverse));
                LinearLayout.LayoutParams textView8LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
                textView8LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"));
                linearLayout5.addView(textView8, textView8LP);


                EditText editText1 = new EditText(context, null);
                editText1.setId(R.id.phoneNumberText);
                editText1.setPadding(ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"));
                editText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
                editText1.setHint("请输入您的手机号码");
                LinearLayout.LayoutParams editText1LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                editText1LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"));
                linearLayout5.addView(editText1, editText1LP);



                //Linearlayout5 中加入Linearlayout6
                LinearLayout linearLayout6 = new LinearLayout(context, null);
                linearLayout6.setOrientation(0 /*HORIZONTAL*/);


                    EditText editText2 = new EditText(context, null);
                    editText2.setId(R.id.codeEditText);
                    editText2.setPadding(ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    editText2.setHint("请输入短信验证码");
                    // Width zero with weight 3 here and weight 2 on the button splits the row's
                    // free space 3:2. The margins, 32dp on the input and 16dp on the button, are
                    // taken out first. For example, if 300px is left after the margins, the input
                    // gets 180px and the button 120px.
                    LinearLayout.LayoutParams editText2LP = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                    editText2LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"));
                    editText2LP.weight = 3.0F;
                    linearLayout6.addView(editText2, editText2LP);


                    TextView textView9 = new TextView(context, null);
                    // The gravity value centres the caption within the cell that the weight gives
                    // this view.
                    textView9.setGravity(17);
                    // The getCode id lets the caller attach the request-code action and change the
                    // caption, for example to show a countdown.
                    textView9.setId(R.id.getCode);
                    textView9.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                    textView9.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                    textView9.setText("获取短信验证码");
                    textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    LinearLayout.LayoutParams textView9LP = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                    textView9LP.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"));
                    textView9LP.weight = 2.0F;
                    linearLayout6.addView(textView9, textView9LP);


                linearLayout5.addView(linearLayout6, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT));


                TextView textView10 = new TextView(context, null);
                textView10.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Dialog));
                LinearLayout.LayoutParams textView10LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
                textView10LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(12.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(8.0, "dp"));
                linearLayout5.addView(textView10, textView10LP);


                LinearLayout linearLayout7 = new LinearLayout(context, null);
                // The password block is nested inside bankContainView. Hiding bankContainView also
                // hides these fields, while hiding passContainView removes only the two password
                // inputs.
                linearLayout7.setId(R.id.passContainView);
                linearLayout7.setOrientation(1/* VERTICAL*/);


                    EditText editText3 = new EditText(context, null);
                    editText3.setId(R.id.payPassEdit);
                    // Both password fields are given the same input type, so the entry and the
                    // confirmation field behave the same when typed into.
                    editText3.setInputType(129);
                    editText3.setPadding(ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"));
                    editText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    editText3.setHint("设置支付密码");
                    LinearLayout.LayoutParams editText3LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                    editText3LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(16.0, "dp"));
                    linearLayout7.addView(editText3, editText3LP);


                    EditText editText4 = new EditText(context, null);
                    editText4.setId(R.id.sureEditText);
                    editText4.setInputType(129);
                    editText4.setPadding(ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"), ResLoader.getDim(8.0, "dp"));
                    editText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    editText4.setHint("确认支付密码");
                    LinearLayout.LayoutParams editText4LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                    // The first password field has a 16dp bottom margin and this one has a zero
                    // top margin, so the gap between the two fields is exactly 16dp.
                    editText4LP.setMargins(ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(16.0, "dp"), ResLoader.getDim(0.0, "dp"));
                    linearLayout7.addView(editText4, editText4LP);


                // Added last inside bankContainView, the password block appears below the second
                // explanatory text.
                linearLayout5.addView(linearLayout7, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams
                    .WRAP_CONTENT));
            // The bank container wraps its content, so its height shrinks when any of its children
            // is set to GONE.
            linearLayout1.addView(linearLayout5, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams
                .WRAP_CONTENT));


            // 最外层Linearlayout中加入button
                Button button1 = new Button(context, null);
            // The finishButton id lets the caller find the button and handle submission.
            // Submission reads the checkbox and input fields through their ids.
            button1.setId(R.id.finishButton);
            button1.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
            button1.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
            button1.setText("完成");
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.dimen.buttontoast_x_padding));
            // The button's height comes from its own dimension resource, and it fills the root's
            // width minus the side margins set below.
            LinearLayout.LayoutParams button1LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader
                    .getDim(R.dimen.snackbar_extra_spacing_horizontal));
            // The side margins reuse the header's horizontal padding resource so the button lines
            // up with the header and price row content. The top margin separates it from the last
            // input field.
            button1LP.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.snackbar_background_corner_radius),ResLoader
                    .getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0.0, "dp"));

            linearLayout1.addView(button1, button1LP);


        LinearLayout.LayoutParams linearLayout1LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams
            .MATCH_PARENT);

        // The root is returned without being attached to a parent. Whoever adds it to a window or
        // container supplies its size.
        return linearLayout1;
    }
}
