/*
 * Runs the forgotten-password flow: the user types a phone number, requests a verification code,
 * then enters the code and a new password to reset the account. onClick starts the UserApi
 * requests, and the EventBus onEvent handlers react to their results, so registration in onCreate
 * and unregistration in onDestroy bracket the activity's life. The get-code text starts disabled
 * and is enabled by the first edit of the phone field. A successful code request reveals the
 * password row, and a successful reset finishes the screen.
 */
package com.welbebex.android.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.base.util.RegisterCodeCountDown;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserGetFindPwdCode;
import com.welbebex.lib.module.user.bean.UserRetrievePassword;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码控制器
 */
public class ForgetPasswordActivity extends ApActivity implements View.OnClickListener {
    /**
     * Optional title extra; when it is absent, a successful reset also opens LoginActivity.
     */
    public static final String EXTRA_TITLE = "TITLE_EXTRA";
    private TextView commitText;
    private EditText phoneEdit;
    private EditText vcodeEdit;
    private EditText passwordEdit;
    private CheckBox hidePasswordBox;
    /**
     * Row holding the password input; it is made visible when a code is sent successfully.
     */
    private LinearLayout passwordContainer;
    private RelativeLayout backLayout;
    private TextView getVCodeText;
    /**
     * Replaced on each successful code request and cancelled in onDestroy, so at most one timer
     * updates getVCodeText.
     */
    private RegisterCodeCountDown countDownTimer;
    private String title;
    private String phone, vcode, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_password_act);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTV = (TextView) findViewById(R.id.titleTV);
            titleTV.setText(title);
        }
        phoneEdit = (EditText) findViewById(R.id.userInputPhoneET);
        getVCodeText = (TextView) findViewById(R.id.userGetVCodeTV);
        commitText = (TextView) findViewById(R.id.userCommitTV);
        vcodeEdit = (EditText) findViewById(R.id.userInputVCodeET);
        passwordEdit = (EditText) findViewById(R.id.userInputPwdET);
        passwordContainer = (LinearLayout) findViewById(R.id.userInputPwdView);
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        hidePasswordBox = (CheckBox) findViewById(R.id.hideCB);
        getVCodeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Starts disabled, so no code can be requested before the phone field has been edited.
        getVCodeText.setEnabled(false);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on any change, including clearing the field, so once the user has typed
                // anything the text stays enabled and coloured.
                getVCodeText.setBackgroundColor(hostContext.getResources().getColor(R.color.common_brown));
                getVCodeText.setEnabled(true);
            }
        });
        hidePasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means the password is shown, so the mask flag is the inverse.
                setPasswordMasked(!isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        }
        // The phone is only trimmed before sending; an empty value still reaches UserApi.
        if (v == getVCodeText) {
            phone = phoneEdit.getText().toString().trim();
            UserApi.getInstance(hostContext.getApplicationContext()).getRetrieveVCode(phone);
        }
        if (v == commitText) {
            phone = phoneEdit.getText().toString().trim();
            vcode = vcodeEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // Checks stop at the first failure: any blank field, then length, then
            // ValidateUtil.isPassword.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vcode) || TextUtils.isEmpty(password)) {
                ToastUtil.showToast(this, getString(R.string.user_register_input_error));
            } else {
                int pwdLength = password.length();
                // The trimmed password must be 6 to 16 characters inclusive: "abc12" (5) fails
                // here, while "abc123" (6) goes on to ValidateUtil.isPassword.
                if (pwdLength < 6 || pwdLength > 16) {
                    ToastUtil.showToast(this, getString(R.string.user_register_pwd));
                } else {
                    if (!ValidateUtil.isPassword(password)) {
                        ToastUtil.showToast(this, getString(R.string.user_register_input_error2));
                    } else {
                        // Exceptions while starting the request are printed and not reported to
                        // the user.
                        try {
                            UserApi.getInstance(hostContext.getApplicationContext()).retrievePassword(phone, password,
                                    vcode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void onEvent(UserGetFindPwdCode bean) {
        if (bean.errCode == 0) {
            // The password row is revealed only by a successful send; on an error it keeps its
            // current visibility.
            passwordContainer.setVisibility(View.VISIBLE);
            if (countDownTimer != null)
                countDownTimer.cancel();
            // 60,000 ms in total with 1,000 ms ticks; any earlier timer was cancelled just above,
            // so only this one drives the text.
            countDownTimer = new RegisterCodeCountDown(hostContext, getVCodeText, 60 * 1000, 1 * 1000);
            countDownTimer.start();
            ToastUtil.showToast(hostContext, getString(R.string.user_register_send_vcode_success));
        } else if (bean.errCode == 10086) {
            // Code 10086 shows the generic network-error text; other non-zero codes show the
            // server's errMsg.
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        } else {
            ToastUtil.showToast(hostContext, bean.errMsg);
        }
    }

    public void onEvent(UserRetrievePassword bean) {
        if (bean.errCode == 0) {
            ToastUtil.showToast(hostContext, getString(R.string.updata_success));
            // With no title extra the screen opens LoginActivity before finishing; with one it
            // returns straight to the caller.
            if (TextUtils.isEmpty(title)) {
                Intent intent = new Intent(hostContext, LoginActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (bean.errCode == 10086) {
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        } else {
            ToastUtil.showToast(hostContext, bean.errMsg);
        }
    }

    /**
     * 密码显示状态
     * 
     * @param masked true：隐藏，false：显示
     */
    private void setPasswordMasked(boolean masked) {
        // Switches between masked and plain text; the following line then puts the cursor back at
        // the end of the input.
        passwordEdit
                .setTransformationMethod((masked) ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod
                        .getInstance());
        passwordEdit.setSelection(passwordEdit.length());
    }
}
