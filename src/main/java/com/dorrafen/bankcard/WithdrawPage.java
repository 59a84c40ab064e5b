package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Withdraws balance to the last bound card. The amount and password are checked locally before the
 * withdraw request is posted.
 */
@SuppressLint("ViewConstructor")
public class WithdrawPage extends BasePage {
    private View            withdrawButton;
    private View            bindCardView;
    private TextView        cardNoText;
    private EditText        passwordInput;
    private ImageView       passwordClearIcon;
    CardBindInfo            bindCard;
    private Dialog          dialog;

    public WithdrawPage(BaseActivity activity) {
        super(activity);
    }

    /**
     * Requires bindCard to be set. The card number is shown after two asterisks, and the type
     * label is always DEBIT_CARD whatever bankCardType holds.
     */
    final void showCardInfo() {
        cardNoText = (TextView) findViewById(R.id.card_num);
        cardNoText.setText("**" + bindCard.bankCardNo);
        TextView bankNameText = (TextView) findViewById(R.id.text_name);
        bankNameText.setText(bindCard.bankName);
        TextView cardTypeText = (TextView) findViewById(R.id.text_type);
        cardTypeText.setText(SDKApplication.getCardTypeName("DEBIT_CARD"));
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.btn_main_activities_checked);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                // The selected index is only checked for being non-negative. The bank name shown
                // still comes from the current bindCard.
                if (data == null || !data.hasExtra("selectedIdx")) return;

                int selectedIndex = data.getIntExtra("selectedIdx", -1);
                if (selectedIndex < 0) return;

