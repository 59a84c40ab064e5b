/*
 * Shows a withdrawal form for the commission balance and submits it through DistAccountService,
 * whose replies come back as EventBus events handled by the three onEvent overloads. onCreate
 * fills the views from intent extras and asks for the withdrawal account details. The detail reply
 * stores account, phone and minCash, which later feed the SMS-code request and the checks in
 * onClick. Tapping the code button requests an SMS for the stored phone, and a successful reply
 * starts a countdown on that button. Submitting checks the amount, the minimum and the code, and a
 * successful reply moves on to the success screen.
 */
package com.dranerel.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.utils.VerifyCodeCountDownTimer;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R.DrawableRes;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.bean.DistBeanApplyExtractCash;
import com.dranerel.distribution.bean.DistBeanExtractCashDetail;
import com.dranerel.distribution.bean.DistBeanExtractCashSms;
import com.dranerel.lib.base.utils.ProductUrlParser;
import com.dranerel.lib.network.api.dist.DistAccountService;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

/**
 * 申请提现
 */
public class DistApplyCashActivity extends ApActivity implements View.OnClickListener {

    /**
     * Intent extra key for an optional maximum withdrawal amount, as a string; when present and
     * non-empty it is formatted into the input hint and the tip text.
     */
    public static final String EXTRA_MAX_NUM = "MAXNUM";

    /**
     * Intent extra key for the balance string shown at the top; it is read once in initViews and
     * passed to PriceUtils.formatPrice.
     */
    public static final String EXTRA_BALANCE = "BALANCE";
    private TextView titleView;
    private RelativeLayout backButton;
    private TextView rightActionView;
    private TextView noticeTitleView;

    private TextView accountBalanceView;//账户余额
    private TextView accountView;//银行卡账号或者支付宝账号
    private TextView accountNameView;//用户姓名
    private TextView accountPhoneView;//账户预留手机号
    private EditText balanceInput;//提现金额
    private EditText verificationCodeInput;//提现验证码
    private TextView getVerificationCodeView;//获取验证码按钮
    private ImageView accountTypeImage;//账户类型图片（银联或支付宝）

    private String balanceText;//分销佣金总额

    /**
     * Set only by a successful detail reply; while null, the SMS-code request is refused and a
     * submit would pass null for account and phone.
     */
    private String phone = null;
    private String account = null;
    /**
     * Minimum allowed withdrawal from the detail reply; null until that reply succeeds, and while
     * null the minimum check in onClick is skipped.
     */
    private BigDecimal minCash;

