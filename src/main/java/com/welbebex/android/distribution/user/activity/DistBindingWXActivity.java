/*
 * Binds a payout account of the WX kind: the user enters an account number, a holder name and a
 * phone number, requests a verification code, then submits everything with the code. Clicks start
 * two asynchronous DistributionApi calls, and their results come back as EventBus events handled
 * by the onEvent overloads. The activity registers on the bus in onCreate and unregisters in
 * onDestroy. savePending ties a submit to its reply, and a successful save stores the cash type in
 * UserPreferences before routing onward by the entry flag.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.CashCodeCountDown;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistGetBindVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistSaveBindingBankBean;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

/**
 * 绑定微信页面
 */
public class DistBindingWXActivity extends ApActivity implements View.OnClickListener {

    private String accountNumber;//微信收款账号
    private String accountName;//微信用户
    private String phoneNumber;//手机号
    private RelativeLayout backLayout;//返回键布局
    private RelativeLayout bindBankLayout;//立即绑定按钮
    private EditText cardIdEdit;//微信收款账号
    private EditText cardNameEdit;//微信用户
    private EditText verificationCodeEdit;//验证码
    private TextView verificationCodeButton;//获取验证码按钮
    private EditText phoneEdit;//手机号
    private TextView bankText;//绑定页面跳转入口标题

    private String enterFlag = "";//Intent跳转来源
    /**
     * Set just before saveBindingBank and cleared by the first DistSaveBindingBankBean that
     * arrives. Binding screens stay registered on the bus while they sit on the back stack, so
     * without this flag each of them would react to a reply meant for one.
     */
    private boolean savePending = false;//本页面是否有未返回的绑定请求


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_binding_wx_activity);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        enterFlag = getIntent().getStringExtra("enter_flag");
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        bindBankLayout = (RelativeLayout) findViewById(R.id.bindBankView);
        bankText = (TextView) findViewById(R.id.bankTV);
        cardNameEdit = (EditText) findViewById(R.id.distUserCardNameET);
        cardIdEdit = (EditText) findViewById(R.id.distUserCardIdET);
        phoneEdit = (EditText) findViewById(R.id.applyCashInputPhoneNumET);
        verificationCodeEdit = (EditText) findViewById(R.id.applyCashInputVerificationCodeET);
        verificationCodeButton = (TextView) findViewById(R.id.applyCashGetVerificationCodeTV);

        backLayout.setOnClickListener(this);
        bindBankLayout.setOnClickListener(this);
        verificationCodeButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == bindBankLayout) {
            // Checks run in this order: account number, then name, then verification code. The
            // first empty value shows its tip and returns, so nothing is sent.
            accountName = cardNameEdit.getText().toString().trim();
            accountNumber = cardIdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(accountNumber)) {
                ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_bank));
                return;
            } else if (TextUtils.isEmpty(accountName)) {
                ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_name));
                return;
            } else {
                String mVerificationCode = verificationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mVerificationCode)) {
                    ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_verification_code));
                    return;
                }
                // phoneNumber is not read here; it holds the value trimmed in the
                // verification-code branch. It is null until a code has been requested, and later
                // edits to the phone field are not sent unless a new code is requested.
                savePending = true;
                DistributionApi.getInstance(hostContext.getApplicationContext()).saveBindingBank(getString(R.string.user_order_pay_wx1),accountNumber,"3",accountName,phoneNumber ,mVerificationCode);
                // The progress dialog is dismissed only in onEvent(DistSaveBindingBankBean), and
                // only while savePending is still set.
                showProgressWithMessage(getString(R.string.common_progress_title));
            }
        } else if (v == verificationCodeButton) {
            phoneNumber = phoneEdit.getText().toString().trim();
            // Only emptiness is checked, so any non-empty trimmed text is sent.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showTip(hostContext, getString(R.string.address_judge_phone));
                return;
            } else {
                DistributionApi.getInstance(hostContext.getApplicationContext()).getBindVerificationCode(phoneNumber);
            }
        }
    }

    /**
     * synchronized serialises this handler with the other onEvent overload on the same instance.
     * Returning early when nothing is pending leaves the progress dialog and screen state
     * untouched.
     */
    public synchronized void onEvent(DistSaveBindingBankBean bean) {
        if (!savePending) {
            return;
        }
        savePending = false;
        hideProgress();
        // Any non-zero errCode, including 10086, shows the same generic network-error text, and
        // the server's errMsg is not shown.
        if (bean.errCode == 0) {
            UserPreferences.getInstance(hostContext).setCashType(getString(R.string.dist_text_my_applycash_cashtype_wx));
            // Route after binding depends on the entry source. A null or unknown flag goes to
            // DistMyCommissionActivity. This screen is not finished, so it stays on the back
            // stack, except when the return to the bound-account list clears it.
            if ("from_binded_list".equals(enterFlag)) {
                Intent intent = new Intent(this, DistBindedBankListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if("from_my_fragment".equals(enterFlag)){
                Intent intent = new Intent(this, DistributionActivity.class);
                intent.putExtra("enter_flag","resume_form_binding_bank");
                startActivity(intent);
            }
            else{
                Intent intent = new Intent(this, DistMyCommissionActivity.class);
                intent.putExtra("enter_flag","resume_form_binding_bank");
                startActivity(intent);
            }
        } else {
            ToastUtil.showMessage(this, getString(R.string.text_network_error));
        }
    }

    /**
     * Has no pending check, so it reacts to every code reply delivered while the screen is
     * registered. Success needs errCode 0 and obj.bindVerify true. errCode 0 with bindVerify false
     * shows the network-error text, 10086 shows it too, and any other code shows errMsg. When
     * errCode is 0, obj is dereferenced without a null check.
     */
    public synchronized void onEvent(DistGetBindVerificationCodeBean bean) {
        if (bean.errCode == 0) {
            if (bean.obj.bindVerify) {
                // The countdown is built with 1000 * 60 = 60000 and 1000 and is tied to
                // verificationCodeButton. A new one is created on every successful reply.
                CashCodeCountDown countDownTimer = new CashCodeCountDown(hostContext, verificationCodeButton, 1000 * 60, 1000);
                countDownTimer.start();
                ToastUtil.showMessage(hostContext, getString(R.string.user_register_send_vcode_success));
            } else {
                ToastUtil.showMessage(this, getString(R.string.text_network_error));
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.showMessage(hostContext, getString(R.string.text_network_error));
        } else {
            ToastUtil.showMessage(hostContext, bean.errMsg);
        }
    }


}
