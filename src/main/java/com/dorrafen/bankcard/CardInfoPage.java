/*
 * Collects the cardholder's real name and ID number for the card stored under "current_bindBank"
 * in the shared app map, plus expiry and CVV2 when it is a credit card. It then posts either a
 * bank card validation or, when the app value under "1" equals "2", a pay password reset.
 * initViews must run first, because it binds the fields, reads bindInfo and decides whether the
 * credit card section is shown. onClick validates the input and stores validDate and cvv2 in the
 * app map for MobilePayView, along with certNo and userName in the reset flow, before posting.
 * onRequestResult opens page 17 on EXECUTE_SUCCESS and otherwise shows the server's resultMessage.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class CardInfoPage extends BasePage {
    private View confirmButton;
    /**
     * Read from the app map in initViews, not created here; the credit card checks and the
     * validation request both read it.
     */
    private CardBindInfo bindInfo;
    private EditText realNameInput;
    private EditText idNumberInput;
    private EditText expiryInput;
    private EditText cvv2Input;
    private ImageView clearNameButton;
    private ImageView clearIdButton;
    private ImageView clearExpiryButton;
    private ImageView clearCvv2Button;

    public CardInfoPage(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.paysdk_layout_key);
    }

    /**
     * Only a 200 status with no throwable is inspected here. For both known methods,
     * EXECUTE_SUCCESS opens page 17 and any other resultCode shows resultMessage as a toast.
     * Responses for other methods reach super unchanged.
     */
    @Override
    public final void onRequestResult(int status, String method, JSONObject result, Throwable throwable) {
        if (status == HttpStatus.SC_OK && throwable == null) {
            if ("validateBankCard".equals(method)) {
                try {
                    // get throws JSONException when resultCode is missing, which sends the
                    // response to the catch below.
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        PageFactory.startPage(activity, 17);
                    } else {
                        showToast(result.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reassigning throwable passes an unparsable response to super below as an error.
                    throwable = e;
                }
            } else if ("resetMPayPwd".equals(method)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        PageFactory.startPage(activity, 17);
                    } else {
                        showToast(result.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throwable = e;
                }
            }
        }
        // Failed requests are passed to super, which handles them.
        super.onRequestResult(status, method, result, throwable);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        confirmButton = findViewById(R.id.submitButton);
        realNameInput = (EditText) findViewById(R.id.realNameEdit);
        idNumberInput = (EditText) findViewById(R.id.idNumberEdit);
        expiryInput = (EditText) findViewById(R.id.txt_exp_date);
        cvv2Input = (EditText) findViewById(R.id.txt_cvv2);
        confirmButton.setOnClickListener(this);
        int color = ResLoader.getColor(2131099650);
        confirmButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(2131165206), color, color, null));
        // This page never creates the card: an earlier page must have stored it under
        // "current_bindBank", and the same key is read again by MobilePayView.
        bindInfo = (CardBindInfo) app.get("current_bindBank");
        if (app.get("1").equals("2") || !CardUtils.isCreditCard(bindInfo)) {
            // The expiry and CVV2 fields are hidden in reset mode and for cards that are not credit
            // cards.
            findViewById(R.id.creditCardExtra).setVisibility(View.GONE);
        }
        findViewById(R.id.backButton).setOnClickListener(this);
        confirmButton.setEnabled(true);
        clearNameButton = (ImageView) findViewById(R.id.clearNameButton);
        clearIdButton = (ImageView) findViewById(R.id.clearIdButton);
        clearExpiryButton = (ImageView) findViewById(R.id.clearExpiryButton);
        clearCvv2Button = (ImageView) findViewById(R.id.clearCvv2Button);
        // Each ClearButtonWatcher ties one input to its clear icon; clicks on those icons reach
        // onClick, which empties the matching field and focuses it again.
        realNameInput.addTextChangedListener(new ClearButtonWatcher(realNameInput, clearNameButton));
        idNumberInput.addTextChangedListener(new ClearButtonWatcher(idNumberInput, clearIdButton));
        expiryInput.addTextChangedListener(new ClearButtonWatcher(expiryInput, clearExpiryButton));
        cvv2Input.addTextChangedListener(new ClearButtonWatcher(cvv2Input, clearCvv2Button));
        clearNameButton.setOnClickListener(this);
        clearIdButton.setOnClickListener(this);
        clearExpiryButton.setOnClickListener(this);
        clearCvv2Button.setOnClickListener(this);
    }

    @Override
    public final void goBack() {
        super.goBack();
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

    /**
     * Dispatches by view id among the submit, back and four clear buttons. Submit checks fields in
     * a fixed order, stopping at the first failure with a toast. The order is name, ID, then, only
     * for a credit card outside the reset flow, expiry present, CVV2 present, expiry of exactly 4
     * characters and CVV2 of 3 or 4 characters.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            String userName = realNameInput.getText().toString();
            String certNo = idNumberInput.getText().toString();
            // The emptiness check trims, but the value that is stored and sent later is the
            // untrimmed text.
            if (userName.trim().length() == 0) {
                showToast("请输入真实姓名");
            } else if (certNo.trim().length() == 0) {
                showToast("请输入身份证号码");
            } else {
                if (CardUtils.isCreditCard(bindInfo) && !app.get("1").equals("2")) {
                    String expDate = expiryInput.getText().toString().trim();
                    if (expDate.length() == 0) {
                        showToast("请输入信用卡有效期");
                        return;
                    }
                    String cvv2 = cvv2Input.getText().toString().trim();
                    if (cvv2.length() == 0) {
                        showToast("请输入信用卡cvn2");
                        return;
                    } else if (expiryInput.getText().toString().length() != 4) {
                        showToast("请填写4位有效期");
                        return;
                    } else if (cvv2Input.getText().toString().length() != 3 && cvv2Input.getText().toString().length() != 4) {
                        showToast("请填写3位或者4位cvn2");
                        return;
                    }
                }
                // The expiry field is read even when its section is hidden, so an empty field
                // passes through here as an empty string.
                String validDate = ((EditText) findViewById(R.id.txt_exp_date)).getText().toString().trim();
                // Swap the two halves of the entered expiry date
                if (validDate != null && validDate.length() > 0) {
                    // For example 1226 becomes 2612; only non-empty text is reordered.
                    validDate = validDate.substring(2) + validDate.substring(0, 2);
                }
                // validDate and cvv2 are left in the app map for MobilePayView, which reads them
                // back when a credit card payment is posted.
                app.put("validDate", validDate);
                app.put("cvv2", cvv2Input.getText().toString());
                try {
                    // In the reset flow certNo and userName are stored too, because MobilePayView
                    // reads them back for its own password reset call once the new password is
                    // entered.
                    if (app.get("1").equals("2")) {
                        app.put("certNo", certNo);
                        app.put("userName", userName);
                        postRequest(SdkClient.resetPayPasswordParams(app.get("userId").toString(), certNo, userName, "abcdef", ""));
                    } else {
                        // The validation request combines card data from bindInfo with the typed
                        // ID number, name and CVV2 and the reordered validDate.
                        postRequest(SdkClient.validateBankCardParams(bindInfo.bankAccountNo, certNo, userName, bindInfo.cardType, bindInfo.mobileNo, cvv2Input.getText().toString(), validDate, bindInfo.bankCode));
                    }
                } catch (Exception e) {
                    // Any exception while building or posting the request is only printed, so the
                    // user sees no toast and the page stays as it is.
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.backButton) {
            super.goBack();
        } else if (v.getId() == R.id.clearNameButton) {
            realNameInput.setText("");
            realNameInput.requestFocus();
        } else if (v.getId() == R.id.clearIdButton) {
            idNumberInput.setText("");
            idNumberInput.requestFocus();
        } else if (v.getId() == R.id.clearExpiryButton) {
            expiryInput.setText("");
            expiryInput.requestFocus();
        } else if (v.getId() == R.id.clearCvv2Button) {
            cvv2Input.setText("");
            cvv2Input.requestFocus();
        }
    }
}
