/*
 * Binds a payout account of the ZFB kind, optionally prefilled from an already bound entry passed
 * in the Intent. onCreate registers on EventBus and wires the views, then fillBankInfo copies
 * name, account and phone into the inputs. That order matters because fillBankInfo writes to
 * fields that initViews assigns. The get-code and submit clicks call DistributionApi
 * asynchronously, and the onEvent overloads handle the replies, with savePending tying a save
 * reply to this screen's submit. A successful save records the cash type in UserPreferences and
 * routes onward by the entry flag.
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
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistGetBindVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindedBankListBean;
import com.welbebex.lib.distribution.user.bean.DistSaveBindingBankBean;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

/**
 * 绑定支付宝页面
 */
public class DistBindingZfbActivity extends ApActivity implements View.OnClickListener {

    private String accountName;//支付宝用户
    private String accountNumber;//支付宝账号
    private String phoneNumber;//手机号
    private TextView bankText;//绑定页面跳转入口标题
    private RelativeLayout bindBankLayout;//立即绑定按钮
    private RelativeLayout backLayout;//返回键布局
    private EditText cardEdit;//支付宝账号
    private EditText nameEdit;//支付宝用户
    private EditText verificationCodeEdit;//验证码
    private TextView verificationCodeButton;//获取验证码按钮
    private EditText phoneEdit;//手机号
    private DistGetBindedBankListBean.GetBindCardIssuingBankInfo bankInfo;//已绑定的支付宝信息
    /**
     * Key of the Serializable extra read in fillBankInfo. A caller that wants prefilled inputs
     * must put a GetBindCardIssuingBankInfo under this key.
     */
    public final String bankInfoKey = "bankinfo";//已绑定信息的Intent键

    private String enterFlag = "";//Intent跳转来源
    /**
     * Set just before saveBindingBank and cleared by the first DistSaveBindingBankBean received.
     * The bus delivers that event to every registered binding screen, so only the one that
     * submitted reacts.
     */
    private boolean savePending = false;//本页面是否有未返回的绑定请求


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_binding_zfb_activity);
        EventBus.getDefault().register(this);
        initViews();
        fillBankInfo();
    }

    private void fillBankInfo() {
        // A missing extra leaves bankInfo null and the inputs empty. Prefilling the phone field
        // does not set phoneNumber; that still happens only when a code is requested.
        bankInfo = (DistGetBindedBankListBean.GetBindCardIssuingBankInfo) getIntent().getSerializableExtra(bankInfoKey);
        if (bankInfo != null) {
            nameEdit.setText(bankInfo.trueName);
            cardEdit.setText(bankInfo.card);
            phoneEdit.setText(bankInfo.phone);
            Logger.log("mInfo.bankName = " + bankInfo.bankName);
        }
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
        nameEdit = (EditText) findViewById(R.id.distUserCardNameET);
        cardEdit = (EditText) findViewById(R.id.distUserCardIdET);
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
            // Validation runs in this order: account, then name, then verification code. The first
            // empty value shows its own tip and returns before any request is made.
            accountName = nameEdit.getText().toString().trim();
            accountNumber = cardEdit.getText().toString().trim();
            if(TextUtils.isEmpty(accountNumber)){
                ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_alipay_account));
                return;
            }else if(TextUtils.isEmpty(accountName)){
                ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_alipay_username));
                return;
            }else{
                String mVerificationCode = verificationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mVerificationCode)) {
                    ToastUtil.showTip(hostContext,getString(R.string.dist_user_bind_bank_empty_verification_code));
                    return;
                }
                // phoneNumber is whatever the last get-code click stored. It is null if no code
                // was requested since the activity was created, even when the phone field was
                // prefilled.
                savePending = true;
                DistributionApi.getInstance(hostContext.getApplicationContext()).saveBindingBank(getString(R.string.user_order_pay_zfb),accountNumber,"2",accountName,phoneNumber ,mVerificationCode);
                showProgressWithMessage(getString(R.string.common_progress_title));
            }
        } else if (v == verificationCodeButton) {
            phoneNumber = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showTip(hostContext, getString(R.string.dist_user_bind_bank_empty_phone));
                return;
            }else if (phoneNumber.length()<11){
                ToastUtil.showTip(hostContext, getString(R.string.dist_user_bind_bank_err_phone));
                return;
            }
            else {
                DistributionApi.getInstance(hostContext.getApplicationContext()).getBindVerificationCode(phoneNumber);
            }
        }
    }

    /**
     * synchronized keeps this handler and the code-reply handler from running at the same time on
     * this instance.
     */
    public synchronized void onEvent(DistSaveBindingBankBean bean) {
        if (!savePending) {
            return;
        }
        savePending = false;
        hideProgress();
        // 10086 shows the generic network-error text, 0 is success, and any other code shows the
        // server's errMsg.
        if (bean.errCode == 10086) {
            ToastUtil.showMessage(this, getString(R.string.text_network_error));
        } else if (bean.errCode == 0) {
            UserPreferences.getInstance(hostContext).setCashType(getString(R.string.dist_text_my_applycash_cashtype_zfb));
            //判断入口来源，进行整体跳转
            if ("from_binded_list".equals(enterFlag)) {
                Intent intent = new Intent(this, DistBindedBankListActivity.class);
                // CLEAR_TOP returns to a DistBindedBankListActivity already in the task and
                // finishes the screens above it, this one included. The other two routes leave
                // this screen on the back stack.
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
            ToastUtil.showMessage(this,  bean.errMsg);
        }
    }

    /**
     * No pending check here, so every code reply delivered while the screen is registered is
     * handled. errCode 0 needs obj.bindVerify true to start the countdown, and obj is dereferenced
     * unchecked. errCode 0 with false and 10086 both show the network-error text, and other codes
     * show errMsg.
     */
    public synchronized void onEvent(DistGetBindVerificationCodeBean bean) {
        if (bean.errCode == 0) {
            if (bean.obj.bindVerify) {
                // The countdown gets 1000 * 60 = 60000 and 1000 and drives verificationCodeButton.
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
