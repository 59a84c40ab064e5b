/*
 * Confirmation page for a card payment. A tap on the pay button sends mobilePay with the trade
 * number, card data, user details, password and captcha, all read from the shared app store. After
 * that, the trade status is polled every tryPayInterval ms, spending one count from tryPayCount
 * each time, until the trade reaches a final state or the count runs out. The final state is
 * stored as PAY_RESULT and shown by posting PayMoneyTask. An SMS content observer is registered in
 * initViews and unregistered on goBack, onHide and every final result. paySent and paying decide
 * how a failed request is handled.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class PaymentConfirmView extends BasePage {

    /**
     * Also used as the handler for the delayed status polls.
     */
    private View        payButton;
    TextView            sendCodeButton;
    TradeDetailInfo     tradeInfo;
    /**
     * Becomes true once mobilePay has succeeded and the trade-info request is sent; after that, a
     * failed request ends with WAIT_BUYER_PAY.
     */
    boolean             paying;
    // Set once mobilePay is sent; before that a failed request can only be an SMS code request.
    private boolean     paySent;
    private CardBinInfo cardInfo;

    /**
     * A single budget shared by the mobilePay success step and every later poll; initViews
     * replaces both defaults from the shared store.
     */
    private int           tryPayCount     = 10;
    private int           tryPayInterval  = 5000;
    private SmsCodeObserver smsObserver;
    private ImageView clearInputButton;
    private ImageView clearConfirmButton;
    private EditText  payPwd;
    private EditText  comfirmPayPwd;

    public PaymentConfirmView(BaseActivity activity) {
        super(activity);
    }

    private void unregisterSmsObserver() {
        // The null check covers calls made before initViews has created the observer.
        if (smsObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private void tryToQueryUserTradeStatus() {
        // Post-decrement: a count of 2 schedules two more polls (2 to 1, 1 to 0); the next call
        // sees 0, leaves -1 and gives up.
        if (tryPayCount-- > 0) {
            payButton.postDelayed(new TradeSyncTask(this), tryPayInterval);
        } else {
            // Running out of tries stores WAIT_BUYER_PAY as the final result.
            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
            unregisterSmsObserver();
            postShowTradeResult();
            LoadingDialogs.dismissLoading();
        }

    }

    private void postShowTradeResult() {
        // Queued on the view's message queue rather than run inline.
        post(new PayMoneyTask(this));
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_product_detail_discount);
    }

    @Override
    public final void onRequestResult(int status, String method, JSONObject jsonResult, Throwable ex) {

        if (status == HttpStatus.SC_OK && ex == null) {
            if ("mobilePay".equals(method)) {
                try {
                    String resultCode = jsonResult.getString("resultCode");

                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        // Success spends one try; a count already at 0, for example configured as
                        // 0, ends at once with WAIT_BUYER_PAY.
                        if (tryPayCount-- > 0) {//请求查询交易状态接口
                            paying = true;
                            postRequestWithProgress(SdkClient.tradeInfoParams(tradeInfo.tradeNo), true);
                            return;
                        } else {
                            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                            unregisterSmsObserver();
                            postShowTradeResult();
                            LoadingDialogs.dismissLoading();
                            return;
                        }
                    } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                        // A processing result waits one interval and polls again.
                        tryToQueryUserTradeStatus();
                    } else if ("PAY_FAIL".equals(resultCode)) {
                        app.put("PAY_RESULT", "TRADE_PAY_FAIL");
                        // Only PAY_FAIL also keeps the server's message.
                        app.put("PAY_RESULT_MSG", jsonResult.getString("resultMessage"));
                        unregisterSmsObserver();
                        postShowTradeResult();
                        LoadingDialogs.dismissLoading();
                    } else if ("NO_MONEY".equals(resultCode)) {
                        app.put("PAY_RESULT", "NO_MONEY");
                        unregisterSmsObserver();
                        postShowTradeResult();
                        LoadingDialogs.dismissLoading();
                    } else if ("DEDUCT_FAIL".equals(resultCode)) {
                        app.put("PAY_RESULT", "DEDUCT_FAIL");
                        unregisterSmsObserver();
                        postShowTradeResult();
                        LoadingDialogs.dismissLoading();
                    } else {
                        // Any other code shows the message and leaves the observer registered, so
                        // the user can submit again.
                        showResultMessage(jsonResult);
                        LoadingDialogs.dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSON error becomes ex so the failure block below decides the outcome.
                    ex = e;
                }
            } else if ("getVerifyCode".equals(method)) {
                try {
                    // get returns an Object, so the comparison only matches when the value is a
                    // String.
                    Object resultCode = jsonResult.get("resultCode");
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        showToast("短信发送成功");
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ex = e;
                }
            } else if ("queryTradeInfo".equals(method)) {
                TradeDetailInfo tradeDetailInfo = createGson().fromJson(jsonResult.toString(), TradeDetailInfo.class);
                String resultCode = tradeDetailInfo.getResultCode();
                if ("EXECUTE_SUCCESS".equals(resultCode)) {
                    String tradeStateCode = tradeDetailInfo.tradeStatus;
                    // These four states count as still in progress and lead to another poll; any
                    // other state is stored as PAY_RESULT as it is.
                    if ("WAIT_BUYER_PAY".equals(tradeStateCode)
                            || "DEDUCT_APPLY".equals(tradeStateCode) || "WAIT_DEDUCT_NOTIFY".equals(tradeStateCode)
                            || "TRADE_PAY".equals(tradeStateCode)) {
                        tryToQueryUserTradeStatus();
                    } else {
                        app.put("PAY_RESULT", tradeDetailInfo.tradeStatus);
                        unregisterSmsObserver();
                        postShowTradeResult();
                        LoadingDialogs.dismissLoading();
                    }
                } else {
                    // A non-success result code is treated like an unfinished trade and polled
                    // again.
                    tryToQueryUserTradeStatus();
                }
            }
        }

        // A failed SMS code request only shows a toast. If the submit was not yet confirmed, a
        // failure is retried through polling. After confirmation, the page ends with
        // WAIT_BUYER_PAY, since the payment may already be underway.
        if (ex != null) {

            if ("getVerifyCode".equals(method) || !paySent) {
                showToast("短信发送失败");
            } else if (!paying) {
                tryToQueryUserTradeStatus();
            } else {
                app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                unregisterSmsObserver();
                postShowTradeResult();
                LoadingDialogs.dismissLoading();
            }

        } else {
            // The base handler only sees requests without an exception; failures are fully handled
            // above.
            super.onRequestResult(status, method, jsonResult, ex);
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        payButton = findViewById(R.id.paymentSettingsButton);
        payButton.setOnClickListener(this);

        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        payButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding),
                color, color, null));

        // Both are read from the shared store; if either is missing, the submit click throws
        // inside its try and nothing is sent.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        cardInfo = (CardBinInfo) app.get("bankBinInfo");
        findViewById(R.id.backButton).setOnClickListener(this);
        sendCodeButton = (TextView) findViewById(R.id.getSmsCodeButton);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);

        // Overrides the field defaults, with 10 tries and 5000 ms passed as fallbacks.
        tryPayCount = app.getInt("tryPayCount", 10);
        tryPayInterval = app.getInt("tryPayInterval", 5000);
        payButton.setEnabled(true);

        smsObserver = new SmsCodeObserver(this, (YijiPayActivity) getContext(), new Handler(),
                (EditText) findViewById(R.id.PaymentConfirmView_sms));
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        payPwd = (EditText) findViewById(R.id.PaymentConfirmView_pwd);
        comfirmPayPwd = (EditText) findViewById(R.id.PaymentConfirmView_comfire);
        clearInputButton = (ImageView) findViewById(R.id.PaymentConfirmView_clean);
        clearConfirmButton = (ImageView) findViewById(R.id.PaymentConfirmView_clean_comfire);
        payPwd.addTextChangedListener(new ClearButtonWatcher(payPwd, clearInputButton));
        comfirmPayPwd.addTextChangedListener(new ClearButtonWatcher(comfirmPayPwd, clearConfirmButton));
        clearInputButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);

    }

    @Override
    public final void goBack() {
        unregisterSmsObserver();
        super.goBack();
    }

    @Override
    public final void onHide() {
        // Unregistering here too stops SMS observation however the page is left.
        unregisterSmsObserver();
        super.onHide();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paymentSettingsButton) {
            try {
                EditText passwordEdit=(EditText) findViewById(R.id.PaymentConfirmView_pwd);

                // Whitespace is trimmed before the password is sent.
                String password = passwordEdit.getText().toString().trim();
                CheckBox remember = null;
                if (remember != null && remember.isChecked() && password.length() < 6) {
                    showToast("保存卡前,请至少输入６位支付密码");
                    return;
                }
                EditText confirmEdit=(EditText) findViewById(R.id.PaymentConfirmView_comfire);
                String confirmPassword = confirmEdit.getText().toString().trim();
                if (remember != null && remember.isChecked() && !password.equals(confirmPassword)) {
                    if (confirmPassword.length() == 0) {
                         confirmEdit=(EditText) findViewById(R.id.PaymentConfirmView_comfire);
                        confirmEdit.setText("");
                          confirmEdit=(EditText) findViewById(R.id.PaymentConfirmView_comfire);
                        confirmEdit.requestFocus();
                        showToast("请再次确认输入支付密码");
                    } else {
                        passwordEdit = (EditText) findViewById(R.id.PaymentConfirmView_pwd);
                        passwordEdit.setText("");
                          confirmEdit=(EditText) findViewById(R.id.PaymentConfirmView_comfire);
                        confirmEdit.setText("");
                          passwordEdit=(EditText) findViewById(R.id.PaymentConfirmView_pwd);
                        passwordEdit.requestFocus();
                        showToast("两次输入支付密码不同，请重新设置");
                    }

                } else {
                    // A missing key makes toString throw; the catch below only logs it and no
                    // request is sent.
                    String realName = app.get("bankAccountName").toString();
                    String mobile   = app.get("mobile").toString();
                    String certNo   = app.get("certNo").toString();

                    // Set before sending so a failure is known to come after submit but before
                    // status polling started.
                    paying = false;
                    paySent = true;
                    postRequestWithProgress(SdkClient.mobilePayParams(tradeInfo.tradeNo, realName, mobile, certNo, cardInfo.cardNo, cardInfo.bankCode, cardInfo.cardType,
                            "", "", remember != null && remember.isChecked(), password, app.get("captcha").toString(),
                            "", "", "", ""), true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.getSmsCodeButton) {
            try {
                String mobile = app.get("mobile").toString();
                // The reply is handled in the getVerifyCode branch, which reports success or
                // failure with a toast.
                postRequest(SdkClient.verifyCodeParams(mobile, tradeInfo.tradeNo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.backButton) {
            goBack();
        } else if(v.getId() == R.id.PaymentConfirmView_clean){
            //清空输入的支付密码
            payPwd.setText("");
            //控件获取焦点
            payPwd.requestFocus();
        } else if (v.getId() ==R.id.PaymentConfirmView_clean_comfire){
            comfirmPayPwd.setText("");
            comfirmPayPwd.requestFocus();
        }
    }
}
