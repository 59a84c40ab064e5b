/*
 * Drives the SMS-verification step that finishes a card payment or a card binding. It shows a
 * masked phone number, runs a 60-second resend countdown and watches the SMS content provider for
 * incoming messages. On confirm it sends one of several requests, chosen from app-wide tags.
 * Replies come back to handResponse keyed by action name. Payment replies start a bounded
 * trade-status poll whose remaining tries and delay live in count and interval, while bind replies
 * refresh the stored card list before loading another view. Shared state flows through mYjApp tags
 * read in onCreateDone, which must run before any click is handled.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.dorrafen.a.C;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroYijiPayVerifyView extends BaseView {

    public MacroYijiPayVerifyView(BaseActivity activity) {
        super(activity);
    }

    Button smsBtn;
    /**
     * Read from the "tradeDetailInfo" tag in onCreateDone. Its tradeNo, orderType and buyerId feed
     * most outgoing requests, and click handling dereferences it inside onClick's catch-all.
     */
    TradeDetailInfo tradeDetailInfo;
    /**
     * Card number, bank code and card type from the "bankBinInfo" tag, used by the pay and
     * saveBank requests.
     */
    private CardBinInfo cardBinInfo;
    /**
     * Previously bound cards from the "bindBank" tag. A non-empty list is taken to mean a pay
     * password already exists, which hides the password block and makes mPayStatus default to "1".
     */
    private List<CardBindInfo> banks;
    /**
     * Drives the SMS button's disabled countdown. It is created in onCreateDone, so
     * cancelCountDownTimer does nothing before that.
     */
    private TimeCount time;
    private EditText paypwd;
    private EditText repwd;
    private ImageView paypwd_clear;
    private ImageView repwd_clear;

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_mygroupbuy_ing);
    }

    /**
     * Checks with post-decrement, so with count 10 the query goes out ten times (count 10→9 …
     * 1→0). The eleventh call sees 0, drops count to -1 and gives up with WAIT_BUYER_PAY. Setting
     * queryStart makes a later network error end the flow instead of starting a new poll.
     */
    private void reQueryTradeNoDelay() {
        if(count-->0){
            queryStart=true;
            send(SdkClient.requestTradeInfo(tradeDetailInfo.tradeNo),true);
        }else{
            mYjApp.setTag("PAY_RESULT","WAIT_BUYER_PAY");
            unRegistryReceiver();
            gotoResultPage();
            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * Tests count without decrementing, because the decrement happens in the delayed
     * reQueryTradeNoDelay call. Each retry therefore waits interval ms, 5000 by default, and ten
     * tries span about 50 s.
     */
    private void reQueryTrade(){
        if(count>0){
            // Posting through nextBtn ties the retry to that view, so nextBtn must already be
            // assigned by onCreateDone.
            nextBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reQueryTradeNoDelay();
                }
            }, interval);
        }else{
            mYjApp.setTag("PAY_RESULT","WAIT_BUYER_PAY");
            unRegistryReceiver();
            gotoResultPage();
            DialogUtils.dismissProgressDialog();
        }
    }
    /**
     * Replies are handled only with status 200 and no error. JSON failures inside a branch assign
     * error, so they fall through to the error handling at the bottom rather than being dropped.
     */
    @Override
    public void handResponse(int statusCode, String action, JSONObject data,
                             Throwable error) {
        if (statusCode == 200 && error == null) {
            if ("mobilePay".equals(action)) {
                try {
                    String statusCodeStr = data.getString("resultCode");
                    // A success result queries the trade at once and returns, which skips
                    // super.handResponse. A processing result waits one interval first.
                    if ("EXECUTE_SUCCESS".equals(statusCodeStr)) {
                        reQueryTradeNoDelay();
                        return;
                    } else if ("EXECUTE_PROCESSING".equals(statusCodeStr)) {
                        reQueryTrade();
                    } else if ("PAY_FAIL".equals(statusCodeStr)) {
                        // The server message is kept under PAY_RESULT_MSG next to the failure
                        // code.
                        mYjApp.setTag("PAY_RESULT","TRADE_PAY_FAIL");
                        mYjApp.setTag("PAY_RESULT_MSG",data.getString("resultMessage"));
                        unRegistryReceiver();
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    }else if("NO_MONEY".equals(statusCodeStr)){
                        mYjApp.setTag("PAY_RESULT","NO_MONEY");
                        unRegistryReceiver();
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    }else if("DEDUCT_FAIL".equals(statusCodeStr)){
                        mYjApp.setTag("PAY_RESULT","DEDUCT_FAIL");
                        unRegistryReceiver();
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    } else {
                        defaultDealWith(action, data);
                        unRegistryReceiver();
                        DialogUtils.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }

            } else if ("getVerifyCode".equals(action)) {
                try {
                    // data.get returns an Object, so only a string value equal to
                    // "EXECUTE_SUCCESS" counts as success.
                    if ("EXECUTE_SUCCESS".equals(data.get("resultCode"))) {
                        showToast("短信发送成功");
                        // Restarts the 60-second countdown. On failure the button is reset at once
                        // so the user can ask again.
                        time.start();
                    }else{
                        cancelCountDownTimer();
                        showToast(("短信发送失败"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            }else if ("queryTradeInfo".equals(action)) {
                // The whole reply is parsed as a TradeDetailInfo. The four in-progress statuses
                // below keep polling, TRADE_FINISHED is recorded as success, and any other status
                // is final.
                TradeDetailInfo detailInfo = getGson().fromJson(
                        data.toString(), TradeDetailInfo.class);

                if ("EXECUTE_SUCCESS".equals(detailInfo.getResultCode())) {
                    // These statuses mean the payment is still moving, so each one spends another
                    // try from count.
                    if("WAIT_BUYER_PAY".equals(detailInfo.tradeStatus)||
                            "DEDUCT_APPLY".equals(detailInfo.tradeStatus)||
                            "WAIT_DEDUCT_NOTIFY".equals(detailInfo.tradeStatus)||
                            "TRADE_PAY".equals(detailInfo.tradeStatus)){
                        reQueryTrade();
                    }else if ("TRADE_FINISHED".equals(detailInfo.tradeStatus)){
                        mYjApp.setTag("PAY_RESULT", detailInfo.tradeStatus);
                        unRegistryReceiver();
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                        //保存银行卡
                        if (!"2".equals(tradeDetailInfo.orderType)) {
                            String mobile = mYjApp.getTag("mobile").toString();
                            String validTime = (String) mYjApp.getTag("validTime")
                                    .toString();
                            String cvv=(String) mYjApp.getTag("cvv").toString();
                            send(SdkClient.saveBank(cardBinInfo.cardNo,
                                    tradeDetailInfo.tradeNo, mobile,
                                    validTime,cvv, cardBinInfo.bankCode,cardBinInfo.cardType));
                        }
                    }else {
                        mYjApp.setTag("PAY_RESULT", detailInfo.tradeStatus);
                        unRegistryReceiver();
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    }
                }else{
                    // A failed query reply counts as still pending and polls again.
                    reQueryTrade();
                }
            } else if ("saveBankCard".equals(action)) {
                TradeDetailInfo detailInfo = getGson().fromJson(
                        data.toString(), TradeDetailInfo.class);
              // On success the bind list is refreshed only when cards were already bound. With no
              // bound cards, neither outcome does anything further here.
              if ("EXECUTE_SUCCESS".equals(detailInfo.getResultCode())) {
                        if(banks!=null&&banks.size()!=0){
                            showToast("保存银行卡成功");
                            send(SdkClient.requestQueryBindCardInfo(null,SystemUtil.getIMEI(mContext),tradeDetailInfo.buyerId,tradeDetailInfo.tradeNo));
                        }
                } else {
                    if(banks!=null&&banks.size()!=0){
                        showToast(detailInfo.getResultMessage());
                        BaseViewManager.loadView(mContext, 11, true);
                    }
                }
            }else if ("queryBindCard".equals(action)) {
                try {
                    // Stores the full list under "bindBank" and loads view 11 whether or not the
                    // query succeeded. A failure only adds a toast.
                    if("EXECUTE_SUCCESS".equals(data.getString("resultCode"))){
                        List<CardBindInfo> cbi = getGson().fromJson(
                                data.getJSONArray("bankCards").toString(),
                                new TypeToken<List<CardBindInfo>>() {}.getType());
                        mYjApp.setTag("bindBank", cbi);
                        BaseViewManager.loadView(mContext, 11);
                    }else{
                        showToast("保存银行卡失败");
                        BaseViewManager.loadView(mContext, 11);
                    }
                } catch (C e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("validateVerifyCode".equals(action)) {
                try {
                    // A valid code leads to saving the card rather than paying, with the same tag
                    // values as the TRADE_FINISHED path. The progress dialog is dismissed in every
                    // outcome, including a JSON failure.
                    if("EXECUTE_SUCCESS".equals(data.get("resultCode"))){

                        String mobile = mYjApp.getTag("mobile").toString();
                        String validTime = (String) mYjApp.getTag("validTime")
                                .toString();
                        String cvv=(String) mYjApp.getTag("cvv").toString();
                        send(SdkClient.saveBank(cardBinInfo.cardNo,
                                tradeDetailInfo.tradeNo, mobile,
                                validTime,cvv, cardBinInfo.bankCode,cardBinInfo.cardType));
                    }else{
                        showToast(data.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    error = e;
                    e.printStackTrace();
                }
                DialogUtils.dismissProgressDialog();
            }else if ("mpayBindBankCard".equals(action)) {
                TradeDetailInfo detailInfo = getGson().fromJson(
                        data.toString(), TradeDetailInfo.class);
                // Success refreshes the card list by the "userId" tag, whose reply is handled in
                // the bankCardBindingList branch.
                if ("EXECUTE_SUCCESS".equals(detailInfo.getResultCode())) {
                    showToast("保存银行卡成功");
                    send(SdkClient.bankCardBindingList(mYjApp.getTag("userId").toString()));
                } else {
                    if(banks!=null&&banks.size()!=0){
                        showToast(detailInfo.getResultMessage());
                        BaseViewManager.loadView(mContext, 11, true);
                    }else{
                        showToast(detailInfo.getResultMessage());
                    }
                }
            }else if("mobileConfirmBind".equals(action)){
                // Both values start as null, so a parse failure, which does not set error, lands
                // in the failure branch with the fallback text.
                String mStatusCode=null;
                String mMessage=null;
                try {
                    mStatusCode = data.getString("resultCode");
                    mMessage = data.getString("resultMessage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("EXECUTE_SUCCESS".equals(mStatusCode)){
                    // The tag "1" equal to "2" marks the bind-only flow, which refreshes the list
                    // by userId. The payment flow re-queries bound cards by IMEI, buyer and trade.
                    if ("2".equals(mYjApp.getTag("1"))) {
                        showToast("保存银行卡成功");
                        send(SdkClient.bankCardBindingList(mYjApp.getTag("userId").toString()));
                    }else{
                        showToast("保存银行卡成功");
                        String buyerId = tradeDetailInfo.buyerId;
                        String tradeNo = tradeDetailInfo.tradeNo;
                        String mImei = SystemUtil.getIMEI(mContext);
                        send(SdkClient.requestQueryBindCardInfo(null,mImei,buyerId,tradeNo));
                    }
                }else{
                    // Returning skips super.handResponse for a rejected confirmation.
                    showToast(TextUtils.isEmpty(mMessage) ? "保存银行卡失败" : mMessage);
                    return;
                }

            }else if ("bankCardBindingList".equals(action)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(data.getString("resultCode"))){
                        List<CardBindInfo> cbi = getGson().fromJson(
                                data.getJSONArray("bankCards").toString(),
                                new TypeToken<List<CardBindInfo>>() {
                                }.getType());
                        // Keeps only cards whose bankCardType is "DEBIT". For example, a reply
                        // with one DEBIT and one CREDIT card stores a one-element list before view
                        // 19 loads.
                        List<CardBindInfo> allDebit=new ArrayList<>();
                        for(CardBindInfo i:cbi){
                            Log.i("银行卡类型：",i.bankCardType);
                            if (i.bankCardType.equals("DEBIT")){
                                allDebit.add(i);
                            }
                        }
                        mYjApp.setTag("bindBank", allDebit);
                        BaseViewManager.loadView(mContext, 19);
                    }else{
                        showToast(data.getString("resultMessage"));
                    }
                } catch (C e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if ("smsCaptchaSend".equals(action)) {
                try {
                    // The returned captchaId is saved for later requests. Unlike getVerifyCode, a
                    // failure here leaves the countdown running.
                    if ("EXECUTE_SUCCESS".equals(data.get("resultCode"))) {
                        showToast("短信发送成功");
                        time.start();
                        mYjApp.setTag("captchaId", data.get("captchaId"));
                    }else{
                        showToast(("短信发送失败"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            }else if("mobileReSendVerifyCode".equals(action)){
                String mStatusCode=null;
                try {
                    // A parse failure leaves mStatusCode null and shows the failure toast. error
                    // stays null, so the base handler still runs.
                    mStatusCode = data.getString("resultCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("EXECUTE_SUCCESS".equals(mStatusCode)){
                    showToast("短信发送成功");
                    time.start();
                }else{
                    showToast("短信发送失败");
                }
            }
        }
        // error is non-null here on a network failure or a JSON failure from a branch above.
        // Before polling starts, the trade is queried after a delay. Once polling has started, the
        // flow gives up and shows WAIT_BUYER_PAY. SMS and bind confirmation requests only report
        // their failure.
        if (error != null && ("mobileReSendVerifyCode".equals(action) || "getVerifyCode".equals(action))) {
            cancelCountDownTimer();
            showToast("短信发送失败");
            return;
        }
        if (error != null && "mobileConfirmBind".equals(action)) {
            showToast("保存银行卡失败");
            return;
        }
        if (error != null) {
            if(!queryStart){
                reQueryTrade();
            }else{
                mYjApp.setTag("PAY_RESULT","WAIT_BUYER_PAY");
                unRegistryReceiver();
                gotoResultPage();
                DialogUtils.dismissProgressDialog();
            }
        } else{
            // Only error-free replies reach the base handler, and branches that returned early,
            // such as a successful mobilePay or a rejected bind, skip it.
            super.handResponse(statusCode, action, data, error);
        }




    }

    /**
     * Defaults only: onCreateDone replaces both from the "tryPayCount" and "tryPayInterval" config
     * values.
     */
    private int count = 10;
    private int interval = 5000;
    /**
     * False until the first trade query is sent. Confirm clicks reset it, so a network error on a
     * new request retries by polling instead of ending the flow.
     */
    boolean queryStart;

    View nextBtn;
    private EditText smscode;

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        nextBtn = findViewById(R.id.okbuttonpay);
        nextBtn.setOnClickListener(this);
        int color = ResLoader.getColor(2131099650);
        nextBtn.setBackgroundDrawable(UiUtil
                .createRoundShape(1, ResLoader.getDim(R.string.file_denied), color, color, null));
        smsBtn = (Button) findViewById(R.id.count);
        smsBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), -5723992, -5723992,
                new int[]{-5723992, -3947581, -5723992}));
        smscode = (EditText) findViewById(R.id.smsidcode);

        int color2 = ResLoader.getColor(2131099669);
        smscode.setBackgroundDrawable(UiUtil
                .createRoundShape(1, ResLoader.getDim(R.string.file_denied), color2, -1, null));


        tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
        cardBinInfo = (CardBinInfo) mYjApp.getTag("bankBinInfo");
        banks = (List<CardBindInfo>) mYjApp.getTag("bindBank");
        // The password block is hidden when a pay password already exists. In the payment flow
        // that means mPayStatus "1" for orderType "2", and otherwise a non-empty bound-card list.
        // In the bind-only flow it is mPayStatus "1" alone.
        if(!"2".equals(mYjApp.getTag("1"))) {
            if (tradeDetailInfo != null && "2".equals(tradeDetailInfo.orderType)) {
                if ("1".equals((String) mYjApp.getTag("mPayStatus"))) {
                    findViewById(R.id.showpwd).setVisibility(View.GONE);
                }
            } else {
                if (banks != null && banks.size() != 0) {
                    findViewById(R.id.showpwd).setVisibility(View.GONE);
                }
            }
        }else{
            if ("1".equals((String) mYjApp.getTag("mPayStatus"))) {
                findViewById(R.id.showpwd).setVisibility(View.GONE);
            }
        }

        findViewById(R.id.back).setOnClickListener(this);

        // Masks the middle of the number, e.g. "13812345678" becomes "138****5678" inside the
        // resource format string. A value shorter than four characters makes substring throw.
        String mobile = (String) mYjApp.getTag("mobile");
        TextView mobileText = (TextView) findViewById(R.id.mobilephonenumbertext);
        mobile = String.format(ResLoader.getString(
                cn.udesk.R.dimen.abc_text_size_title_material_toolbar),
                mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        mobileText.setText(mobile);

        // Counts 60 s in 1 s ticks, started at once so the resend button is disabled for the first
        // minute.
        time = new TimeCount(60000, 1000);
        time.start();
        findViewById(R.id.count).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        count = mYjApp.getIntConfig("tryPayCount", 10);
        interval = mYjApp.getIntConfig("tryPayInterval", 5000);
        nextBtn.setEnabled(true);

        // Registration pairs with unRegistryReceiver, which every terminal payment path, back
        // press and onStop call.
        registryReceiver();
        paypwd = (EditText) findViewById(R.id.paypwd_set);
        repwd = (EditText) findViewById(R.id.paypwd_repeat);

        paypwd_clear = (ImageView) findViewById(R.id.paypwd_clear);
        repwd_clear = (ImageView) findViewById(R.id.repwd_clear);

        paypwd.addTextChangedListener(new TextClearUtil(paypwd, paypwd_clear));
        repwd.addTextChangedListener(new TextClearUtil(repwd, repwd_clear));
        paypwd_clear.setOnClickListener(this);
        repwd_clear.setOnClickListener(this);
    }

    private MacroYijiPayVerifyView.SmsContent content;

    private void registryReceiver() {
        content = new MacroYijiPayVerifyView.SmsContent(this,(YijiPayActivity) getContext(), new Handler(), (EditText) findViewById(R.id.smsidcode));
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true, content);
    }

    /**
     * The null check covers calls made before registryReceiver has run.
     */
    private void unRegistryReceiver() {
        if (content != null)
        getContext().getContentResolver().unregisterContentObserver(content);
    }

    @Override
    public void onBackPressed() {
        unRegistryReceiver();
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        unRegistryReceiver();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
      if (view.getId() == R.id.okbuttonpay) {
          try {
              // The tag "1" equal to "2" selects the bind-only flow in the else branch, and any
              // other value the payment flow.
              if(!mYjApp.getTag("1").equals("2")){
                  String smscode_str = ((EditText) findViewById(R.id.smsidcode)).getText().toString();
                  if (smscode_str.trim().length() == 0) {
                      showToast("请输入验证码");
                  } else {
                      String realName = tradeDetailInfo.realName;
                      String mobile = (String) mYjApp.getTag("mobile");
                      String certNo = tradeDetailInfo.certNo;
                      String validTime = (String) mYjApp.getTag("validTime");
                      String cvv = (String) mYjApp.getTag("cvv");
                      String mPayStatus = null;

                      // mPayStatus is read from its tag only for orderType "2". For other orders,
                      // and when the tag is empty, it comes from banks: a non-empty list gives
                      // "1", meaning a password is set, and an empty one gives "0".
                      if (tradeDetailInfo != null && "2".equals(tradeDetailInfo.orderType)) {
                          mPayStatus = (String) mYjApp.getTag("mPayStatus");
                      }

                      if (TextUtils.isEmpty(mPayStatus)) {
                          if (banks != null && banks.size() != 0) {
                              mPayStatus = "1"; // 已设置支付密码
                          } else {
                              mPayStatus = "0";
                          }
                      }
                      // With no password yet, the trimmed password must be at least six characters
                      // and match the repeat field. An empty repeat only refocuses it, while a
                      // different value clears both fields.
                      if ("0".equals(mPayStatus)) {//设置支付密码
                          String p = ((EditText) findViewById(R.id.paypwd_set)).getText().toString().trim();
                          if(p.length()<6){
                              showToast("保存卡前,请至少输入６位支付密码");
                              return;
                          }
                          String r = ((EditText) findViewById(R.id.paypwd_repeat)).getText().toString().trim();

                          if (!p.equals(r)) {
                              if (r.length() == 0) {
                                  ((EditText) findViewById(R.id.paypwd_repeat)).setText("");
                                  findViewById(R.id.paypwd_repeat).requestFocus();
                                  showToast("请再次确认输入支付密码");
                              } else {
                                  ((EditText) findViewById(R.id.paypwd_set)).setText("");
                                  ((EditText) findViewById(R.id.paypwd_repeat)).setText("");
                                  findViewById(R.id.paypwd_set).requestFocus();
                                  showToast("两次输入支付密码不同，请重新设置");
                              }
                              return;
                          } else {
                              // The countdown is reset and queryStart cleared, so a network error
                              // on this request starts a delayed trade query rather than ending
                              // the flow.
                              cancelCountDownTimer();
                              queryStart=false;
                              String pactNo = (String) mYjApp.getTag("pactNo");
                              send(SdkClient.requestPayNow(tradeDetailInfo.tradeNo, tradeDetailInfo.swapCurrency, realName, mobile, certNo, cardBinInfo.cardNo
                                              , cardBinInfo.bankCode, cardBinInfo.cardType, validTime, cvv, true, p, smscode_str, pactNo, "", "", ""
                                      ), true);
                          }

                      } else if ("2".equals(tradeDetailInfo.orderType)) {
                          cancelCountDownTimer();
                          String buyerId = tradeDetailInfo.buyerId;
                          send(SdkClient.mobileConfirmBind((String) mYjApp.getTag("pactNo"), smscode_str, "", buyerId, SdkClient
                                  .PARTNER_ID_VAL));
                      } else {
                          cancelCountDownTimer();
                          send(SdkClient.validateVerifyCode(tradeDetailInfo.tradeNo, smscode_str), true);//验证验证码正确
                      }
                  }
              }else{
                  String smscode_str = ((EditText) findViewById(R.id.smsidcode)).getText().toString();
                  if (smscode_str.trim().length() == 0) {
                      showToast("请输入验证码");
                  } else {
                      // The bind-only flow reads mPayStatus from its tag for every order and falls
                      // back to banks as above. The repeat field is read before the length check,
                      // which leaves the outcome unchanged.
                      String mPayStatus = (String) mYjApp.getTag("mPayStatus");
                      if (TextUtils.isEmpty(mPayStatus)) {
                          if (banks != null && banks.size() != 0){
                              mPayStatus = "1"; // 已设置支付密码
                          }else {
                              mPayStatus = "0";
                          }
                      }
                      String p = "";
                      if ("0".equals(mPayStatus)) {//设置支付密码
                           p = ((EditText) findViewById(R.id.paypwd_set)).getText().toString().trim();
                          String r = ((EditText) findViewById(R.id.paypwd_repeat)).getText().toString().trim();
                          if(p.length()<6){
                              showToast("保存卡前,请至少输入６位支付密码");
                              return;
                          }
                          if (!p.equals(r)) {
                              if (r.length() == 0) {
                                  ((EditText) findViewById(R.id.paypwd_repeat)).setText("");
                                  findViewById(R.id.paypwd_repeat).requestFocus();
                                  showToast("请再次确认输入支付密码");
                              } else {
                                  ((EditText) findViewById(R.id.paypwd_set)).setText("");
                                  ((EditText) findViewById(R.id.paypwd_repeat)).setText("");
                                  findViewById(R.id.paypwd_set).requestFocus();
                                  showToast("两次输入支付密码不同，请重新设置");
                              }
                              return;
                          }
                      }
                      // Resets the SMS button and clears queryStart before the confirmation is sent.
                      cancelCountDownTimer();
                      queryStart=false;
                      // Unlike the payment flow, the confirmation is keyed by the stored user and
                      // partner ids and sends the new password, or "" when one is already set.
                      String userId = (String) mYjApp.getTag(Constant.PARAM_USERID);
                      String partnerId = (String) mYjApp.getTag("partnerId");
                      String pactNo = (String) mYjApp.getTag("pactNo");
                      send(SdkClient.mobileConfirmBind(pactNo, smscode_str,  p,userId, partnerId));
                  }
              }
          }catch (Exception e){
              e.printStackTrace();
          }
        } else if (view.getId() == R.id.count) {
          // The countdown restarts before the request goes out, so the button locks at once.
          // Resend uses the bind endpoint with pactNo for the bind-only flow and orderType "2",
          // and the trade-based resend otherwise.
          time.start();
          try {
              String mobile = mYjApp.getTag("mobile").toString();
              if (!mYjApp.getTag("1").equals("2")) {
                  if ("2".equals(tradeDetailInfo.orderType)) {
                      send(SdkClient.mobileReSendVerifyCode((String) mYjApp.getTag("pactNo")));
                  } else {
                      send(SdkClient.requestResendCode(mobile, tradeDetailInfo.tradeNo));
                  }
              } else {
                  send(SdkClient.mobileReSendVerifyCode((String) mYjApp.getTag("pactNo")));
              }
          }catch (Exception e){
              e.printStackTrace();
          }
        } else if (view.getId() == R.id.back) {
            onBackPressed();
        } else if(view.getId() == R.id.paypwd_clear){
            paypwd.setText("");
            paypwd.requestFocus();
        } else if(view.getId() == R.id.repwd_clear){
            repwd.setText("");
            repwd.requestFocus();
        }
    }

    /**
     * Stops the countdown and re-enables the button with its initial label, so a failed send or a
     * confirm can be retried right away.
     */
    private void cancelCountDownTimer(){
        if(time!=null){
            time.cancel();
            smsBtn.setEnabled(true);
            smsBtn.setText("　获取验证码　 ");
            smsBtn.setBackgroundColor(-12474834);
        }
    }

    /**
     * Posted so the view swap runs after the current handler returns. A PAY_RESULT of
     * TRADE_FINISHED loads view 13 and every other result view 22.
     */
    private void gotoResultPage(){
        post(new Runnable() {
            @Override
            public void run() {
                if("TRADE_FINISHED".equals(mYjApp.getTag("PAY_RESULT"))){
                    BaseViewManager.loadView(mContext, 13,false,true);
                }else{
                    BaseViewManager.loadView(mContext, 22,false,true);
                }
            }
        });
    }

    /**
     * Updates smsBtn, so it must only start after onCreateDone has found that button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            smsBtn.setText("　重发验证码　 ");
            smsBtn.setEnabled(true);
            smsBtn.setBackgroundColor(-12474834);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            smsBtn.setEnabled(false);
            smsBtn.setText("　" + millisUntilFinished / 1000 + "秒　 ");
            smsBtn.setBackgroundColor(-3158065);
        }
    }
}
