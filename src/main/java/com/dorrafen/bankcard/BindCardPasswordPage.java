/*
 * Collects a phone number, SMS code and a pay password with its confirmation, then binds the card
 * and pays for the pending trade. Trade and card data come from the shared app object, read in
 * initViews. Tapping get-code checks the number, stores it as "mobileNo", asks for a code and
 * starts a resend timer. Tapping pay checks the form, greys the pay button and sends an add-card
 * request. onRequestResult answers a successful add-card that carries a pact number with a
 * bind-and-pay or a pay request, chosen by the agreement checkbox, and re-enables the pay button
 * on failure or on a pay result.
 */
package com.dorrafen.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCardPasswordPage extends BasePage {

    private TextView sellerNameView;
    private TextView tradeNoView;
    private ImageButton backButton;
    private TextView amountView;
    private CheckBox agreementCheckBox;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    /**
     * Package-visible, unlike most fields, so other classes in this package that are given the
     * page can reach it.
     */
    TextView getCodeButton;
    private EditText payPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button payButton;
    TextView hintView;
    LinearLayout container;

    /**
     * None of these fields has an initializer because initViews runs inside the BasePage
     * constructor, before this class's initializers would run, so an initializer here would
     * overwrite what initViews stored.
     */
    private CardBinInfo cardBinInfo;
    private TradeDetailInfo tradeDetailInfo;
    /**
     * Set only in the get-code branch of onClick. The pay branch reads this field, not the phone
     * box, so a number shown in the box still counts as missing until get-code accepts it.
     */
    private String phoneNumber;
    private ResendCodeTimer countdownTimer;
    private String smsCode;
    private String payPassword;
    private String confirmPassword;
    private int solidColor;
    int strokeColor;

    public BindCardPasswordPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_hot_price);
    }

    @Override
    public final void onRequestResult(int statusCode, String service, JSONObject json, Throwable error) {
        // Only a 200 status with no error is parsed here. Every other outcome is left to the base
        // handler called at the end.
        if ((HttpStatus.SC_OK == statusCode) && (error == null)) {
            String resultCode = null;
            String resultMessage = null;
            String pactNo = null;
            if ("mobileAddBankCard".equals(service)) {
                // The three reads share one try block, so a missing key makes getString throw and
                // skips the later reads. For example, with no "pactNo" key, resultCode and
                // resultMessage are already set, pactNo stays null and the failure branch below
                // shows resultMessage.
                try {
                    resultCode = json.getString("resultCode");
                    resultMessage = json.getString("resultMessage");
                    pactNo = json.getString("pactNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("EXECUTE_SUCCESS".equals(resultCode) && pactNo != null) {
                    app.put("pactNo", pactNo);
                    String pact = (String) app.get("pactNo");
                    boolean isAgreed = agreementCheckBox.isChecked();
                    // The agreement checkbox picks the follow-up. Checked sends bind-and-pay with
                    // the pay password and the stored mobileNo. Unchecked sends a pay request with
                    // a progress dialog that also carries the SMS code and the stored pact number.
                    if (isAgreed) {
                        postRequest(SdkClient
                                .mobileBindPayParams(payPassword, tradeDetailInfo.tradeNo,
                                        cardBinInfo.cardNo, "", "", "",
                                        cardBinInfo.bankCode,
                                        cardBinInfo.cardType,
                                        app.get("mobileNo").toString()));
                    } else {
                        postRequestWithProgress(SdkClient
                                .mobilePayParams(tradeDetailInfo.tradeNo, cardBinInfo.bankName,
                                        phoneNumber,
                                        tradeDetailInfo.certNo,
                                        cardBinInfo.cardNo, cardBinInfo.bankCode,
                                        cardBinInfo.cardType, null, "", false,
                                        payPassword, smsCode, pact, "", "",
                                        ""), true);
                    }
                } else {
                    // Falls back to a fixed message when the server sends none, then gives the pay
                    // button back the enabled look set in initViews so the user can retry.
                    showToast(TextUtils.isEmpty(resultMessage) ? "申请签约失败"
                            : resultMessage);
                    payButton.setEnabled(true);
                    payButton.setBackgroundDrawable(CardUtils.createBackground(
                            0x1,
                            ResLoader
                                    .getDim(R.dimen.abc_switch_padding),
                            strokeColor, strokeColor, null));
                }
            } else if ("mobilePay".equals(service)) {
                // Whatever the pay outcome, the pay button is re-enabled and the loading dialog is
                // dismissed. A missing resultCode jumps to the catch and skips all of that.
                try {
                    String resCode = json.getString("resultCode");
                    if ("EXECUTE_SUCCESS".equals(resCode)) {
                        showToast("绑卡支付成功");
                        payButton.setEnabled(true);
                        payButton.setBackgroundDrawable(CardUtils.createBackground(
                                0x1,
                                ResLoader
                                        .getDim(R.dimen.abc_switch_padding),
                                strokeColor, strokeColor, null));
                    } else {
                        showToast("绑卡支付失败");
                        payButton.setEnabled(true);
                        payButton.setBackgroundDrawable(CardUtils.createBackground(
                                0x1,
                                ResLoader
                                        .getDim(R.dimen.abc_switch_padding),
                                strokeColor, strokeColor, null));
                    }
                    LoadingDialogs.dismissLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every response so the base class can report an error. For a parsed 200
        // response the error is null and the base does nothing.
        super.onRequestResult(statusCode, service, json, error);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        sellerNameView = (TextView) findViewById(R.id.bind_card_seller_name);
        tradeNoView = (TextView) findViewById(R.id.bind_card_tradeNo);
        backButton = (ImageButton) findViewById(R.id.bind_card_back);
        amountView = (TextView) findViewById(R.id.bind_card_amount_view);
        agreementCheckBox = (CheckBox) findViewById(R.id.bind_card_agreement_cb);
        phoneEdit = (EditText) findViewById(R.id.bind_card_phone_edit);
        smsCodeEdit = (EditText) findViewById(R.id.bind_card_sms_code_edit);
        getCodeButton = (TextView) findViewById(R.id.bind_card_get_code_btn);
        payPasswordEdit = (EditText) findViewById(R.id.pay_account_pay_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.pay_account_confirm_password_edit);
        payButton = (Button) findViewById(R.id.bind_card_pay_btn);
        hintView = (TextView) findViewById(R.id.bind_card_agree_hint);
        container = (LinearLayout) findViewById(R.id.bind_card_container);
        // Buttons are drawn with strokeColor for both colour arguments, edit boxes with solidColor
        // and 0xffffff. The button form is repeated wherever the pay button is re-enabled.
        strokeColor = ResLoader
                .getColor(R.string.abc_action_menu_overflow_description);
        solidColor = ResLoader
                .getColor(R.string.abc_activity_chooser_view_see_all);
        getCodeButton.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                strokeColor, strokeColor, null));
        payButton.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                strokeColor, strokeColor, null));
        phoneEdit.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                solidColor, 0xffffff, null));
        smsCodeEdit.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                solidColor, 0xffffff, null));
        payPasswordEdit.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                solidColor, 0xffffff, null));
        confirmPasswordEdit.setBackgroundDrawable(CardUtils.createBackground(
                0x1,
                ResLoader.getDim(R.dimen.abc_switch_padding),
                solidColor, 0xffffff, null));
        getCodeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // 60000 ms (0xea60) in 1000 ms steps. The timer is started only by a get-code tap that
        // passes the checks.
        countdownTimer = new ResendCodeTimer(this, 0xea60, 1000L);
        // The app object must already hold "tradeDetailInfo" and "bankBinInfo" because this runs
        // during construction. The trade info is used at once, the card info on the first pay
        // request.
        tradeDetailInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        cardBinInfo = (CardBinInfo) app.get("bankBinInfo");
        sellerNameView.setText(tradeDetailInfo.sellerRealName);
        tradeNoView.setText(tradeDetailInfo.tradeNo);
        amountView.setText(tradeDetailInfo.tradeAmount + "");
        // A known mobileNo is shown and locked, but phoneNumber stays unset until a get-code tap
        // reads the box.
        if (!TextUtils.isEmpty((CharSequence) app.get("mobileNo"))) {
            phoneEdit.setText((CharSequence) app.get("mobileNo"));
            phoneEdit.setEnabled(false);
        }
        cardBinInfo = (CardBinInfo) app.get("bankBinInfo");
        agreementCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener(this));
    }

    @Override
    public void onClick(View view) {
        boolean valid = true;
        switch (view.getId()) {
            case R.id.bind_card_get_code_btn:
                phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    valid = false;
                    showToast("请输入手机号码");
                } else if (phoneNumber.length() != 0xb) {
                    valid = false;
                    phoneNumber = null;
                    showToast("手机号码长度不合法");
                } else {
                    // Stored only once accepted. The add-card and bind-and-pay requests read it
                    // back from app.
                    app.put("mobileNo", phoneNumber);
                }
                if (valid) {
                    postRequest(SdkClient.verifyCodeParams(phoneNumber,
                            tradeDetailInfo.tradeNo));
                    countdownTimer.start();
                }
                break;
            case R.id.bind_card_back:
                goBack();
                break;
            case R.id.bind_card_pay_btn:
                {
                    valid = true;
                    // A non-empty phoneNumber means get-code accepted it and stored it as
                    // mobileNo, which the add-card request below reads.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        valid = false;
                        showToast("请输入手机号码");
                    } else if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                        valid = false;
                        showToast("请输入验证码");
                    } else {
                        smsCode = smsCodeEdit.getText().toString();
                        payPassword = payPasswordEdit.getText().toString();
                        confirmPassword = confirmPasswordEdit.getText().toString();
                        if (TextUtils.isEmpty(payPassword)) {
                            valid = false;
                            showToast("请输入支付密码");
                        } else {
                            // 0x6 to 0x12 is 6 to 18 characters inclusive, so 5 fails and 18
                            // passes.
                            if (payPassword.length() >= 0x6
                                    && payPassword.length() <= 0x12) {
                                if (TextUtils.isEmpty(confirmPassword)) {
                                    valid = false;
                                    showToast("请确认支付密码");
                                } else if (!TextUtils.equals(payPassword,
                                        confirmPassword)) {
                                    valid = false;
                                    showToast("密码不一致，请重新输入");
                                }
                            } else {
                                valid = false;
                                showToast("密码必须为6-18位");
                            }
                        }
                    }
                    // This break leaves the switch, so an invalid form neither greys the button
                    // nor sends a request.
                    if (!valid) {
                        break;
                    }
                }
                // The button stays disabled and grey until a result re-enables it, either the
                // add-card failure branch or a mobilePay response. Taps on the disabled button
                // fire no click.
                payButton.setEnabled(false);
                payButton.setBackgroundDrawable(CardUtils.createBackground(0x1, ResLoader
                        .getDim(R.dimen.abc_switch_padding), 0xffbebebe, 0xffbebebe,
                        null));
                postRequest(SdkClient.mobileAddBankCardParams((String) app.get("partnerId"),
                        tradeDetailInfo.buyerId, cardBinInfo.cardNo,
                        app.get("mobileNo").toString(), "", ""));
                break;
        }
    }
}
