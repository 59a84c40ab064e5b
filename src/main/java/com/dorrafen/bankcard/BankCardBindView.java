/*
 * Drives the page that binds a bank card. It shows the card from the shared bankBinInfo record and
 * collects a phone number, plus expiry and CVN2 for credit cards. The send-code button validates
 * the fields, snapshots them and posts mobileAddBankCard; a success reply keeps the pact number,
 * starts a 60-second countdown and marks the code as sent. Submit re-validates, requires the
 * fields to still match the snapshot, and posts mobileConfirmBind with the pact number and SMS
 * code. A confirm success posts queryBindCard, whose card list is stored under bindBank before
 * another page opens. The app value under "1" chooses between the "2" wallet-user mode and a trade
 * mode that reads tradeDetailInfo.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.google.gson.JsonSyntaxException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UserInfoProvider;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class BankCardBindView extends BasePage {
    TextView sendCodeText;
    private View submitButton;
    private TradeDetailInfo tradeDetail;
    private CardBinInfo cardBinInfo;
    private SmsCodeCountDown countDownTimer;
    private EditText phoneInput;
    private EditText expiryInput;
    private EditText cvn2Input;
    private EditText smsCodeInput;
    private ImageView clearPhoneIcon;
    private ImageView clearExpiryIcon;
    private ImageView clearCvn2Icon;
    /**
     * Field values read when submit is pressed, compared against the sent* snapshot.
     */
    private String currentPhone;
    private String currentExpiry;
    private String currentCvn2;
    /**
     * Values captured when the code was requested; sentExpiry and sentCvn2 are set only for credit
     * cards.
     */
    private String sentPhone;
    private String sentExpiry;
    private String sentCvn2;
    /**
     * Set only from a mobileAddBankCard reply and reset to null before each such reply is parsed.
     */
    private String pactNo;
    /**
     * Together with pactNo, this gates the confirm request; a failed add-card reply clears it.
     */
    private boolean pactReady = false;
    /**
     * Only a successful add-card reply sets this, and nothing here clears it, so one earlier
     * success keeps submit unblocked.
     */
    private boolean codeSent;

    public BankCardBindView(BaseActivity activity) {
        super(activity);
    }

    /**
     * 展示单笔和每日限额
     */
    private void showLimits() {
        // The resource format string takes two arguments, the single-payment limit and then the
        // daily limit.
        final String limits = String.format(
                ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Medium_Inverse),
                cardBinInfo.singleMaxAmount, cardBinInfo.dailyMaxAmount);
        ((TextView) findViewById(R.id.bind_single_limit)).setText(limits);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.btn_main_home_default);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only results for the NFC request code that carry data are handled; other results go only
        // to the base class.
        if (requestCode == PluginConstants.NFC_REQUEST_CODE && result != null) {
            Bundle extras = result.getExtras();
            String resultText = extras.getString("result");
            int code = extras.getInt("code");
            String json = extras.getString("data");
            // Both the numeric code 0 and this exact result text are required before the data JSON
            // is read.
            if (code == 0 && resultText.equals("认证成功")) {
                try {
                    JSONObject cardJson = new JSONObject(json);
                    String bankCardNO = cardJson.getString("bankno");
                    // The value is not kept, but getString throws when outOrderId is missing, so
                    // such a reply reaches the catch and shows the failure toast.
                    cardJson.getString("outOrderId");
                    EditText cardNoText = (EditText) findViewById(R.id.bank_card_el_card_no_text);
                    cardNoText.setText(bankCardNO);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("NFC获取信息失败");
                }
            } else {
                showToast("NFC获取信息失败");
            }
        }
    }

    @Override
    public final void onRequestResult(int statusCode, String service, JSONObject json, Throwable e) {
        // Only HTTP 200 replies without an error are handled here; every reply, handled or not,
        // still reaches the base handler at the end.
        if (statusCode == HttpStatus.SC_OK && e == null) {
            if ("validateBankCard".equals(service)) {
                try {
                    // json.get throws when resultCode is absent, which leads to the catch below.
                    if ("EXECUTE_SUCCESS".equals(json.get("resultCode"))) {
                        String mobile = phoneInput.getText().toString();
                        String tradeNo = tradeDetail.tradeNo;
                        // The reply to this request is not handled by any branch in this method.
                        postRequest(com.dorrafen.micropay.util.SdkClient.verifyCodeParams(mobile, tradeNo));
                    } else {
                        final String msg = json.get("resultMessage").toString();
                        showToast(msg);
                    }

                } catch (JSONException e1) {
                    // The parse failure is passed to the base handler through e.
                    e = e1;
                    e1.printStackTrace();
                }
            }
            // This chain is tested on its own, separately from the validateBankCard check above.
            if ("mobileAddBankCard".equals(service)) {
                String resultCode = null;
                String resultMessage = null;
                // Cleared first so that a failed or partial reply cannot leave an older pact
                // number in place.
                pactNo = null;
                try {
                    resultCode = json.getString("resultCode");
                    resultMessage = json.getString("resultMessage");
                    // If resultCode and resultMessage parse but pactNo is missing, getString
                    // throws and pactNo stays null, so the failure branch runs.
                    pactNo = json.getString("pactNo");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if ("EXECUTE_SUCCESS".equals(resultCode) && pactNo != null) {
                    // Marking the code as sent unblocks submit, and pactReady lets the confirm
                    // request use the pactNo kept above.
                    countDownTimer.start();
                    codeSent = true;
                    pactReady = true;
                } else {
                    if (TextUtils.isEmpty(resultMessage)) {
                        resultMessage = "申请签约失败";
                    }
                    pactReady = false;
                    showToast(resultMessage);
                }
            } else if ("mobileConfirmBind".equals(service)) {
                String resultCode = null;
                String resultMessage = null;
                try {
                    resultCode = json.getString("resultCode");
                    resultMessage = json.getString("resultMessage");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Returning here also skips the base handler call at the end of the method.
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    if (TextUtils.isEmpty(resultMessage)) {
                        resultMessage = "保存银行卡失败";
                    }
                    showToast(resultMessage);
                    return;
                }
                showToast("保存银行卡成功");
                String userId = null;
                // The phone comes from stored user info, not the input field. The user id is
                // sent as null.
                String phone = UserInfoProvider.getMobileNo(activity);
                // The "2" mode has no trade: the buyer is the wallet user.
                String buyerId = app.get("1").equals("2") ? (String) app.get("userId") : tradeDetail.buyerId;
                String tradeNo = app.get("1").equals("2") ? null : tradeDetail.tradeNo;
                postRequest(com.dorrafen.micropay.util.SdkClient.bindCardQueryParams(userId, phone, buyerId, tradeNo));
            } else if ("queryBindCard".equals(service)) {
                try {
                    // The list is parsed before resultCode is checked. A missing bankCards array
                    // throws, and the failure message and page are shown from the catch.
                    List<CardBindInfo> cardBindInfos = createGson().fromJson(
                            json.getJSONArray("bankCards").toString(), new PayBindListType(this).getType());

                    // resultCode is read only after the list has parsed, so a bad list fails the
                    // step even when resultCode reports success.
                    final String resultCode = json.getString("resultCode");

                    // Success and failure open the same page; only success stores the list under
                    // bindBank first.
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        app.put("bindBank", cardBindInfos);
                        PageFactory.openPage(activity, 11, 1);
                    } else {
                        showToast("保存银行卡失败");
                        PageFactory.openPage(activity, 11, 1);
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                    showToast("保存银行卡失败");
                    PageFactory.openPage(activity, 11, 1);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    showToast("保存银行卡失败");
                    PageFactory.openPage(activity, 11, 1);
                }
            }
        }
        super.onRequestResult(statusCode, service, json, e);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        submitButton = findViewById(R.id.bind_sure);
        // The submit button gets one colour for both colour arguments, with a corner size taken
        // from a dimension resource.
        final int color = ResLoader
                .getColor(R.string.abc_action_menu_overflow_description);
        submitButton.setBackgroundDrawable(
                CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color,
                        null));
        submitButton.setOnClickListener(this);

        // bankBinInfo must already be set in app, because the card display and every request below
        // read cardBinInfo.
        cardBinInfo = (CardBinInfo) app.get("bankBinInfo");

        sendCodeText = (TextView) findViewById(R.id.check_btn);
        sendCodeText.setOnClickListener(this);

        smsCodeInput = (EditText) findViewById(R.id.sms_code_input);
        View title = findViewById(R.id.title_back);
        title.setOnClickListener(this);

        // 60000 ms total with 1000 ms ticks gives 60 one-second ticks after a successful add-card
        // reply.
        countDownTimer = new SmsCodeCountDown(this, 60000, 1000);
        // In the "2" mode the extra card-info layout shows for non-credit cards. Otherwise it
        // shows for credit cards, and tradeDetail is loaded only in that branch; the "2" mode
        // binds for the wallet user in "userId".
        if (app.get("1").equals("2")) {
            if (!CardUtils.isCreditCard(cardBinInfo)) {
                View cardInfoLayout = findViewById(R.id.first_card_info_layout);
                cardInfoLayout.setVisibility(View.VISIBLE);
            }
            showLimits();
        } else {
            // In trade mode tradeDetailInfo must be present, because the buyer id and trade number
            // are read from it later.
            tradeDetail = (TradeDetailInfo) app.get("tradeDetailInfo");
            if (CardUtils.isCreditCard(cardBinInfo)) {
                View cardInfoLayout = findViewById(R.id.first_card_info_layout);
                cardInfoLayout.setVisibility(View.VISIBLE);

            }
            showLimits();
        }
        TextView cardNoText = (TextView) findViewById(R.id.bank_card_el_card_no_text);
        // Shows only the last four characters, so a card number ending in 5678 displays as
        // (尾号5678). A number shorter than four characters makes substring throw.
        cardNoText.setText("(尾号" + cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) + ")");
        TextView bankTypeText = (TextView) findViewById(R.id.bank_card_el_issue_from_text);
        bankTypeText.setText(SDKApplication.getCardTypeName(cardBinInfo.cardType));
        TextView bankNameText = (TextView) findViewById(R.id.bank_card_el_bank_no_text);
        bankNameText.setText(cardBinInfo.bankName);
        phoneInput = (EditText) findViewById(R.id.et_mobile);
        expiryInput = (EditText) findViewById(R.id.expiry_input);
        cvn2Input = (EditText) findViewById(R.id.et_cvn2);
        clearPhoneIcon = (ImageView) findViewById(R.id.clear_phone_icon);
        clearExpiryIcon = (ImageView) findViewById(R.id.clear_expiry_icon);
        clearCvn2Icon = (ImageView) findViewById(R.id.clear_cvn2_icon);
        phoneInput.addTextChangedListener(new ClearButtonWatcher(phoneInput, clearPhoneIcon));
        expiryInput.addTextChangedListener(new ClearButtonWatcher(expiryInput, clearExpiryIcon));
        cvn2Input.addTextChangedListener(new ClearButtonWatcher(cvn2Input, clearCvn2Icon));
        clearPhoneIcon.setOnClickListener(this);
        clearExpiryIcon.setOnClickListener(this);
        clearCvn2Icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_sure) {
            boolean invalid = false;
            // Reads the fields through findViewById, which returns the same views as the fields
            // kept in initViews.
            currentCvn2 = ((EditText) findViewById(R.id.et_cvn2)).getText().toString();
            currentExpiry = ((EditText) findViewById(R.id.expiry_input)).getText().toString();
            currentPhone = ((EditText) findViewById(R.id.et_mobile)).getText().toString();
            if (!validateInputs()) {
                invalid = true;
            } else {
                // The SMS code step is enforced before the code itself is checked.
                if (!codeSent) {
                    showToast("请先获取验证码");
                    invalid = true;
                } else {
                    final String vcode = smsCodeInput.getText().toString();
                    if (TextUtils.isEmpty(vcode)) {
                        showToast("请输入验证码");
                        invalid = true;
                    } else if (CardUtils.isCreditCard(cardBinInfo) && (!TextUtils.equals(currentCvn2, sentCvn2)
                            || !TextUtils.equals(currentExpiry, sentExpiry))) {
                        showToast("您已经修改了信息，请重新发送短信验证码");
                        invalid = true;
                    } else if (!TextUtils.equals(currentPhone, sentPhone)) {
                        showToast("您已经修改了信息，请重新发送短信验证码");
                        invalid = true;
                    } else {
                        app.put("mobile", sentPhone);
                    }
                }
            }
            if (!invalid) {
                final String partnerId, vcode;
                // The confirm request below uses the pact number and SMS code, not this phone
                // value.
                String phone = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
                vcode = smsCodeInput.getText().toString();

                if (pactNo != null && pactReady) {
                    String payType = (String) app.get(ResultCodes.PAY_TYPE);
                    partnerId = (String) app.get("partnerId");
                    // The pay password is always sent empty.
                    String payPassword = "";
                    // The reply is handled in the mobileConfirmBind branch of onRequestResult.
                    postRequest(com.dorrafen.micropay.util.SdkClient.mobileConfirmBindParams(pactNo, vcode, payPassword, payType, partnerId));
                } else {
                    showToast("申请签约失败，请验证输入信息");
                }
            }
        } else if (v.getId() == R.id.title_back) {
            goBack();
        } else if (v.getId() == R.id.clear_phone_icon) {
            phoneInput.setText("");
            phoneInput.requestFocus();
        } else if (v.getId() == R.id.check_btn) {
            boolean invalid = false;
            // A failed check shows its own toast and sends nothing; the snapshot keeps its
            // previous values.
            if (!validateInputs()) {
                invalid = true;
            } else {
                // Debit cards do not capture expiry or CVN2, so sentExpiry stays as it was,
                // usually null.
                if (CardUtils.isCreditCard(cardBinInfo)) {
                    sentExpiry = expiryInput.getText().toString();
                    sentCvn2 = cvn2Input.getText().toString();
                }
                sentPhone = phoneInput.getText().toString();
            }

            if (!invalid) {
                // Any code typed for an earlier request is cleared so it cannot be submitted with
                // the new pact.
                smsCodeInput.setText("");
                // 有效期由 MMYY 转为 YYMM
                String expiry = "";
                if (!TextUtils.isEmpty(sentExpiry)) {
                    // For example, 0927 (month 09, year 27) becomes 2709. validateInputs has
                    // already ensured four characters for credit cards.
                    expiry = sentExpiry.substring(2, 4) + sentExpiry.substring(0, 2);
                }
                String phone = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
                String partnerId = (String) app.get("partnerId");
                // The same mode rule as in the confirm step: the wallet user in "2" mode,
                // otherwise the trade's buyer.
                String buyerId = app.get("1").equals("2") ? (String) app.get("userId") : tradeDetail.buyerId;
                String cardNo = cardBinInfo.cardNo;
                if (CardUtils.isCreditCard(cardBinInfo)) {
                    String cvn2 = cvn2Input.getText().toString();
                    postRequest(com.dorrafen.micropay.util.SdkClient.mobileAddBankCardParams(partnerId,
                            buyerId, cardNo, phone, cvn2, expiry));
                } else {
                    // Non-credit cards send empty CVN2 and expiry values.
                    postRequest(com.dorrafen.micropay.util.SdkClient
                            .mobileAddBankCardParams(partnerId, buyerId, cardNo, phone, "", ""));
                }
            }
        } else if (v.getId() == R.id.clear_expiry_icon) {
            expiryInput.setText("");
            expiryInput.requestFocus();
        } else if (v.getId() == R.id.clear_cvn2_icon) {
            cvn2Input.setText("");
            cvn2Input.requestFocus();
        }
    }

    /**
     * 校验
     * 1、如果该卡需要，还要判断有效期和cvn2号
     * 2、判断手机号码是否合法
     */
    private boolean validateInputs() {
        boolean result = false;
        // Credit-card checks run first; the first failed check shows its message and returns false
        // without checking the phone.
        if (CardUtils.isCreditCard(cardBinInfo)) {
            if (TextUtils.isEmpty(expiryInput.getText().toString())) {
                showToast("请输入有效期");
            } else if (expiryInput.getText().toString().length() != 4) {
                showToast("请输入4位有效期");
            } else if (TextUtils.isEmpty(cvn2Input.getText().toString())) {
                showToast("请输入cvn2号");
            } else if (!(cvn2Input.getText().toString().length() == 3 || cvn2Input.getText().length() == 4)) {
                showToast("请输入3位或4位cvn2号");
            } else {
                result = true;
            }
            if (!result) {
                return result;
            }
            // Reset so that the phone checks below alone decide the final result.
            result = false;
        }

        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请输入手机号");
        } else if (phoneInput.getText().toString().length() != 11) {
            showToast("手机号码不合法");
        } else {
            result = true;
        }
        return result;
    }
}
