/*
 * Builds the screen for entering a texted verification code and a new payment password twice,
 * entirely in code with no XML layout. createView makes a vertical root that holds a title bar and
 * then a scroll view. The scroll view's one container stacks, top to bottom: a notice line, a row
 * with a verification code field and a "get code" label, a heading, two masked password rows split
 * by a thin divider, and a finish button. Every color, drawable and size comes from ResLoader,
 * keyed by R entries. The views a caller needs get ids so that code holding the returned root can
 * find them, and no listeners are attached here.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

/**
 * Holds no fields, so each createView call builds a new, independent view tree and instances can
 * be reused freely.
 */
public class sdk_yiji_fgtpwd_step3_view_layout {
    /**
     * Builds the tree from the outside in: each container is filled before it is added to its
     * parent, and the root is returned without being attached anywhere. Callers reach the back
     * button, message, fields, show icons and finish button through findViewById, using the ids
     * set below.
     */
    public View createView(Context context) {
        LinearLayout linearLayout, linearLayout_Title, linearLayout_Container;
        RelativeLayout rl_title;
        ImageButton ib_back;
        TextView textViewSend;
        LinearLayout.LayoutParams lp_title, lp_ll_sv;
        RelativeLayout.LayoutParams lp_rl_title;
        ScrollView scrollView;

        // The root is vertical, so the title block and the scroll view are stacked in the order
        // they are added: title first, then scrolling content.
        linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        {
            // The title's outer LinearLayout only wraps rl_title, and it carries the title id so
            // it can be located in the returned tree.
            linearLayout_Title = new LinearLayout(context);
            linearLayout_Title.setId(R.id.title);
            linearLayout_Title.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
            linearLayout_Title.setOrientation(LinearLayout.VERTICAL);


            {
                rl_title = new RelativeLayout(context);
                rl_title.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
                // Only the left and right sides get padding from a dimen resource. The top and
                // bottom use ResLoader.getDim(0,"dp") to keep the bar flush vertically.
                rl_title.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"));
                ib_back = new ImageButton(context);
                ib_back.setId(R.id.back);
                // setBackgroundDrawable is the older call that newer APIs renamed setBackground.
                // Here it sets the button's drawable as its background, not as its image.
                ib_back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
                ib_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The back button's width and height come from two different dimen resources.
                // ALIGN_PARENT_LEFT plus CENTER_VERTICAL pins it to the left edge, centered in the
                // bar's height.
                lp_rl_title = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
                lp_rl_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp_rl_title.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_title.addView(ib_back,lp_rl_title);

                TextView tv_title = new TextView(context);
                tv_title.setTextColor(Color.WHITE);
                tv_title.setText("收银台-示例钱包");
                tv_title.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                // A new LayoutParams object is assigned, not the old one reused. Adding
                // CENTER_IN_PARENT to the object already given to ib_back would also center the
                // back button.
                lp_rl_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // CENTER_IN_PARENT centers the title relative to the whole bar, not the space left
                // of the back button. A long title can therefore draw under the button.
                lp_rl_title.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_title.addView(tv_title, lp_rl_title);

                // rl_title and its wrapper both use the dialog_fixed_height_minor dimen. The inner
                // bar therefore exactly fills the wrapper's height.
                lp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
                linearLayout_Title.addView(rl_title, lp_title);
            }

            lp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor));
            linearLayout.addView(linearLayout_Title, lp_title);
        }


        {
            scrollView = new ScrollView(context);
            // ScrollView accepts a single direct child, so all scrolling rows go into this one
            // vertical container.
            linearLayout_Container = new LinearLayout(context);
            linearLayout_Container.setOrientation(LinearLayout.VERTICAL);

            {
                textViewSend = new TextView(context);
                textViewSend.setId(R.id.tv_send);
                textViewSend.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                // setText shows the %s literally, since no formatting happens here. To show a real
                // target, the string must be formatted and set again on the view found by the
                // tv_send id.
                textViewSend.setText("已向%s发送短信,请在输入框中输入付款校验码以完成付款");
                lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the top margin is nonzero, which puts a dimen-sized gap between the title
                // bar and the message.
                lp_ll_sv.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(0,"dp"));
                linearLayout_Container.addView(textViewSend, lp_ll_sv);

                LinearLayout linearLayout_check_code = new LinearLayout(context);
                // CENTER_VERTICAL centers the wrap_content-height edit field inside this
                // fixed-height row. The label and the get-code view fill the full height instead.
                linearLayout_check_code.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout_check_code.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                linearLayout_check_code.setOrientation(LinearLayout.HORIZONTAL);
                {
                    TextView tv = new TextView(context);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                    tv.setText("验证码");
                    tv.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
                    tv.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    // Width 0 with weights splits the row by weight: 3, 5 and 4, out of 12 in
                    // total. On a 360px-wide row that gives the label 90px, the field 150px and
                    // the get-code view 120px. A height of -1 is MATCH_PARENT.
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                    lp_tv.weight = 3;
                    linearLayout_check_code.addView(tv, lp_tv);

                    EditText editTextCheckCode = new EditText(context);
                    // For TYPE_CLASS_NUMBER, setInputType installs its own digit key listener. The
                    // later call therefore decides which listener is used, though both accept only
                    // the digits 0 to 9.
                    editTextCheckCode.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    editTextCheckCode.setId(R.id.check_code);
                    // IME_ACTION_DONE makes the keyboard's action key show Done rather than moving
                    // focus to the next field.
                    editTextCheckCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    editTextCheckCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // A null background removes the default EditText underline and frame. The
                    // row's solid color then shows behind the text.
                    editTextCheckCode.setBackgroundDrawable(null);
                    editTextCheckCode.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                    editTextCheckCode.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                    editTextCheckCode.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    editTextCheckCode.setHint("请输入验证码");
                    // The field's height is wrap_content (not -1 like its neighbors), so the row's
                    // CENTER_VERTICAL gravity is what centers it.
                    LinearLayout.LayoutParams lp_et = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_et.weight = 5;
                    linearLayout_check_code.addView(editTextCheckCode, lp_et);

                    // This is a plain TextView with the get_check_code id, styled like the finish
                    // button. Nothing in this method makes it clickable.
                    TextView textViewCheckCode = new TextView(context);
                    textViewCheckCode.setGravity(Gravity.CENTER);
                    textViewCheckCode.setId(R.id.get_check_code);
                    textViewCheckCode.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                    textViewCheckCode.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                    textViewCheckCode.setText("获取验证码");
                    textViewCheckCode.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    LinearLayout.LayoutParams lp_Check_code = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                    lp_Check_code.weight = 4;
                    linearLayout_check_code.addView(textViewCheckCode, lp_Check_code);

                    // The row height comes from a dimen resource, and its top margin separates it
                    // from the message above.
                    lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                    lp_ll_sv.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(0, "dp"));
                    linearLayout_Container.addView(linearLayout_check_code, lp_ll_sv);
                }

                {
                    TextView textResetPay = new TextView(context);
                    textResetPay.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                    textResetPay.setText("重置移动支付密码");
                    textResetPay.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                    lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_ll_sv.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
                    // In a vertical LinearLayout, weight only shares out spare height. This
                    // heading's own height is wrap_content.
                    lp_ll_sv.weight = 2;
                    linearLayout_Container.addView(textResetPay, lp_ll_sv);
                }

                {
                    LinearLayout linearLayout_payPwd = new LinearLayout(context);
                    linearLayout_payPwd.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout_payPwd.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                    linearLayout_payPwd.setOrientation(LinearLayout.HORIZONTAL);
                    {
                        TextView textViewPayPwd = new TextView(context);
                        textViewPayPwd.setGravity(Gravity.CENTER_VERTICAL);
                        textViewPayPwd.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                        textViewPayPwd.setText("设置支付密码");
                        textViewPayPwd.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
                        textViewPayPwd.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                        // The label, field and show icon get weights 4, 8 and 1, out of 13. On a
                        // 390px row that is 120px, 240px and 30px.
                        LinearLayout.LayoutParams lp_PayPwd = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                        lp_PayPwd.weight = 4;
                        linearLayout_payPwd.addView(textViewPayPwd, lp_PayPwd);

                        EditText editTextPayPwd = new EditText(context);
                        editTextPayPwd.setId(R.id.p_pwd);
                        editTextPayPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        editTextPayPwd.setBackgroundDrawable(null);
                        editTextPayPwd.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                        editTextPayPwd.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                        // A text password input type, unlike the digits-only check code field; the
                        // transformation method masks it on screen.
                        editTextPayPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        editTextPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editTextPayPwd.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                        editTextPayPwd.setHint("请输入支付密码");
                        // A height of -2 is WRAP_CONTENT, so this field's height comes from its
                        // text size, like the check code field.
                        LinearLayout.LayoutParams lp_PayPwdEdit = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -2);
                        lp_PayPwdEdit.weight = 8;
                        linearLayout_payPwd.addView(editTextPayPwd, lp_PayPwdEdit);

                        ImageView imageViewPayPwd = new ImageView(context, null);
                        // INVISIBLE rather than GONE keeps the icon's weight-1 slot. The password
                        // field's width therefore stays the same whether or not the icon is later
                        // shown.
                        imageViewPayPwd.setVisibility(View.INVISIBLE);
                        imageViewPayPwd.setId(R.id.p_pwd_show);
                        imageViewPayPwd.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                        imageViewPayPwd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        LinearLayout.LayoutParams lp_PayPwdShow = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                        lp_PayPwdShow.weight = 1;
                        linearLayout_payPwd.addView(imageViewPayPwd, lp_PayPwdShow);

                        // Unlike the check code row, this row has no top margin. It sits directly
                        // on the heading's bottom margin, and the divider comes right after it.
                        lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                        linearLayout_Container.addView(linearLayout_payPwd, lp_ll_sv);
                    }
                }

                {
                    View splitView = new View(context, null);
                    splitView.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                    // The divider is a 1dp-tall view whose color is its background. The 32dp side
                    // margins inset it from the rows' edges.
                    lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1,"dp"));
                    lp_ll_sv.setMargins(ResLoader.getDim(32, "dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(32, "dp"),ResLoader.getDim(0,"dp"));
                    linearLayout_Container.addView(splitView, lp_ll_sv);
                }

                {

                    // This row uses the same structure and weights (4, 8, 1) as the password row
                    // above. Only its text and ids differ.
                    LinearLayout linearLayout_checkPayPwd = new LinearLayout(context);
                    linearLayout_checkPayPwd.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout_checkPayPwd.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                    linearLayout_checkPayPwd.setOrientation(LinearLayout.HORIZONTAL);
                    {
                        TextView textCheckPayPwd = new TextView(context);
                        textCheckPayPwd.setGravity(Gravity.CENTER_VERTICAL);
                        textCheckPayPwd.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
                        textCheckPayPwd.setText("确认支付密码");
                        textCheckPayPwd.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
                        textCheckPayPwd.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                        LinearLayout.LayoutParams lp_PayPwd = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                        lp_PayPwd.weight = 4;
                        linearLayout_checkPayPwd.addView(textCheckPayPwd, lp_PayPwd);

                        EditText editTextPayPwd = new EditText(context);
                        // The distinct ids c_pwd and p_pwd are the only way to tell the two
                        // otherwise identical password fields apart with findViewById.
                        editTextPayPwd.setId(R.id.c_pwd);
                        editTextPayPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        editTextPayPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        editTextPayPwd.setBackgroundDrawable(null);
                        editTextPayPwd.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                        editTextPayPwd.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                        editTextPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editTextPayPwd.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                        editTextPayPwd.setHint("请输入支付密码");
                        LinearLayout.LayoutParams lp_PayPwdEdit = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -2);
                        lp_PayPwdEdit.weight = 8;
                        linearLayout_checkPayPwd.addView(editTextPayPwd, lp_PayPwdEdit);

                        ImageView imageViewPayPwd = new ImageView(context, null);
                        // Starts invisible for the same reason as p_pwd_show: its slot keeps the
                        // confirm field's width fixed.
                        imageViewPayPwd.setVisibility(View.INVISIBLE);
                        imageViewPayPwd.setId(R.id.c_pwd_show);
                        imageViewPayPwd.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                        imageViewPayPwd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        LinearLayout.LayoutParams lp_PayPwdShow = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), -1);
                        lp_PayPwdShow.weight = 1;
                        linearLayout_checkPayPwd.addView(imageViewPayPwd, lp_PayPwdShow);

                        // There is no margin here, so the divider sits between two password rows
                        // with no gap.
                        lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
                        linearLayout_Container.addView(linearLayout_checkPayPwd, lp_ll_sv);
                    }
                }

                {
                    Button btn = new Button(context);
                    // The finish button is found through the complete id, and no click handler is
                    // set here.
                    btn.setId(R.id.complete);
                    btn.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                    btn.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                    btn.setText("完成");
                    btn.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                    // The button's height comes from a dimen resource, and its 30dp top margin
                    // sets it apart from the password rows.
                    lp_ll_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
                    lp_ll_sv.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(30, "dp"),ResLoader.getDim(0, "dp"),ResLoader.getDim(0,"dp"));
                    linearLayout_Container.addView(btn,lp_ll_sv);
                }

                // ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams. The
                // left and right margins inset all the content from the screen edges.
                FrameLayout.LayoutParams lp_sv_ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_sv_ll.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0,"dp"));
                scrollView.addView(linearLayout_Container ,lp_sv_ll);
            }

            // With wrap_content height, the scroll view grows with its content until the root's
            // remaining height is used up, after which the content scrolls.
            lp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(scrollView, lp_title);
        }

        lp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The returned root has no parent, so the caller must attach it, for example as an
        // activity's content view.
        return linearLayout;
    }
}
