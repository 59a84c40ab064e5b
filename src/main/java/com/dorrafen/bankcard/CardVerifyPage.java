/*
 * Collects the cardholder's name, ID number and mobile, plus expiry and CVN2 for credit cards,
 * then validates the card, requests an SMS code and submits the payment. The SMS button snapshots
 * the inputs into realName, certNo, savedMobile, savedExpiry and savedCvn2 and posts
 * validateBankCard; success there posts the code request, and a successful code result starts
 * smsTimer and sets smsSent. The next button posts mobilePay only when smsSent is true and the
 * inputs still match the snapshot. onRequestResult then polls the trade status through retryPoll,
 * sharing retryCount, and records PAY_RESULT before opening page 24 or 25.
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
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约输入银行卡短信验证的页面
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("ALL")
public class CardVerifyPage extends BasePage {

    // 账单信息
    TradeDetailInfo      tradeInfo;
    //银行卡种类 卡号
    private                  CardBinInfo cardBinInfo;
    //下一步
    private       View   nextButton;

    ///////////发送验证码 start///////////////////
    private VerifyCodeTimer smsTimer;  //计时器
    TextView   sendCodeButton;    //发送短信按钮
    /**
     * Set only after a successful "getVerifyCode" result and never set back to false in this
     * class, so the next button's "get the code first" check passes once any code has been sent.
     */
    private     boolean        smsSent;  //是否已经发短信
    /////////发送验证码 end//////////////////////////////

    ////////////cvn expiry edittext//////////////////////
    private ImageView      clearExpiryButton;    //清除
    private ImageView      clearCvn2Button;
    private EditText       expiryInput;        //输入
    private EditText       cvn2Input;
    ///////////////////////////////////////////////////

    //信用卡的有效期+cvn2，由用户输入
    private String savedExpiry;
    /**
     * savedExpiry and savedCvn2 are filled only by the SMS button and only for credit cards; the
     * next button compares the live fields against them and builds the payment expiry from
     * savedExpiry.
     */
    private String savedCvn2;

    /**
     * Read from the fields only by the next button, for comparison against the snapshot.
     */
    private String inputExpiry;  //输入的有效期
    private String inputCvn2;

    ////////////手机、身份证、真实姓名////////////////////////////
    private String inputIdNo;        //输入的身份证
    private String inputName;        //输入的真实姓名
    private String inputMobile;      //输入的手机号
    /**
     * certNo, realName and savedMobile form the snapshot taken when the SMS code was requested;
     * they stay null until then.
     */
    private String certNo;
    private String realName;
    private ImageView clearMobileButton;
    private ImageView clearIdNoButton;
    private String    savedMobile;
    private EditText  nameInput;
    private EditText  idNoInput;
    private EditText  mobileInput;

    /////////////////////////////////////

    private int retryCount = 5;
    /**
     * retryCount, declared above, starts at 5 and is shared by the mobilePay success branch and
     * retryPoll; pollIntervalMs is the delay in milliseconds between trade-status queries.
     */
    private int pollIntervalMs = 2000;

    private String verifyCode;   //验证码

    /**
     * 校验输入信息
     */
    private boolean validateInput() {
        //判断是不是信用卡
        if (CardUtils.isCreditCard(cardBinInfo)) {
            //是信用卡
            if (TextUtils.isEmpty(expiryInput.getText().toString())) {
                showToast("请输入有效期");
                return false;
            }
            // Only the length is checked, not the characters, so any four characters pass; the
            // half swap done later relies on exactly four.
            if (expiryInput.getText().toString().length() != 4) {
                showToast("请输入4位有效期");
                return false;
            }
            if (TextUtils.isEmpty(cvn2Input.getText().toString())) {
                showToast("请输入cvn2号");
                return false;
            }
            // CVN2 accepts 3 or 4 characters. This whole branch runs only for credit cards,
            // because expiryInput and cvn2Input are looked up in initViews only for credit cards.
            if (cvn2Input.getText().toString().length() != 3 && cvn2Input.getText().toString().length() != 4) {
                showToast("请输入3位或4位cvn2号");
                return false;
            }
        }
        //不管借记贷记，都需输入  真实姓名
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            showToast("请输入真实姓名");
            return false;
        }
        //身份证
        if (TextUtils.isEmpty(idNoInput.getText().toString())) {
            showToast("请输入身份证号码");
            return false;
        }
        // Length-only checks: an 18-character ID and an 11-character mobile pass whatever
        // characters they contain.
        if (idNoInput.getText().toString().length() != 18) {
            showToast("身份证号码不合法");
            return false;
        }
        //电话号码
        if (TextUtils.isEmpty(mobileInput.getText().toString())) {
            showToast("请输入手机号");
            return false;
        }
        if (mobileInput.getText().toString().length() != 11) {
            showToast("手机号码不合法");
            return false;
        }
        return true;
    }


    public CardVerifyPage(BaseActivity activity) {
        super(activity);
    }

    /**
     * Each call uses one of the shared retries. With retryCount at 5, the calls that see 5, 4, 3,
     * 2 and 1 schedule another query, and the next call sees 0, stores "WAIT_BUYER_PAY" and opens
     * page 25. A retry used by the mobilePay success branch leaves one fewer here.
     */
    private void retryPoll() {
        if (retryCount-- > 0 ) {
            // View.postDelayed runs CardVerifyTradeQuery on the UI thread after pollIntervalMs.
            nextButton.postDelayed(new CardVerifyTradeQuery(this), pollIntervalMs);
        } else {
            // Out of retries: the result is recorded as still waiting for payment, and the loading
            // dialog is closed before leaving the page.
            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
            LoadingDialogs.dismissLoading();
            PageFactory.startPage(activity, 25);
        }
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_navigation);
    }

    /**
     * Dispatches on the action name, but only for a 200 response with no error; any other
     * response, and any action not listed, goes straight to the base handler. JSON failures in the
     * first three branches are copied into err before that base call.
     */
    @Override
    public final void onRequestResult(int status, String action, JSONObject result, Throwable err) {
        if (status == HttpStatus.SC_OK && err == null) {
            if ("validateBankCard".equals(action)) {
                //校验银行卡有效信息的回调
                try {
                    // A validated card leads to the code request, sent to the mobile field's
                    // current text together with the trade number.
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        postRequest(SdkClient.verifyCodeParams(mobileInput.getText().toString(), tradeInfo.tradeNo));

                    } else {
                        showToast("请核对输入信息与银行卡信息是否一致");
                    }
                } catch (JSONException e) {
                    err = e;
                    e.printStackTrace();
                }

            } else if ("mobilePay".equals(action)) {
                try {
                    String resultCodestr = result.getString("resultCode");
                    if ("EXECUTE_SUCCESS".equals(resultCodestr)) {
                        // A successful payment call still starts status polling. The first query
                        // is posted right away and uses one retry; only with no retries left does
                        // it go straight to page 25 as still waiting.
                        if (retryCount-- > 0) {
                            postRequestWithProgress(SdkClient.tradeInfoParams(tradeInfo.tradeNo), true);
                            return;
                        }
                        app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                        //跳转到支付结果页
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 25);
                        LoadingDialogs.dismissLoading();
                        return;
                    } else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCodestr)) {
                        LoadingDialogs.dismissLoading();
                        showToast(result.get("resultMessage").toString());
                        return;
                    } else if ("EXECUTE_PROCESSING".equals(resultCodestr)) {
                        // Processing results wait pollIntervalMs and then query the trade status
                        // again.
                        retryPoll();
                    } else if ("PAY_FAIL".equals(resultCodestr)) {
                        //交易失败
                        app.put("PAY_RESULT", "TRADE_PAY_FAIL");
                        // PAY_FAIL and DEDUCT_FAIL copy the server message into PAY_RESULT_MSG,
                        // while NO_MONEY uses a fixed text instead; all three open page 25.
                        app.put("PAY_RESULT_MSG", result.getString("resultMessage"));
                        //跳转到支付结果页
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 25);
                    } else if ("NO_MONEY".equals(resultCodestr)) {
                        app.put("PAY_RESULT", "NO_MONEY");
                        app.put("PAY_RESULT_MSG", "余额不足");
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 25);
                    } else if ("DEDUCT_FAIL".equals(resultCodestr)) {
                        app.put("PAY_RESULT_MSG", result.getString("resultMessage"));
                        app.put("PAY_RESULT", "DEDUCT_FAIL");
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 25);
                    } else {
                        //未知结果(接口错误等信息)
                        LoadingDialogs.dismissLoading();
                        // Codes not listed above hand the whole result to showResultMessage and
                        // stay on this page.
                        showResultMessage(result);
                    }

                } catch (JSONException e) {
                    err = e;
                    e.printStackTrace();
                }

            } else if ("getVerifyCode".equals(action)) {
                try {
                    //重新发送验证码的结果需要处理，提示给用户
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        showToast("短信发送成功");
                        // The timer starts only after a successful send, and smsSent then lets the
                        // next button's code check pass.
                        smsTimer.start();
                        smsSent = true;
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    err = e;
                    e.printStackTrace();
                }
            } else if ("queryTradeInfo".equals(action)) {//查询交易信息
                // This branch has no JSON try block; the response is mapped with Gson, and its
                // resultCode and tradeStatus drive the polling.
                TradeDetailInfo tradeDetail = createGson().fromJson(result.toString(), TradeDetailInfo.class);
                if ("EXECUTE_SUCCESS".equals(tradeDetail.getResultCode())) {
                    //付款状态 需要轮询
                    String tradeStatus = tradeDetail.tradeStatus;
                    // These four statuses count as still pending and trigger another poll. Any
                    // other status is final: it is stored as PAY_RESULT together with the trade
                    // amount, and page 24 opens.
                    if ("WAIT_BUYER_PAY".equals(tradeStatus) || "DEDUCT_APPLY".equals
                            (tradeStatus) || "WAIT_DEDUCT_NOTIFY".equals(tradeStatus) || "TRADE_PAY".equals(tradeStatus)) {

                        retryPoll();

                    } else {
                        //非上述状态，跳转到 支付结果页
                        app.put("PAY_RESULT", tradeDetail.tradeStatus);
                        app.put("PAY_MONEY", tradeInfo.tradeAmount);
                        PageFactory.startPage(activity, 24);
                        LoadingDialogs.dismissLoading();
                    }

                } else {
                    // A non-success query result is treated like a pending one and polled again,
                    // still bounded by retryCount.
                    retryPoll();
                }

            }
        }
        super.onRequestResult(status, action, result, err);
    }


    /**
     * Reads "tradeDetailInfo" and "bankBinInfo" from the app store, so both must be stored before
     * this page is built. The bin record's cardNo needs at least four characters for the tail
     * shown; for "62220212" the label reads "(尾号 0212)".
     */
    @Override
    protected final void initViews() {
        super.initViews();

        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        cardBinInfo = (CardBinInfo) app.get("bankBinInfo");

        nextButton = findViewById(R.id.next_page);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        nextButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color,
                null));

        nextButton.setOnClickListener(this);
        // 返回
        findViewById(R.id.back_to_home).setOnClickListener(this);

        //卖家
        ((TextView) findViewById(R.id.sellerRealName)).setText(tradeInfo.sellerRealName);

        //获取验证码 按钮
        sendCodeButton = ((TextView) findViewById(R.id.sms_code_bt));
        sendCodeButton.setOnClickListener(this);
        //设置发送验证码的计时器
        smsTimer = new VerifyCodeTimer(this, 60 * 1000, 1000);

        //如果是信用卡的话，让用户输入cvn和有效期
        if (CardUtils.isCreditCard(cardBinInfo)) {
            // The credit-card fields are shown and looked up only here. For debit cards
            // expiryInput and cvn2Input stay null, so every later use sits behind the same
            // isCreditCard check.
            findViewById(R.id.expiry_cvn_layout).setVisibility(View.VISIBLE);  //可见
            clearExpiryButton = (ImageView) findViewById(R.id.clear_input_expiry);
            clearCvn2Button = (ImageView) findViewById(R.id.clear_input_cvn2);
            expiryInput = ((EditText) findViewById(R.id.input_cc_expiry));
            cvn2Input = ((EditText) findViewById(R.id.input_cc_cvn2));

            clearExpiryButton.setOnClickListener(this);
            clearCvn2Button.setOnClickListener(this);
            expiryInput.addTextChangedListener(new ClearButtonWatcher(expiryInput, clearExpiryButton));
            cvn2Input.addTextChangedListener(new ClearButtonWatcher(cvn2Input, clearCvn2Button));
        }
        //设置银行卡尾号 卡类型 银行名称
        ((TextView) findViewById(R.id.cardNo)).setText("(尾号 " + cardBinInfo.cardNo.substring(cardBinInfo.cardNo.length() - 4) +
                ")");

        ((TextView) findViewById(R.id.cardTypeName)).setText(SDKApplication.getCardTypeName(cardBinInfo.cardType));
        ((TextView) findViewById(R.id.bankName)).setText(cardBinInfo.bankName);
        ((TextView) findViewById(R.id.tradeAmount)).setText("￥" + tradeInfo.tradeAmount);
        ((TextView) findViewById(R.id.outOrderId)).setText((String) app.get("kYjParamOutOrderID"));


        //真实姓名、身份证、手机号输入文本框
        ImageView clearNameButton = ((ImageView) findViewById(R.id.clear_input_bankname));
        clearIdNoButton = ((ImageView) findViewById(R.id.clear_input_bankidno));
        clearMobileButton = ((ImageView) findViewById(R.id.clear_input_bankmobile));

        nameInput = ((EditText) findViewById(R.id.input_bankname));
        idNoInput = ((EditText) findViewById(R.id.input_bankidno));
        mobileInput = ((EditText) findViewById(R.id.input_bankmobile));

        // Each watcher gets its field and that field's clear button; the matching clear clicks are
        // handled in onClick.
        nameInput.addTextChangedListener(new ClearButtonWatcher(nameInput, clearNameButton));
        idNoInput.addTextChangedListener(new ClearButtonWatcher(idNoInput, clearIdNoButton));
        mobileInput.addTextChangedListener(new ClearButtonWatcher(mobileInput, clearMobileButton));

        clearNameButton.setOnClickListener(this);
        clearIdNoButton.setOnClickListener(this);
        clearMobileButton.setOnClickListener(this);
    }


    /**
     * The SMS button must be used first: it validates, snapshots the inputs and validates the
     * card. The next button later refuses to pay unless a code was sent and the fields still equal
     * that snapshot.
     */
    @Override
    public void onClick(View v) {
        //下一页
        if (v.getId() == R.id.next_page) {
            // Current values are read before validation so they can be compared with the snapshot
            // taken by the SMS button.
            inputName = nameInput.getText().toString().trim();
            inputIdNo = idNoInput.getText().toString();
            inputMobile = mobileInput.getText().toString();

            boolean verified;

            if (!validateInput()) {
                verified = false;
            } else {
                verifyCode = ((EditText) findViewById(R.id.input_smscode)).getText().toString().trim();
                //验证手机验证码
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    verified = false;
                } else if (!smsSent) {
                    showToast("请先获取验证码");
                    verified = false;
                } else if (!(TextUtils.equals(inputIdNo, certNo) && TextUtils.equals(inputName, realName) && TextUtils.equals
                        (inputMobile, savedMobile))) {
                    // Editing name, ID or mobile after requesting the code forces a new code,
                    // because the validated data would no longer match.
                    showToast("您已修改信息，请重新发送验证码");
                    verified = false;
                } else {
                    //如果是信用卡验证信用卡信息是否修改过。
                    if (CardUtils.isCreditCard(cardBinInfo)) {
                        inputCvn2 = cvn2Input.getText().toString();
                        inputExpiry = expiryInput.getText().toString();
                        // For credit cards the CVN2 and expiry must also match what was validated.
                        if (!(TextUtils.equals(inputCvn2, savedCvn2) && TextUtils.equals(inputExpiry, savedExpiry))) {
                            showToast("您已修改信息，请重新发送验证码");
                            verified = false;
                        } else {
                            verified = true;
                        }
                    } else {
                        verified = true;
                    }
                }
            }

            if (verified) {
                //校验通过，保存信息并提交支付
                app.put("bankAccountName", realName.trim());
                app.put("mobile", savedMobile);
                app.put("certNo", certNo);
                if (CardUtils.isCreditCard(cardBinInfo)) {
                    //拼接有效期 月  两位 年 两位
                    String expiry = savedExpiry.substring(2, 4) + savedExpiry.substring(0, 2);

                    // The expiry sent swaps the two halves of the four-character input, so "1225"
                    // becomes "2512". The empty strings and false fill the remaining parameters of
                    // mobilePayParams.
                    postRequestWithProgress(SdkClient.mobilePayParams(tradeInfo.tradeNo, realName.trim(), savedMobile, certNo, cardBinInfo.cardNo,
                            cardBinInfo.bankCode, cardBinInfo.cardType, expiry, cvn2Input.getText().toString(), false, "", verifyCode, "",
                            "", "", ""), true);
                } else {
                    // Debit cards send an empty expiry and an empty CVN2.
                    postRequestWithProgress(SdkClient.mobilePayParams(tradeInfo.tradeNo, realName.trim(), savedMobile, certNo, cardBinInfo.cardNo,
                            cardBinInfo.bankCode, cardBinInfo.cardType, "", "", false, "", verifyCode, "", "", "", ""), true);
                }
            }

        } else if (v.getId() == R.id.back_to_home) {
            goBack();

        }
        //清除几个文本框
        else if (v.getId() == R.id.clear_input_bankname) {
            nameInput.setText("");
            nameInput.requestFocus();
        } else if (v.getId() == R.id.clear_input_bankidno) {
            idNoInput.setText("");
            idNoInput.requestFocus();
        } else if (v.getId() == R.id.clear_input_bankmobile) {
            mobileInput.setText("");
            mobileInput.requestFocus();
        }
        //清除信用卡的文本输入框
        else if (v.getId() == R.id.clear_input_expiry) {
            expiryInput.setText("");
            expiryInput.requestFocus();
        } else if (v.getId() == R.id.clear_input_cvn2) {
            cvn2Input.setText("");
            cvn2Input.requestFocus();
        }

        //获取验证码
        else if (v.getId() == R.id.sms_code_bt) {
            //获取验证码前先校验银行卡信息
            if (!validateInput()) {
                return;
            }
            // Snapshot of the inputs the server is about to validate; the next button compares
            // against these before paying.
            realName = nameInput.getText().toString().trim();
            certNo = idNoInput.getText().toString();
            savedMobile = mobileInput.getText().toString();
            if (CardUtils.isCreditCard(cardBinInfo)) {
                savedCvn2 = cvn2Input.getText().toString();
                savedExpiry = expiryInput.getText().toString();
            }
            //如果是信用卡，那么cvn2和expiry必填
            if (CardUtils.isCreditCard(cardBinInfo)) {
                //拼接有效期 月  两位 年 两位
                String expiry = savedExpiry.substring(2, 4) + savedExpiry.substring(0, 2);
                // The same half swap is applied to the expiry here, so validation and payment send
                // it in one form. The ID, name and mobile are read again from the fields, which
                // hold the same text as the snapshot just taken.
                postRequestWithProgress(SdkClient.validateBankCardParams(cardBinInfo.cardNo, idNoInput.getText().toString(), nameInput.getText().toString()
                        .trim(), cardBinInfo.cardType, mobileInput.getText().toString(), savedCvn2, expiry, cardBinInfo.bankCode), false);
            } else {
                postRequestWithProgress(SdkClient.validateBankCardParams(cardBinInfo.cardNo, idNoInput.getText().toString(), nameInput.getText().toString()
                        .trim(), cardBinInfo.cardType, mobileInput.getText().toString(), "", "", cardBinInfo.bankCode), false);
            }

        }
    }
}