    private TextView tipView;
    private String maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dist_applycash_activity);

        initViews();
        // The reply arrives as a DistBeanExtractCashDetail event, but registration happens in
        // onResume, so it is handled only if it is posted after that.
        DistAccountService.getInstance().getExtractCashDetail();
    }

    private void initViews() {
        accountBalanceView = (TextView) findViewById(IdRes.accountBalanceTV);
        accountView = (TextView) findViewById(IdRes.applyCashAccountTV);
        accountNameView = (TextView) findViewById(IdRes.applyCashAccountTrueNameTV);
        accountPhoneView = (TextView) findViewById(IdRes.applyCashAccountTruePhoneTV);
        balanceInput = (EditText) findViewById(IdRes.applyCashBalanceET);
        accountTypeImage = (ImageView) findViewById(IdRes.applyCashAccountTypeIV);


        noticeTitleView = (TextView) findViewById(IdRes.applyCashNoticeTitleTV);
        noticeTitleView.setText(Html.fromHtml(getString(StringRes.dist_text_my_applycash_notice_title)));

        verificationCodeInput = (EditText) findViewById(IdRes.applyCashInputVerificationCodeET);
        getVerificationCodeView = (TextView) findViewById(IdRes.applyCashGetVerificationCodeTV);
        tipView = (TextView) findViewById(IdRes.tip1);

        balanceText = getIntent().getStringExtra(EXTRA_BALANCE);
        accountBalanceView.setText(PriceUtils.formatPrice(balanceText));


        titleView = (TextView) findViewById(IdRes.titleTV);
        titleView.setText(getString(StringRes.dist_text_my_applycash_title));

        backButton = (RelativeLayout) findViewById(IdRes.backBtn);
        rightActionView = (TextView) findViewById(IdRes.rightTV);
        backButton.setOnClickListener(this);
        rightActionView.setOnClickListener(this);
        getVerificationCodeView.setOnClickListener(this);
        // maxNum stays null when the extra is absent, so the check below falls back to the generic
        // hint and tip.
        if (getIntent().hasExtra(EXTRA_MAX_NUM)) {
            maxNum = getIntent().getStringExtra(EXTRA_MAX_NUM);
        }
        if (!TextUtils.isEmpty(maxNum)) {
            // With maxNum "500", the hint gets that value once and the tip takes it twice, as both
            // format arguments.
            balanceInput.setHint(getString(StringRes.dist_text_my_applycash_balance_not_sufficient_funds1, maxNum));
            tipView.setText(getString(StringRes.dist_text_my_applycash_notice_content1New,maxNum,maxNum));
        } else {
            // This uses the setHint(int) overload, which resolves the string resource itself
            // instead of going through getString.
            balanceInput.setHint(StringRes.dist_text_my_applycash_balance_not_sufficient_funds);
            tipView.setText(getString(StringRes.dist_text_my_applycash_notice_content1));
        }

    }

    /**
     * Handles the account-detail reply: success fills the name, phone and account views and stores
     * account, phone and minCash for onClick; an error code shows a generic network message, and
     * any other failure shows the server's desc.
     */
    public synchronized void onEvent(DistBeanExtractCashDetail bean) {
        if (bean.isSuccessCode()) {

            accountNameView.setText(ProductUrlParser.formatName(bean.data.userName));
            accountPhoneView.setText(ProductUrlParser.formatPhone(bean.data.phone));
            account = bean.data.account;
            phone = bean.data.phone;
            minCash = bean.data.minCash;
            String cardType = bean.data.boundType;
            // Only ALIPAY and WX get the account formatter and their own icon; any other
            // boundType, null included, is shown as a bank card.
            if ("ALIPAY".equals(cardType)) {
                accountView.setText(ProductUrlParser.formatAccount(bean.data.account));
                accountTypeImage.setImageResource(DrawableRes.dist_ic_bank_zfb);
            } else if ("WX".equals(cardType)) {
                accountView.setText(ProductUrlParser.formatAccount(bean.data.account));
                accountTypeImage.setImageResource(DrawableRes.dist_ic_bank_wx);
            } else {
                accountView.setText(ProductUrlParser.formatBankCard(bean.data.account));
                accountTypeImage.setImageResource(DrawableRes.dist_ic_bank_yl);
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.show(this, getString(StringRes.text_network_error));
        } else {
            ToastUtils.show(this, bean.desc);
        }
    }

    /**
     * Handles the submit reply; on success the form finishes after launching the success screen,
     * so Back from there does not return to it.
     */
    public synchronized void onEvent(DistBeanApplyExtractCash bean) {
        if (bean.isSuccessCode()) {
            Intent intent = new Intent(context, DistApplyCashSuccessActivity.class);
            startActivity(intent);
            finish();
        } else if (bean.isErrorCode()) {
            ToastUtils.show(this, getString(StringRes.text_network_error));
        } else {
            ToastUtils.show(this, bean.desc);
        }
    }

    public synchronized void onEvent(DistBeanExtractCashSms bean) {
        if (bean.isSuccessCode()) {
            // Counts down 60 * 1000 = 60000 ms in 1000 ms ticks on the code button; a new timer is
            // created for every successful send.
            VerifyCodeCountDownTimer countDownTimer = new VerifyCodeCountDownTimer(context, getVerificationCodeView, 60 * 1000L, 1000L);
            countDownTimer.start();
            ToastUtils.show(context, getString(StringRes.user_register_send_vcode_success));
        } else if (bean.isErrorCode()) {
            ToastUtils.show(context, getString(StringRes.text_network_error));
        } else {
            ToastUtils.show(context, bean.desc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means replies posted while the screen is
        // paused are not handled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == rightActionView) {

            String money = balanceInput.getText().toString().trim();

            if (TextUtils.isEmpty(money)) {
                ToastUtils.showHint(context, getString(StringRes.user_login_cash_null));
            } else {
                BigDecimal tempMoney;
                try {
                    // A value like "12.5" parses; text such as "1.2.3" throws and gets the same
                    // hint as an empty amount.
                    tempMoney = new BigDecimal(money);
                } catch (NumberFormatException e) {
                    ToastUtils.showHint(context, getString(StringRes.user_login_cash_null));
                    return;
                }
                // With minCash 10 and input "9.99", compareTo gives -1 and the hint shows "10"
                // followed by the string resource; 10 or more passes on.
                if (minCash != null && tempMoney.compareTo(minCash) < 0) {
                    ToastUtils.showHint(context, minCash + getString(StringRes.dist_text_my_applycash_ten_yuan));
                } else {

                    String mVerificationCode = verificationCodeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(mVerificationCode)) {
                        ToastUtils.showHint(context, getString(StringRes.dist_user_bind_bank_empty_verification_code));
                    } else {
                        // The trimmed input string is sent, not the parsed BigDecimal, so "010"
                        // goes out unchanged.
                        DistAccountService.getInstance().applyExtractCash(account, phone, mVerificationCode, money);//提现
                    }
                }
            }

        } else if (v == getVerificationCodeView) {

            // phone is known only after a successful detail reply, so tapping before that only
            // shows this hint.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showHint(context, getString(StringRes.dist_phone_none));
            } else {
                DistAccountService.getInstance().getExtractCashSms(phone);//提现获取验证码
            }
        }
    }
}
