/*
 * Completes a payment with an already bound bank card. initViews reads the card bin info, trade
 * detail and bound card from the shared app store, starts the SMS code countdown and registers a
 * content observer on the SMS provider. Submitting sends mobileBindPay with the SMS code, the pay
 * password and, for credit cards, the expiry and CVN2. A success or processing answer then leads
 * to repeated queryTradeInfo polls until a final trade status arrives or the retry budget runs
 * out. The pay branch and scheduleRetry both decrement the same retryCount, and each branch that
 * opens a result page first stores PAY_RESULT in the app store.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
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
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ViewConstructor"})
public class BindCardPayView extends BasePage {
  private EditText expiryInput;
  private EditText passwordInput;
  private EditText cvn2Input;
  TextView sendCodeButton;
  // Countdown that locks sendCodeButton; started when the page opens and on each send-code tap,
  // and cancelled when a code request is refused.
  private BindCardPayCountDown codeTimer;
  private CardBinInfo cardBinInfo;
  TradeDetailInfo tradeDetail;
  private CardBindInfo cardBindInfo;
  private ImageView clearPasswordButton;
  private ImageView clearExpiryButton;
  private ImageView clearCvn2Button;
  // Set only when a successful pay answer sends the first queryTradeInfo poll; the final error
  // block uses it to choose between retrying and ending with WAIT_BUYER_PAY. Reset on each submit.
  boolean payRetrying;
  // Set once a payment has been sent; until then every failed request is a verification-code one.
  private boolean paySent;
  private View submitButton;
  // Remaining poll attempts, replaced in initViews by the app value tryPayCount (default 10). It
  // is checked with a post-decrement, so a value of 2 allows two more attempts: 2>0 and 1>0 pass,
  // then 0>0 fails and the flow gives up.
  private int retryCount = 5;
  // Delay in milliseconds between polls, replaced in initViews by tryPayInterval (default 5000).
  private int retryInterval = 2000;
  // Watches the SMS provider and is handed the SMS code input; it is unregistered whenever the
  // page is left.
  private BindCardPaySmsObserver smsObserver;
  
  public BindCardPayView(BaseActivity activity) {
    super(activity);
  }
  
  // Does nothing when the observer was never created, so it can run before initViews without a
  // NullPointerException.
  private void unregisterSmsObserver() {
    if(this.smsObserver != null) {
      this.getContext().getContentResolver().unregisterContentObserver(this.smsObserver);
    }
  }
  
  // Either queues one more BindCardPayTradeQuery on the submit button's message queue after
  // retryInterval, or, with the budget spent, gives up: the trade is recorded as WAIT_BUYER_PAY,
  // the observer is dropped, page 25 opens and the loading dialog closes.
  private void scheduleRetry() {
    if(this.retryCount-- > 0) {
      this.submitButton.postDelayed(new BindCardPayTradeQuery(this), this.retryInterval);
    } else {
      this.app.put("PAY_RESULT", "WAIT_BUYER_PAY");
      this.unregisterSmsObserver();
      PageFactory.startPage(this.activity, 25);
      LoadingDialogs.dismissLoading();
    }
  }
  
  // Stores the trade amount as a Double under PAY_MONEY before opening page 24; callers set
  // PAY_RESULT first.
  private void notifyPayMoney() {
    this.app.put("PAY_MONEY", Double.valueOf(this.tradeDetail.tradeAmount));
    PageFactory.startPage(this.activity, 24);
  }
  
  @Override
  protected final Object createLayout() {
    return ResLoader.getLayout(R.mipmap.bg_dist_home_month_income);
  }
  
  @Override
  public final void onRequestResult(int status, String method, JSONObject result, Throwable error) {
    if(status == HttpStatus.SC_OK && error == null) {
      if("mobileBindPay".equals(method)) {
        try {
          String resultCode = result.getString("resultCode");
          if("EXECUTE_SUCCESS".equals(resultCode)) {
            // A successful pay answer is not yet final: the trade is confirmed by polling
            // queryTradeInfo, drawing on the same retryCount as scheduleRetry. If the budget is
            // already spent, the flow ends as WAIT_BUYER_PAY.
            if(this.retryCount-- > 0) {
              this.payRetrying = true;
              this.postRequestWithProgress(SdkClient.tradeInfoParams(this.tradeDetail.tradeNo), true);
              return;
            }
            
            this.app.put("PAY_RESULT", "WAIT_BUYER_PAY");
            this.unregisterSmsObserver();
            PageFactory.startPage(this.activity, 25);
            LoadingDialogs.dismissLoading();
            return;
          }
          
          // A wrong SMS code only shows the server message and returns, which leaves the user on
          // the page and skips the base class.
          if("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
            this.showToast(result.get("resultMessage").toString());
            return;
          }
          
          // The trade is still processing, so scheduleRetry polls again later.
          if("EXECUTE_PROCESSING".equals(resultCode)) {
            this.scheduleRetry();
          } else if("PAY_FAIL".equals(resultCode)) {
            this.app.put("PAY_RESULT", "TRADE_PAY_FAIL");
            this.app.put("PAY_RESULT_MSG", result.getString("resultMessage"));
            this.unregisterSmsObserver();
            this.notifyPayMoney();
            LoadingDialogs.dismissLoading();
          } else if("NO_MONEY".equals(resultCode)) {
            // Stored with a fixed message saying the balance is insufficient.
            this.app.put("PAY_RESULT", "NO_MONEY");
            this.app.put("PAY_RESULT_MSG", "余额不足");
            PageFactory.startPage(this.activity, 25);
          } else if("DEDUCT_FAIL".equals(resultCode)) {
            this.app.put("PAY_RESULT", "DEDUCT_FAIL");
            this.unregisterSmsObserver();
            PageFactory.startPage(this.activity, 25);
            LoadingDialogs.dismissLoading();
          } else {
            // Any other result code is shown to the user and the loading dialog closes.
            this.showResultMessage(result);
            LoadingDialogs.dismissLoading();
          }
        } catch (JSONException e) {
          e.printStackTrace();
          error = e;
        }
      } else if("getVerifyCode".equals(method)) {
        try {
          // A sent code restarts the countdown. A refusal cancels it and returns the button to its
          // enabled state with its original label and color, so the user can ask again at once.
          if("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
            this.showToast("短信发送成功");
            this.codeTimer.start();
          } else {
            if(this.codeTimer != null) {
              this.codeTimer.cancel();
              this.sendCodeButton.setEnabled(true);
              this.sendCodeButton.setText("获取验证码");
              this.sendCodeButton.setBackgroundColor(-12474834);
            }
            this.showToast("短信发送失败");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          error = e;
        }

      } else if("queryTradeInfo".equals(method)) {
        // Parsed with Gson rather than JSONObject getters, so this branch has no JSONException to
        // convert.
        TradeDetailInfo info = this.createGson().fromJson(result.toString(), TradeDetailInfo.class);
        if("EXECUTE_SUCCESS".equals(info.getResultCode())) {
          // WAIT_BUYER_PAY, DEDUCT_APPLY, WAIT_DEDUCT_NOTIFY and TRADE_PAY mean the trade is still
          // pending and lead to another poll; any other status is final and is stored as
          // PAY_RESULT exactly as the server gave it.
          if(!"WAIT_BUYER_PAY".equals(info.tradeStatus) && !"DEDUCT_APPLY".equals(info.tradeStatus) && !"WAIT_DEDUCT_NOTIFY".equals(info.tradeStatus) && !"TRADE_PAY".equals(info.tradeStatus)) {
            this.app.put("PAY_RESULT", info.tradeStatus);
            this.unregisterSmsObserver();
            this.notifyPayMoney();
            LoadingDialogs.dismissLoading();
          } else {
            this.scheduleRetry();
          }
        } else {
          // A query that did not execute successfully is retried too, within the same budget.
          this.scheduleRetry();
        }
      }
    }
    
    // Before polling has begun, a pay or query error retries. Once polling has begun, such an
    // error ends it with WAIT_BUYER_PAY. Verification-code errors, and any error before a payment
    // was sent, go to the base class.
    if(error != null && this.paySent && !"getVerifyCode".equals(method)) {
      if(!this.payRetrying) {
        this.scheduleRetry();
      } else {
        this.app.put("PAY_RESULT", "WAIT_BUYER_PAY");
        this.unregisterSmsObserver();
        this.notifyPayMoney();
        LoadingDialogs.dismissLoading();
      }
    } else {
      super.onRequestResult(status, method, result, error);
    }
  }
  
  @Override
  protected final void initViews() {
    // Runs first so the layout exists before any findViewById below.
    super.initViews();
    this.submitButton = this.findViewById(R.id.paysdk_submit_button);
    this.submitButton.setOnClickListener(this);
    int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
    this.submitButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
    this.sendCodeButton = (TextView) this.findViewById(R.id.paysdk_send_code_button);
    this.sendCodeButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), -5723992, -5723992, new int[]{-5723992, -3947581, -5723992}));
    this.findViewById(R.id.paysdk_sms_code_input);
    this.codeTimer = new BindCardPayCountDown(this, 60000L, 1000L);
    this.codeTimer.start();
    this.expiryInput = (EditText) this.findViewById(R.id.paysdk_expiry_input);
    this.passwordInput = (EditText) this.findViewById(R.id.paysdk_pay_password_input);
    this.cvn2Input = (EditText) this.findViewById(R.id.paysdk_cvn2_input);
    // cardBindInfo and tradeDetail are dereferenced without null checks, so both must already be
    // in the app store when the page opens.
    this.cardBinInfo = (CardBinInfo) this.app.get("bankBinInfo");
    this.tradeDetail = (TradeDetailInfo) this.app.get("tradeDetailInfo");
    this.cardBindInfo = (CardBindInfo) this.app.get("cardBindInfo");
    if(CardUtils.isCreditCard(this.cardBinInfo)) {
      this.findViewById(R.id.paysdk_credit_card_info).setVisibility(View.VISIBLE);
    }

    this.findViewById(R.id.paysdk_send_code_button).setOnClickListener(this);
    this.findViewById(R.id.paysdk_back_button).setOnClickListener(this);
    this.findViewById(R.id.paysdk_forgot_password).setOnClickListener(this);
    TextView mobileText = (TextView) this.findViewById(R.id.paysdk_mobile_hint);
    // Keeps the first three and last four characters of the phone number, e.g. 12345678901 becomes
    // 123****8901. The number needs at least four characters, and below seven the two parts
    // overlap.
    String maskedMobile = this.cardBindInfo.mobileNo.substring(0,3)+"****"+this.cardBindInfo.mobileNo.substring(this.cardBindInfo.mobileNo.length() - 4);
    mobileText.setText(String.format(ResLoader.getString(R.style.Base_TextAppearance_AppCompat_Inverse), maskedMobile));
    // The retry budget and interval come from the app store and override the field defaults.
    this.retryCount = this.app.getInt("tryPayCount", 10);
    this.retryInterval = this.app.getInt("tryPayInterval", 5000);
    this.submitButton.setEnabled(true);
    // The context must be a YijiPayActivity for this cast to succeed.
    this.smsObserver = new BindCardPaySmsObserver(this, (YijiPayActivity)this.getContext(), new Handler(), (EditText) this.findViewById(R.id.paysdk_sms_code_input));
    // notifyForDescendants is true, so changes under any SMS sub-URI reach the observer.
    this.getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
    this.clearPasswordButton = (ImageView) this.findViewById(R.id.paysdk_clear_password);
    this.clearExpiryButton = (ImageView) this.findViewById(R.id.paysdk_clear_expiry);
    this.clearCvn2Button = (ImageView) this.findViewById(R.id.paysdk_clear_cvn2);
    // Each ClearButtonWatcher ties an input to its clear icon, and onClick handles that icon by
    // emptying the input and refocusing it.
    this.passwordInput.addTextChangedListener(new ClearButtonWatcher(this.passwordInput, this.clearPasswordButton));
    this.expiryInput.addTextChangedListener(new ClearButtonWatcher(this.expiryInput, this.clearExpiryButton));
    this.cvn2Input.addTextChangedListener(new ClearButtonWatcher(this.cvn2Input, this.clearCvn2Button));
    this.clearPasswordButton.setOnClickListener(this);
    this.clearExpiryButton.setOnClickListener(this);
    this.clearCvn2Button.setOnClickListener(this);
  }
  
  @Override
  public final void goBack() {
    // goBack and onHide both drop the SMS observer before handing over to the base class.
    this.unregisterSmsObserver();
    super.goBack();
  }
  
  @Override
  public final void onHide() {
    this.unregisterSmsObserver();
    super.onHide();
  }

  @Override
  public void onClick(View view) {
    // The checks run in order and stop at the first failure: a non-blank SMS code, then for credit
    // cards a 4-character expiry and a 3- or 4-character CVN2, then a trimmed pay password of at
    // least 6 characters.
    if(view.getId() == R.id.paysdk_submit_button) {
      try {
        String verifyCode = ((EditText) this.findViewById(R.id.paysdk_sms_code_input)).getText().toString();
        String value;
        String validTime;
        String cvn2;
        if(verifyCode.trim().length() == 0) {
          this.showToast("请输入验证码");
          return;
        }
        
        validTime = this.expiryInput.getText().toString();
        cvn2 = this.cvn2Input.getText().toString();
        if(CardUtils.isCreditCard(this.cardBinInfo)) {
          if(validTime.length() != 4) {
            this.showToast("请填写4位有效期");
            return;
          }
          
          if(cvn2.length() != 3 && cvn2.length() != 4) {
            this.showToast("请填写3位或者4位CVN2");
            return;
          }
          // Swap the two halves of the entered expiry date.
          value = validTime.substring(2,4);
          // For example, 1227 is sent as 2712.
          validTime = value + validTime.substring(0,2);
        }
        
        // value is reused here; from now on it holds the trimmed pay password, which is passed as
        // the first request parameter.
        value = this.passwordInput.getText().toString().trim();
        if(value.length() < 6) {
          this.showToast("请输入至少６位支付密码");
          return;
        }
        
        // A new payment starts outside polling mode, and paySent sends later request errors
        // through the retry logic instead of to the base class.
        this.payRetrying = false;
        this.paySent = true;
        if(CardUtils.isCreditCard(this.cardBinInfo)) {
          this.postRequest(SdkClient.mobileBindPayParams(value, this.tradeDetail.tradeNo, this.cardBinInfo.cardNo, validTime, cvn2, verifyCode, this.cardBinInfo.bankCode, this.cardBindInfo.cardType, this.cardBindInfo.mobileNo));
        } else {
          // Debit cards send empty strings for the expiry and CVN2.
          this.postRequest(SdkClient.mobileBindPayParams(value, this.tradeDetail.tradeNo, this.cardBinInfo.cardNo, "", "", verifyCode, this.cardBinInfo.bankCode, this.cardBindInfo.cardType, this.cardBindInfo.mobileNo));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if(view.getId() == R.id.paysdk_send_code_button) {
      // The countdown starts before the request, so the button locks at once; a refused request
      // cancels it in onRequestResult.
      this.codeTimer.start();

      try {
        this.postRequest(SdkClient.verifyCodeParams(this.cardBindInfo.mobileNo, this.tradeDetail.tradeNo));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if(view.getId() == R.id.paysdk_back_button) {
      this.goBack();
    } else if(view.getId() == R.id.paysdk_forgot_password) {
      // For orderType "2", page 23 receives a reset flag plus the expiry and CVN2 as typed, not
      // swapped; every other order type opens page 2.
      if(this.tradeDetail.orderType != null && this.tradeDetail.orderType.equals("2")) {
        this.app.put("isResetPwd", Boolean.valueOf(true));
        this.app.put("valid_time", this.expiryInput.getText().toString());
        this.app.put("cvn2", this.cvn2Input.getText().toString());
        PageFactory.startPage(this.activity, 23);
      } else {
        PageFactory.startPage(this.activity, 2);
      }
    } else if(view.getId() == R.id.paysdk_clear_password) {
      this.passwordInput.setText("");
      this.passwordInput.requestFocus();
    } else if(view.getId() == R.id.paysdk_clear_expiry) {
      this.expiryInput.setText("");
      this.expiryInput.requestFocus();
    } else if(view.getId() == R.id.paysdk_clear_cvn2) {
      this.cvn2Input.setText("");
      this.cvn2Input.requestFocus();
    }
  }
}
