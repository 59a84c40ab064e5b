/*
 * Lets the user set a payment password in two steps on one screen. Each resume fetches the account
 * phone and a picture code. The user types the picture code to have a verification code sent, then
 * enters that code to verify it, and only then sees the password step. The phone, picture-code id
 * and verified code are kept in fields between these calls, and server results arrive in the
 * onEvent handlers, which start the resend countdown, switch layouts or finish. On success the
 * screen posts BeanRefreshPreCardList so the card list reloads, and returns RESULT_OK.
 */
package com.welbebex.android.template.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.VerifyCodeCountDownTimer;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.module.user.api.CardApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanGetPhone;
import com.welbebex.android.template.bean.BeanImageCode;
import com.welbebex.android.template.bean.BeanRefreshPreCardList;
import com.welbebex.android.template.bean.BeanUserSetPayPw;
import com.welbebex.android.template.bean.BeanUserSetPayPwVCode;
import com.welbebex.android.template.bean.BeanVerifyVCode;

import de.greenrobot.event.EventBus;

/**
 * 设置支付密码页面
 */
public class SetPayPwActivity extends ApActivity implements View.OnClickListener {
    // 页面上控件
    private RelativeLayout backBtnLayout;
    /**
     * vCodeLayout and passwordLayout hold the two steps; a verified code hides the first and shows
     * the second, and the back action reverses that.
     */
    private LinearLayout vCodeLayout;
    private LinearLayout passwordLayout;
    private EditText graphVCodeInput;
    private SimpleDraweeView graphVCodeImage;
    private EditText vCodeInput;
    private TextView getVCodeText;
    private TextView nextButton;
    private TextView phoneText;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView confirmButton;
    // 参数
    private String phone;
    /**
     * Id of the picture code now shown; it is sent together with the typed picture code when the
     * verification code is requested.
     */
    private String imageCodeId;
    private String graphVCode;
    /**
     * Verification code saved at the code step and sent again when the password is saved.
     */
    private String authCode;

    /**
     * Drives the 60-second resend countdown on getVCodeText; any old timer is cancelled before a
     * new one starts.
     */
    private VerifyCodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_pw_activity);
        ActivityTracker.register(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so returning to the screen shows a fresh picture code.
        CollectApi.getInstance().fetchPhone();
        CollectApi.getInstance().fetchImageCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the text view once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ActivityTracker.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // From the password step, back returns to the code step instead of leaving; the title-bar
        // back button goes through here too.
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            passwordLayout.setVisibility(View.GONE);
            vCodeLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        backBtnLayout = (RelativeLayout) findViewById(R.id.backBtn);
        vCodeLayout = (LinearLayout) findViewById(R.id.vCodeLL);
        phoneText = (TextView) findViewById(R.id.phoneTV);
        graphVCodeInput = (EditText) findViewById(R.id.graphVCodeET);
        graphVCodeImage = (SimpleDraweeView) findViewById(R.id.graphVCodeIV);
        vCodeInput = (EditText) findViewById(R.id.vCodeET);
        getVCodeText = (TextView) findViewById(R.id.getVCodeTV);
        nextButton = (TextView) findViewById(R.id.nextBtn);
        passwordLayout = (LinearLayout) findViewById(R.id.passwordLL);
        passwordInput = (EditText) findViewById(R.id.passwordET);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordET);
        confirmButton = (TextView) findViewById(R.id.confirmBtn);
        // Masks both password fields.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        backBtnLayout.setOnClickListener(this);
        graphVCodeImage.setOnClickListener(this);
        getVCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void onEvent(BeanGetPhone bean) {
        // On failure phone keeps its earlier value (null until a success), and a network-error
        // toast is shown.
        if (bean.isSuccessCode()) {
            phone = bean.data.phone;
            phoneText.setText(phone);
        } else {
            ToastUtils.showError(context, context.getString(R.string.text_network_error));
        }
    }

    public void onEvent(BeanImageCode bean) {
        LogUtils.debug("---------------------------->>>onEvent" + bean.toString());
        if (bean.isErrorCode()) {
            ToastUtils.showError(context, getString(R.string.text_network_error));
        } else if (bean.isSuccessCode()) {
            // An empty id keeps the previous picture and id.
            if (!TextUtils.isEmpty(bean.data.imageCodeId)) {
                imageCodeId = bean.data.imageCodeId;
                String url = HeaderParams.buildImageUrl(imageCodeId);
                LogUtils.debug("------------->>" + url);
                ImageLoader.display(graphVCodeImage, url);
            }
        }
    }

    /**
     * After a code is sent, any running countdown is cancelled before a new 60000 ms timer with
     * 1000 ms ticks starts, so two timers never write to the same text. On failure the server
     * message is shown and a new picture code is fetched. The progress shown by the send request
     * is hidden in both cases.
     */
    public void onEvent(BeanUserSetPayPwVCode bean) {
        if (bean.isSuccessCode()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new VerifyCodeCountDownTimer(context, getVCodeText, 60000, 1000);
            countDownTimer.start();
            ToastUtils.showSuccess(context, getString(R.string.user_register_send_vcode_success));
        } else {
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showError(context, bean.desc);
            }
            CollectApi.getInstance().fetchImageCode();
        }
        hideProgress();
    }

    public void onEvent(BeanVerifyVCode bean) {
        if (bean.isSuccessCode()) {
            // The layouts swap only when the server also reports result true; a successful
            // response with result false changes nothing and shows no message.
            if(bean.data.result){
                vCodeLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showError(context, bean.desc);
            }
        }
    }

    /**
     * A successful call with data true finishes the screen, and the refresh event lets the card
     * list reload and read the password status again. On failure a new picture code is fetched.
     */
    public void onEvent(BeanUserSetPayPw bean) {
        if (bean.isSuccessCode()) {
            if (bean.data) {
                ToastUtils.showSuccess(context, "设置支付密码成功");
                EventBus.getDefault().post(new BeanRefreshPreCardList());
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showError(context, bean.desc);
            }
            CollectApi.getInstance().fetchImageCode();
        }
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.graphVCodeIV:
                CollectApi.getInstance().fetchImageCode();
                break;
            case R.id.getVCodeTV:
                // The picture code is trimmed and must not be empty. The request goes out with the
                // stored phone and picture-code id, and progress stays shown until the send
                // response arrives.
                graphVCode = graphVCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(graphVCode)) {
                    ToastUtils.showError(context, getString(R.string.user_register_vcode));
                    return;
                }
                showProgress(getString(R.string.common_progress_title));
                CardApi.getInstance().sendVCode(phone, imageCodeId, graphVCode);
                break;
            case R.id.nextBtn:
                authCode = vCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.showError(context, getString(R.string.user_register_authcode));
                    return;
                }
                // The request carries the purpose string "PAYPASSWORD"; its response is handled by
                // onEvent(BeanVerifyVCode).
                CardApi.getInstance().verifyVCode(phone, authCode, "PAYPASSWORD");
                break;
            case R.id.confirmBtn:
                // Both inputs are trimmed and then checked in this order: password empty,
                // confirmation empty, password shorter than 6 characters, mismatch. The first
                // failing check shows its toast and stops; for example, "12345" fails on length,
                // and "123456" with "123457" fails on mismatch.
                String password = passwordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showError(context, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showError(context, "请确认密码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showError(context, "请输入6位数字密码");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showError(context, "两次输入的密码不一致");
                    return;
                }
                // Sends the code verified at the previous step, along with the phone and the new
                // password.
                CardApi.getInstance().setPayPassword(authCode, phone, password);
                break;
            default:
                break;
        }
    }
}