                TextView bankNameText = (TextView) findViewById(R.id.text_name);
                bankNameText.setText(bindCard.bankName);
                break;
            }
        }
    }

    @Override
    public final void onRequestResult(int status, String method, JSONObject result, Throwable exception) {
        if (status == HttpStatus.SC_OK && exception == null) {
            if ("mpayWithdraw".equals(method)) {
                try {
                    String resultCode = result.getString("resultCode");
                    // Success and processing both store the outcome and open the result screen.
                    // Wrong password and the three-times error clear the password field and focus
                    // it.
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        app.put("WITHDRAW_RESULT", "WITHDRAW_SUCCESS");
                        LoadingDialogs.showWithdrawResultDialog(getContext());
                        LoadingDialogs.dismissLoading();
                    } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                        app.put("WITHDRAW_RESULT", "WITHDRAW_PROCESSING");
                        LoadingDialogs.showWithdrawResultDialog(getContext());
                        LoadingDialogs.dismissLoading();
                    } else if ("WRONG_PASSWORD".equals(resultCode)) {
                        showToast("支付密码错误");
                        ((EditText) findViewById(R.id.input_password)).setText("");
                        findViewById(R.id.input_password).requestFocus();
                    } else if ("THREE_TIMES_ERROR".equals(resultCode)) {
                        showToast(result.getString("resultMessage"));
                        ((EditText) findViewById(R.id.input_password)).setText("");
                        findViewById(R.id.input_password).requestFocus();
                    } else {
                        showToast(result.getString("resultMessage"));
                        // Returning here skips super.onRequestResult for this response.
                        return;
                    }
                } catch (JSONException e) {
                    // On a JSON error the exception is passed on to the base class.
                    // WITHDRAW_RESULT is set to empty, which the result page shows as an unknown
                    // error.
                    exception = e;
                    e.printStackTrace();
                    app.put("WITHDRAW_RESULT", "");
                    LoadingDialogs.showWithdrawResultDialog(getContext());
                    LoadingDialogs.dismissLoading();
                }
            }
            if ("querySupportBank".equals(method)) {
                if (result.has("banks")) {
                    try {
                        List<CardBinInfo> bankList = createGson().fromJson(
                                result.getJSONArray("banks").toString(), new BankListToken(this).getType());
                        String resultCode = result.getString("resultCode");
                        if ("SUCCESS".equals(resultCode) || "EXECUTE_SUCCESS".equals(resultCode)) {
                            if (bankList != null && bankList.size() > 0) {
                                // Any bankCardType other than "DEBIT" maps to CREDIT_CARD.
                                // bindCard is non-null here because this query is only sent when a
                                // card exists.
                                String bank_cardType = bindCard.bankCardType.equals("DEBIT") ? "DEBIT_CARD"
                                        : "CREDIT_CARD";
                                // Every entry matching both bank code and card type rewrites the
                                // limit text, so the last match wins. The format receives the
                                // single maximum first, then the daily maximum.
                                for (CardBinInfo cbi : bankList) {
                                    if (cbi.bankCode.equals(bindCard.bankCode)) {
                                        if (cbi.cardType.equals(bank_cardType)) {
                                            TextView withdrawText = (TextView) findViewById(R.id.text_card_withdraw);
                                            withdrawText.setText(String.format(
                                                    ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Small_Inverse),
                                                    cbi.singleMaxAmount, cbi.dailyMaxAmount));
                                        }
                                    }
                                }
                            } else {
                                showToast("不支持该银行");
                            }

                        } else {
                            showToast("不支持该银行");
                        }
                    } catch (Exception e) {
                        // Parse errors and null fields in bank entries are forwarded to the base
                        // class as the exception, with no toast.
                        exception = e;
                        e.printStackTrace();
                    }
                } else {
                    showToast("不支持该银行");
                }
            }
        }
        super.onRequestResult(status, method, result, exception);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        withdrawButton = findViewById(R.id.btn_ok);
        withdrawButton.setOnClickListener(this);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        int cornerRadius = ResLoader.getDim(R.dimen.abc_switch_padding);
        withdrawButton.setBackgroundDrawable(CardUtils.createBackground(1, cornerRadius, color, color, null));
        bindCardView = findViewById(R.id.bindcard_layout);
        bindCardView.setFocusable(true);
        bindCardView.setFocusableInTouchMode(true);
        bindCardView.setClickable(true);
        bindCardView.setOnClickListener(this);
        // bindBank is read as a list of cards. An absent or empty list shows the add-card layout
        // and hides the limit text.
        List<CardBindInfo> bindBankList = (List<CardBindInfo>) app.get("bindBank");
        if (bindBankList != null && bindBankList.size() > 0) {
            findViewById(R.id.add_card_layout).setVisibility(View.GONE);
            findViewById(R.id.bindcard_layout).setVisibility(View.VISIBLE);
            // 使用最后一张绑定的银行卡
            bindCard = bindBankList.get(bindBankList.size() - 1);
            app.put("current_bindBank", bindCard);
            bindCardView.setOnClickListener(null);
            bindCardView.setFocusable(true);
            bindCardView.setFocusableInTouchMode(true);
            bindCardView.setClickable(true);
            bindCardView.setOnClickListener(this);
            showCardInfo();
            findViewById(R.id.text_card_withdraw).setVisibility(View.VISIBLE);
            // The supported-bank query is sent with a null platformId and orderType "2". Its
            // response fills in the withdraw limit text.
            String platformId = null;
            String orderType = "2";
            postRequest(SdkClient.supportBankParams(platformId, orderType));
        } else {
            findViewById(R.id.add_card_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.bindcard_layout).setVisibility(View.GONE);
            findViewById(R.id.add_card_layout).setOnClickListener(new AddCardClickListener(this));
            findViewById(R.id.text_card_withdraw).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        ((TextView) findViewById(R.id.current_balance)).setText(app.get("balance").toString());

        findViewById(R.id.btn_somecard).setOnClickListener(new CardPickListener(this));

        passwordClearIcon = (ImageView) findViewById(R.id.btn_clearpassword);
        passwordInput = (EditText) findViewById(R.id.input_password);
        passwordInput.addTextChangedListener(new ClearButtonWatcher(passwordInput, passwordClearIcon));
        passwordClearIcon.setOnClickListener(this);
    }

    @Override
    public final void goBack() {
        // Back first closes the card dialog if it is open; a second back leaves the page.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.goBack();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            String amountValue = ((TextView) findViewById(R.id.input_money)).getText().toString();
            String passwordValue = ((TextView) findViewById(R.id.input_password)).getText().toString();
            if (amountValue == null || amountValue.equals("")) {
                showToast("请输入提现金额");
                findViewById(R.id.input_money).requestFocus();
                return;
            }
            // Amount rules: digits only pass. With no dot, an optional sign plus digits passes.
            // With a dot, an optional sign, digits, a dot and 1 to 100 digits pass. "100" and
            // "1.5" pass; "1." and ".5" fail; "-5" passes here but is rejected by the next check.
            Pattern digitsPattern = Pattern.compile("[0-9]*");
            Matcher digitsMatcher = digitsPattern.matcher(amountValue.trim());
            Pattern plainDigitsPattern = Pattern.compile("[0-9]*");
            Pattern integerPattern = Pattern.compile("^[+-]?[0-9]+");
            Pattern decimalPattern = Pattern.compile("^[+-]?[0-9]+(\\.\\d{1,100}){1}");
            Matcher amountMatcher = null;
            if (digitsMatcher.matches()) {
                amountMatcher = plainDigitsPattern.matcher(amountValue.trim());
            } else if (amountValue.trim().indexOf(".") == -1) {
                amountMatcher = integerPattern.matcher(amountValue.trim());
            } else {
                amountMatcher = decimalPattern.matcher(amountValue.trim());
            }

            if (!amountMatcher.matches()) {
                showToast("提现金额不合法");
                findViewById(R.id.input_money).requestFocus();
                return;
            }
            // Zero is rejected as well, e.g. "0" or "0.00".
            if (Double.parseDouble(amountValue) <= 0) {

                showToast("提现金额不合法");
                findViewById(R.id.input_money).requestFocus();
                return;
            }
            // The comparison is between doubles, so an amount exactly equal to the balance is
            // allowed.
            if (Double.parseDouble(amountValue) > Double.parseDouble(app.get("balance").toString())) {

                showToast("提现金额大于账户余额");
                findViewById(R.id.input_money).requestFocus();
                return;
            } else if (passwordValue == null || passwordValue.equals("")) {
                showToast("请输入支付密码");
                findViewById(R.id.input_password).requestFocus();
                return;
            } else {
                if (bindCard == null) {
                    showToast("请先绑定银行卡");
                    return;
                }
                // The amount is stored exactly as typed so the result page can show it.
                app.put("WITHDRAW_MONEY", amountValue);

                String userId = app.get("userId").toString();
                // Needs bindCard plus userId, outBizNo and notifyUrl in app. The amount is sent as
                // the entered string, not the parsed double.
                postRequest(SdkClient.withdrawParams(userId, bindCard.bindId, amountValue, passwordValue, app
                        .get("outBizNo").toString(), app.get("notifyUrl").toString()));
            }
        } else if (v.getId() == R.id.btn_cancel) {
            goBack();
        }else if (v.getId() == R.id.bindcard_layout){
            // The dialog is kept in a field so goBack can dismiss it.
            dialog = LoadingDialogs.showAlertDialog(this.getContext(),new CardChooserDismissListener(this));
        }
    }
}
