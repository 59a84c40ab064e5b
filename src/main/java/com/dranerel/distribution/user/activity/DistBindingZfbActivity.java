/*
 * Binds an Alipay account for withdrawals. The user enters an account name and account id,
 * requests an SMS code, then submits. onCreate registers with EventBus, wires the views, prefills
 * any AccountInfo passed in the intent, and fires phone and user-info requests whose replies come
 * back through the onEvent overloads. The phone shown on screen comes from the user-info reply.
 * The phone actually sent with the SMS and bind calls is the one stored from the phone reply.
 * After a successful bind, ENTER_FLAG chooses which screen opens next.
 */
package com.dranerel.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.VerifyCodeCountDownTimer;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.DistributionActivity;
import com.dranerel.distribution.bean.DistBeanBindAccountSms;
import com.dranerel.distribution.bean.DistBeanBindBankAccount;
import com.dranerel.distribution.bean.DistBeanGetPhone;
import com.dranerel.distribution.bean.DistBeanUserInfo;
import com.dranerel.distribution.bean.inner.AccountInfo;
import com.dranerel.lib.core.service.manager.DistributionManager;

import de.greenrobot.event.EventBus;

/**
 * 绑定支付宝
 */
public class DistBindingZfbActivity extends ApActivity implements View.OnClickListener {
    private RelativeLayout backBtnLayout;
    private TextView bankTextView;
    private RelativeLayout bindBankLayout;
    private EditText cardNameEdit;
    private EditText cardIdEdit;
    private EditText phoneEdit;
    private EditText verificationCodeEdit;
    private TextView getCodeTextView;

    private String phone;
    private String userName;
    private String account;

    /**
     * Overwritten in initViews by the intent extra, which can be null; every comparison calls
     * equals on a literal, so a null flag simply falls to the last branch.
     */
    private String enterFlag = "";

