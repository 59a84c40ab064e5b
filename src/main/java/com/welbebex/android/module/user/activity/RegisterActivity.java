/*
 * Registers an account by phone: the user enters a number, requests a verification code, then
 * submits phone, password and code. Both requests go through UserApi and their results come back
 * as UserGetVCode and UserRegister events, with the EventBus registration made in onCreate and
 * removed in onDestroy. A successful code request reveals the password row and starts a countdown
 * on the code button; a successful registration opens LoginActivity.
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
import com.welbebex.lib.module.user.bean.UserGetVCode;
import com.welbebex.lib.module.user.bean.UserRegister;

import de.greenrobot.event.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends ApActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView commitText;
    private TextView getVCodeText;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText vcodeEdit;
    /**
     * Trimmed input values, re-read from the fields on each click rather than kept in step with
     * typing.
     */
    private String phone;
    private String password;
    private String vcode;
    private LinearLayout passwordLayout;
    /**
     * Recreated on each successful code request; onDestroy cancels it so it stops ticking once the
     * screen is gone.
     */
    private RegisterCodeCountDown countDownTimer;
    private CheckBox hidePasswordBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initViews() {
        phoneEdit = (EditText)findViewById(R.id.inputNameET);
        passwordEdit = (EditText)findViewById(R.id.inputPwdET);
        vcodeEdit = (EditText)findViewById(R.id.inputVCodeET);
        getVCodeText = (TextView)findViewById(R.id.getCodeBtn);
        commitText = (TextView)findViewById(R.id.commitTV);
        backButton = (RelativeLayout)findViewById(R.id.backBtn);
        passwordLayout = (LinearLayout)findViewById(R.id.inputPwdView);
        hidePasswordBox = (CheckBox)findViewById(R.id.hideCB);
        getVCodeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 获取验证码按钮,输入11位后才可以点击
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
                // Enables the code button only at exactly 11 characters: 10 or 12 characters both
                // leave it grey and disabled.
                if (s.length() == 11) {
                    getVCodeText.setBackgroundColor(hostContext.getResources().getColor(R.color.common_brown));
                    getVCodeText.setEnabled(true);
                } else {
                    getVCodeText.setBackgroundColor(hostContext.getResources().getColor(R.color.darker_gray));
                    getVCodeText.setEnabled(false);
                }
            }
        });

        hidePasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the password as plain text, so masking is the inverse of
                // isChecked.
                setPasswordMasked(!isChecked);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The phone watcher enables this button only at 11 characters, so no length check is
        // repeated before the request.
        if (v == getVCodeText) {
            showProgressWithMessage(getString(R.string.common_progress_title));
            phone = this.phoneEdit.getText().toString().trim();
            UserApi.getInstance(this.hostContext.getApplicationContext()).getVCode(phone);
        }
        if (v == commitText) {
            // 校验输入合法性
            phone = this.phoneEdit.getText().toString().trim();
            password = this.passwordEdit.getText().toString().trim();
            vcode = this.vcodeEdit.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty fields, then length, then
            // ValidateUtil.isPassword. For example a trimmed password "abc12" has length 5 and is
            // rejected before the pattern check runs.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(vcode)) {
                ToastUtil.show(this, getString(R.string.user_register_input_error));
                return;
            }
            int pwdLength = password.length();
            if (pwdLength < 6 || pwdLength > 16) {
                // 密码长度限制在6-16个字符之间
                ToastUtil.show(this, getString(R.string.user_register_pwd));
                return;
            }
            if (!ValidateUtil.isPassword(password)) {
                ToastUtil.show(this, getString(R.string.user_register_input_error2));
                return;
            }
            // 提交注册
            showProgressWithMessage(getString(R.string.common_progress_title));
            UserApi.getInstance(this.hostContext.getApplicationContext()).register(phone, password, vcode);
        }
        if (v == backButton) {
            finish();
        }
    }

    public void onEvent(UserGetVCode event) {
        if (event.errCode == 0) {
            // The password row becomes visible only after a successful code request.
            this.passwordLayout.setVisibility(View.VISIBLE);
            // Any running timer is cancelled first so two countdowns never drive the same button;
            // the new one lasts 60000 ms and ticks every 1000 ms.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new RegisterCodeCountDown(this.hostContext, this.getVCodeText, 60000L, 1000L);
            countDownTimer.start();
            ToastUtil.show(this.hostContext, getString(R.string.user_register_send_vcode_success));
        } else {
            if (event.errCode == 10086) {
                ToastUtil.show(this.hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(this.hostContext, event.errMsg);
            }
        }
        // Runs for success and failure alike, closing the dialog shown in onClick.
        this.hideProgress();
    }

    public void onEvent(UserRegister event) {
        if (event.errCode == 0) {
            // Opens the login screen without finishing this one, so registration stays on the back
            // stack.
            Intent intent = new Intent(this.hostContext, LoginActivity.class);
            startActivity(intent);
            ToastUtil.show(this, getString(R.string.register_success));
        } else {
            if (event.errCode == 10086) {
                ToastUtil.show(this.hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(this.hostContext, event.errMsg);
            }
        }
        this.hideProgress();
    }

    /**
     * masked true hides characters through PasswordTransformationMethod; false uses
     * HideReturnsTransformationMethod, which shows the text.
     */
    private void setPasswordMasked(boolean masked) {
        passwordEdit.setTransformationMethod(masked ? PasswordTransformationMethod.getInstance()
            : HideReturnsTransformationMethod.getInstance());
        // 切换后将EditText光标置于末尾
        passwordEdit.setSelection(passwordEdit.length());
    }

}
