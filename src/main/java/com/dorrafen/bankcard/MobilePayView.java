/*
 * Handles the final step of a card payment: it requests an SMS code as soon as the views are
 * built, then collects that code and a pay password typed twice. Submit posts either mobilePay or,
 * when the app value under "1" equals "2", a pay password reset. It depends on earlier pages
 * having stored "current_bindBank" and "tradeDetailInfo" in the app map, and for credit cards
 * validDate and cvv2. onRequestResult routes each answer: final mobilePay outcomes open result
 * pages, while a processing answer, or a failure after sending, hands control to pollPayStatus.
 * That method keeps rescheduling trade queries until a final status arrives or the retries run
 * out.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MobilePayView extends BasePage {
    private View confirmButton;
    private CardBindInfo bindInfo;
    /**
     * Loaded in initViews; its tradeNo goes into the SMS and pay requests and its tradeAmount
     * becomes PAY_MONEY.
     */
    TradeDetailInfo tradeInfo;
    private EditText payPasswordInput;
    private EditText smsCodeInput;
    private EditText confirmPasswordInput;
    private ImageView clearPasswordButton;
    private ImageView clearConfirmButton;
    boolean waitForPayment;
    // Set once mobilePay is sent; before that a failed request is the SMS code or password reset.
    private boolean paySent;
    TextView resendSmsLink;
    private SmsCountdownTimer countdownTimer;
    /**
     * The count is shared by every poll of this page instance. With 10 retries 5000 ms apart, at
     * most ten queries are scheduled, about 50 seconds, before polling gives up.
     */
    private int maxPollRetries = 10;
    private int pollIntervalMs = 5000;

    public MobilePayView(BaseActivity baseActivity) {
        super(baseActivity);
    }

    // Queries the trade again after a delay; once the retries are used up the payment is reported as still waiting.
    private void pollPayStatus() {
        // The decrement happens after the test, so the check sees 10 down to 1 as positive and ten
        // calls schedule a query. The eleventh call reports WAIT_BUYER_PAY, and later calls land
        // there too because the counter keeps falling below zero.
        if (maxPollRetries-- > 0) {
            // The delay runs on the confirm button's message queue, so confirmButton must already
            // be set by initViews.
            confirmButton.postDelayed(new QueryOrderTask(this), pollIntervalMs);
        } else {
            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
            PageFactory.startPage(activity, 25);
            LoadingDialogs.dismissLoading();
        }
    }

    /**
     * Reads the field tradeInfo loaded in initViews, not a queried copy, so PAY_MONEY is the
     * amount known before paying. This method never dismisses the loading dialog; its callers do.
     */
    private void showTradeResult() {
        app.put("PAY_MONEY", Double.valueOf(tradeInfo.tradeAmount));
        PageFactory.startPage(activity, 24);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.btn_main_cart_default);
    }

    /**
     * Only a 200 response with no exception is parsed. A JSONException in the mobilePay or
     * resetMPayPwd branch is moved into ex so the failure handling at the end applies to it. In
     * getVerifyCode the exception is only printed.
     */
    @Override
    public final void onRequestResult(int status, String method, JSONObject result, Throwable ex) {
        if (status == HttpStatus.SC_OK && ex == null) {
            if ("mobilePay".equals(method)) {
                try {
                    // getString throws on a missing resultCode. Since paySent is already true by
                    // then, that failure ends in the polling or WAIT_BUYER_PAY branch below.
                    String resultCode = result.getString("resultCode");
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        showTradeResult();
                    } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                        pollPayStatus();
                    } else if ("PAY_FAIL".equals(resultCode)) {
                        app.put("PAY_RESULT", "TRADE_PAY_FAIL");
                        app.put("PAY_RESULT_MSG", result.getString("resultMessage"));
                        PageFactory.startPage(activity, 25);
                    } else if ("NO_MONEY".equals(resultCode)) {
                        app.put("PAY_RESULT", "NO_MONEY");
                        app.put("PAY_RESULT_MSG", "余额不足");
                        PageFactory.startPage(activity, 25);
                    } else if ("DEDUCT_FAIL".equals(resultCode)) {
                        app.put("PAY_RESULT", "DEDUCT_FAIL");
                        PageFactory.startPage(activity, 25);
                    } else {
                        // Any unlisted code shows the server's message through showResultMessage
                        // and opens no result page.
                        showResultMessage(result);
                    }
                    // Runs after every branch above, including the processing one, which has only
                    // scheduled a query.
                    LoadingDialogs.dismissLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ex = e;
                }
            } else if ("queryTradeInfo".equals(method)) {
                // The local variable shadows the field, so the status checks below use the queried
                // trade while showTradeResult still reads the field's amount.
                TradeDetailInfo tradeInfo = createGson().fromJson(result.toString(), TradeDetailInfo.class);
                if ("EXECUTE_SUCCESS".equals(tradeInfo.getResultCode())) {
                    // These four statuses are not final and keep polling. Any other status string
                    // is stored unchanged as PAY_RESULT before the result page opens.
                    if ("WAIT_BUYER_PAY".equals(tradeInfo.tradeStatus) || "DEDUCT_APPLY".equals(tradeInfo.tradeStatus) || "WAIT_DEDUCT_NOTIFY".equals(tradeInfo.tradeStatus) || "TRADE_PAY".equals(tradeInfo.tradeStatus)) {
                        pollPayStatus();
                    } else {
                        app.put("PAY_RESULT", tradeInfo.tradeStatus);
                        showTradeResult();
                        LoadingDialogs.dismissLoading();
                    }
                } else {
                    // A query answer other than EXECUTE_SUCCESS also uses up a retry instead of
                    // ending the payment.
                    pollPayStatus();
                }
            } else if ("resetMPayPwd".equals(method)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        // A successful reset here opens page 19, unlike CardInfoPage, which opens
                        // page 17.
                        PageFactory.startPage(activity, 19);
                    } else {
                        showToast(result.getString("resultMessage"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    ex = e2;
                }
            } else if ("getVerifyCode".equals(method)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        showToast("短信发送成功");
                        // The countdown starts only after a confirmed send, so a failed send
                        // leaves it idle.
                        countdownTimer.start();
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Once a payment was sent, with waitForPayment false, a failed request starts or continues
        // polling. When true, it reports WAIT_BUYER_PAY at once. Earlier failures go to super.
        if (ex != null && paySent) {
            if (!waitForPayment) {
                pollPayStatus();
            } else {
                app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                PageFactory.startPage(activity, 25);
                LoadingDialogs.dismissLoading();
            }
        } else {
            super.onRequestResult(status, method, result, ex);
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        confirmButton = findViewById(R.id.submitButton);
        payPasswordInput = (EditText) findViewById(R.id.payPasswordEdit);
        smsCodeInput = (EditText) findViewById(R.id.smsCodeEdit);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPayPasswordEdit);
        confirmButton.setOnClickListener(this);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        confirmButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        bindInfo = (CardBindInfo) app.get("current_bindBank");
        // Both objects come from the app map, filled by earlier pages; the code below dereferences
        // bindInfo and tradeInfo directly, so both entries must be present.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        findViewById(R.id.backButton).setOnClickListener(this);
        confirmButton.setEnabled(true);
        TextView hints = (TextView) findViewById(R.id.pwdHintText);
        // Masks all but the first 3 and last 4 characters, e.g. 12345678901 becomes 123****8901.
        // A missing number or one shorter than 4 characters leaves the number out; the null check
        // below reports it.
        String newMobile = bindInfo.mobileNo == null || bindInfo.mobileNo.length() < 4 ? "" : bindInfo.mobileNo.substring(0, 3) + "****" + bindInfo.mobileNo.substring(bindInfo.mobileNo.length() - 4);
        // The format string loaded by ResLoader receives the masked number as its only argument.
        hints.setText(String.format(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse), new Object[]{newMobile}));
        clearPasswordButton = (ImageView) findViewById(R.id.clearPayPasswordButton);
        clearConfirmButton = (ImageView) findViewById(R.id.clearConfirmButton);
        resendSmsLink = (TextView) findViewById(R.id.resendSmsButton);
        resendSmsLink.setOnClickListener(this);
        payPasswordInput.addTextChangedListener(new ClearButtonWatcher(payPasswordInput, clearPasswordButton));
        confirmPasswordInput.addTextChangedListener(new ClearButtonWatcher(confirmPasswordInput, clearConfirmButton));
        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        if (bindInfo.mobileNo == null || bindInfo.mobileNo == "") {
            showToast("您还没绑定手机号");
        } else {
            // The first SMS code is requested as soon as the views are built, so the initial send
            // needs no click.
            postRequest(SdkClient.verifyCodeParams(bindInfo.mobileNo, tradeInfo.tradeNo));
        }
        // Counts 60000 ms in 1000 ms ticks. It is created after the request above and started only
        // from onRequestResult on a successful send.
        countdownTimer = new SmsCountdownTimer(this, 60000L, 1000L);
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
     * Submit checks three things in order: a non-empty SMS code, a trimmed password of at least 6
     * characters, and a matching confirmation. In the reset flow it then posts a reset using
     * certNo and userName stored by CardInfoPage. A credit card pays with the stored validDate and
     * cvv2, and any other card pays with both empty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            try {
                if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
                    showToast("请输入验证码");
                } else {
                    String smsCode = smsCodeInput.getText().toString();
                    String nPwd = payPasswordInput.getText().toString().trim();
                    if (nPwd.length() < 6) {
                        showToast("保存卡前,请至少输入６位支付密码");
                    } else {
                        String rPwd = confirmPasswordInput.getText().toString().trim();
                        if (nPwd.equals(rPwd)) {
                            if (app.get("1").equals("2")) {
                                postRequest(SdkClient.resetPayPasswordParams(app.get("userId").toString(), app.get("certNo").toString(), app.get("userName").toString(), nPwd, "UPDATE"));
                            } else if (CardUtils.isCreditCard(bindInfo)) {
                                // paySent is set before posting, so from here on onRequestResult
                                // treats any failure as a payment failure rather than passing it
                                // to super.
                                paySent = true;
                                postRequestWithProgress(SdkClient.mobilePayParams(tradeInfo.tradeNo, bindInfo.realName, bindInfo.mobileNo, tradeInfo.certNo, bindInfo.bankAccountNo, bindInfo.bankCode, bindInfo.cardType, app.get("validDate").toString(), app.get("cvv2").toString(), true, nPwd, smsCode, "", "", "", ""), true);
                            } else {
                                paySent = true;
                                postRequestWithProgress(SdkClient.mobilePayParams(tradeInfo.tradeNo, bindInfo.realName, bindInfo.mobileNo, tradeInfo.certNo, bindInfo.bankAccountNo, bindInfo.bankCode, bindInfo.cardType, "", "", true, nPwd, smsCode, "", "", "", ""), true);
                            }
                        } else if (rPwd.length() == 0) {
                            ((EditText) findViewById(R.id.confirmPayPasswordEdit)).setText("");
                            // An empty confirmation only clears and focuses that field, while a
                            // non-empty mismatch below clears both fields and focuses the first.
                            findViewById(R.id.confirmPayPasswordEdit).requestFocus();
                            showToast("请再次确认输入支付密码");
                        } else {
                            ((EditText) findViewById(R.id.payPasswordEdit)).setText("");
                            ((EditText) findViewById(R.id.confirmPayPasswordEdit)).setText("");
                            findViewById(R.id.payPasswordEdit).requestFocus();
                            showToast("两次输入支付密码不同，请重新设置");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.backButton) {
            super.goBack();
        } else if (v.getId() == R.id.payPasswordEdit) {
            payPasswordInput.setText("");
            payPasswordInput.requestFocus();
        } else if (v.getId() == R.id.confirmPayPasswordEdit) {
            confirmPasswordInput.setText("");
            confirmPasswordInput.requestFocus();
        } else if (v.getId() == R.id.clearPayPasswordButton) {
            ((EditText) findViewById(R.id.payPasswordEdit)).setText("");
            findViewById(R.id.payPasswordEdit).requestFocus();
        } else if (v.getId() == R.id.clearConfirmButton) {
            ((EditText) findViewById(R.id.confirmPayPasswordEdit)).setText("");
            findViewById(R.id.confirmPayPasswordEdit).requestFocus();
        } else if (v.getId() == R.id.resendSmsButton) {
            if (bindInfo.mobileNo == null || bindInfo.mobileNo == "") {
                showToast("您还没绑定手机号");
            } else {
                // Resending posts the same request as initViews, and the countdown restarts only
                // when the answer reports success.
                postRequest(SdkClient.verifyCodeParams(bindInfo.mobileNo, tradeInfo.tradeNo));
            }
        }
    }
}