    public static final String BANK_INFO_EXTRA = "bankinfo";
    private AccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.dranerel.distribution.R.LayoutRes.dist_binding_zfb_activity);
        // Registration comes before the two requests below so their replies are delivered here; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        // initViews must run before loadAccountInfo, which writes into the edit texts it looks up.
        initViews();
        loadAccountInfo();
        DistributionManager.getInstance().requestPhone();
        DistributionManager.getInstance().requestUserInfo();
    }

    private void loadAccountInfo(){
        // When no AccountInfo extra is passed, the name and id fields stay empty for fresh entry.
        accountInfo = (AccountInfo)getIntent().getSerializableExtra(BANK_INFO_EXTRA);
        if(accountInfo!=null){
            cardNameEdit.setText(accountInfo.userName);
            cardIdEdit.setText(accountInfo.account);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        enterFlag = getIntent().getStringExtra("ENTER_FLAG");

        backBtnLayout = (RelativeLayout) findViewById(com.dranerel.distribution.R.IdRes.backBtn);

        bindBankLayout = (RelativeLayout) findViewById(com.dranerel.distribution.R.IdRes.bindBankView);
        bankTextView = (TextView) findViewById(com.dranerel.distribution.R.IdRes.bankTV);
        cardNameEdit = (EditText) findViewById(com.dranerel.distribution.R.IdRes.distUserCardNameET);
        cardIdEdit = (EditText) findViewById(com.dranerel.distribution.R.IdRes.distUserCardIdET);
        phoneEdit = (EditText) findViewById(com.dranerel.distribution.R.IdRes.applyCashInputPhoneNumET);
        verificationCodeEdit = (EditText) findViewById(com.dranerel.distribution.R.IdRes.applyCashInputVerificationCodeET);
        getCodeTextView = (TextView) findViewById(com.dranerel.distribution.R.IdRes.applyCashGetVerificationCodeTV);

        backBtnLayout.setOnClickListener(this);
        bindBankLayout.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);

        // Display only; the value here is never read back, and binding uses the phone field filled
        // by the DistBeanGetPhone event.
        phoneEdit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtnLayout) {
            this.finish();
        } else if (v == bindBankLayout) {
            // Checks run in order account, name, verification code, and only the first empty one
            // is reported.
            userName = cardNameEdit.getText().toString().trim();
            account = cardIdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showInputError(mContext, getString(com.dranerel.distribution.R.StringRes.dist_user_bind_bank_empty_alipay_account));
            } else if(TextUtils.isEmpty(userName)){
                ToastUtils.showInputError(mContext, getString(com.dranerel.distribution.R.StringRes.dist_user_bind_bank_empty_alipay_username));
            }else {
                String mVerificationCode = verificationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mVerificationCode)) {
                    ToastUtils.showInputError(mContext, getString(com.dranerel.distribution.R.StringRes.dist_user_bind_bank_empty_verification_code));
                } else {
                    // The third argument is passed as null and the account type as "ALIPAY". The
                    // progress dialog shown next is dismissed in the DistBeanBindBankAccount
                    // handler.
                    DistributionManager.getInstance().bindAccount(account, userName,null, phone, mVerificationCode,"ALIPAY");
                    showProgress(getString(com.dranerel.distribution.R.StringRes.common_progress_title));
                }
            }
        } else if (v == getCodeTextView) {
            // The countdown on this button starts only when the reply reports success, not on the
            // click itself.
            DistributionManager.getInstance().sendBindAccountSms(phone);
        }
    }

    /**
     * On success this screen opens the next one. Except when returning to the bound-account list,
     * which clears it, it does not finish itself, so it stays in the back stack.
     */
    public synchronized void onEvent(DistBeanBindBankAccount bean) {
        dismissProgress();
        // An error code means a network failure and is tested before success; any other code shows
        // the server's desc text.
        if (bean.isErrorCode()) {
            ToastUtils.showToast(this, getString(com.dranerel.distribution.R.StringRes.text_network_error));
        } else if (bean.isSuccessCode()) {
            // For example, "FROM_BINDED_LIST" returns to the list, "FROM_MY_FRAGMENT" opens
            // DistributionActivity, and anything else, including null, opens
            // DistCashCommissionActivity.
            if ("FROM_BINDED_LIST".equals(enterFlag)) {
                Intent intent = new Intent(this, DistBindedBankListActivity.class);
                // CLEAR_TOP reuses the list already in the back stack and removes the screens
                // above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else if("FROM_MY_FRAGMENT".equals(enterFlag)){
                Intent intent = new Intent(this, DistributionActivity.class);
                intent.putExtra("ENTER_FLAG", "RESUME_FORM_BINDING_BANK");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DistCashCommissionActivity.class);
                intent.putExtra("ENTER_FLAG", "RESUME_FORM_BINDING_BANK");
                startActivity(intent);
            }
        } else {
            ToastUtils.showToast(this, bean.desc);
        }
    }

    public synchronized void onEvent(DistBeanBindAccountSms bean) {
        if (bean.isSuccessCode()) {
            // 验证码倒计时
            VerifyCodeCountDownTimer countDownTimer = new VerifyCodeCountDownTimer(mContext, getCodeTextView, 60000L, 1000L);
            countDownTimer.start();

            ToastUtils.showToast(mContext,getString(com.dranerel.distribution.R.StringRes.user_register_send_vcode_success));
        } else if (bean.isErrorCode()) {
            ToastUtils.showToast(mContext, getString(com.dranerel.distribution.R.StringRes.text_network_error));
        } else {
            ToastUtils.showToast(mContext, bean.desc);
        }
    }

    public void onEvent(DistBeanGetPhone bean) {
        if (bean.isSuccessCode()) {
            // This stored number is the one later used by sendBindAccountSms and bindAccount.
            this.phone = bean.data.phone;
        } else if (bean.isErrorCode()) {
            ToastUtils.showToast(mContext, getString(com.dranerel.distribution.R.StringRes.text_network_error));
        } else {
            // A server message here goes through showNotice, unlike the other handlers, which use
            // showToast.
            ToastUtils.showNotice(mContext, bean.desc);
        }
    }

    public void onEvent(DistBeanUserInfo bean) {
        if (bean.isSuccessCode()) {
            // Only fills the disabled phone field; it does not change the phone field used for
            // requests.
            phoneEdit.setText(bean.data.phone);
        } else if (bean.isErrorCode()) {
            ToastUtils.showToast(mContext, getString(com.dranerel.distribution.R.StringRes.text_network_error));
        } else {
            ToastUtils.showToast(mContext, bean.desc);
        }
    }
}
