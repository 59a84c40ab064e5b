/*
 * Runs the last payment step. On open it requests an SMS code for the bound mobile number and
 * starts a 60-second resend countdown. On commit it checks the code and the new payment password
 * against its confirmation, then submits a payment with the stored identity, card and code data.
 * Payment and trade-query responses feed a polling loop that re-queries the trade until a final
 * status arrives or the shared query budget runs out, then opens a result or failure view. The
 * card binding and trade detail come from mYjApp tags that must be set before onCreateDone reads
 * them.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPaySetPayPwdView extends BaseView
{
    /**
     * Besides being the commit button, this view's handler runs the delayed re-queries in
     * reQueryTrade, so it must be assigned in onCreateDone before any polling.
     */
    View nextBtn;

    private EditText setPwd;

    private EditText smscode;

    /**
     * Trade detail read from the "tradeDetailInfo" tag. Its tradeNo keys every SMS, payment and
     * query request, and gotoResultPage stores its tradeAmount.
     */
    TradeDetailInfo tdf;

    private EditText confirmPwd;

    /**
     * Card binding from the "current_bindBank" tag. It supplies the mobile number, account number,
     * bank code and card type.
     */
    private CardBindInfo bbi;

    private ImageView setPwd_clear;

    private ImageView confirmPwd_clear;

    TextView mCaptchaTv;

    /**
     * Set to true as soon as any trade query is sent. After a parse error, handResponse uses it to
     * choose between starting to poll and giving up with a WAIT_BUYER_PAY result.
     */
    boolean queryStart;

    private TimeCount time;

    /**
     * Query budget shared by both re-query methods. The post-decrement test lets values 10 down to
     * 1 pass, so at most 10 queries are sent before the timeout branch runs.
     */
    private int count = 10;

    /**
     * Delay in milliseconds before each delayed re-query. Ten delayed retries at 5000 ms span
     * about 50 seconds.
     */
    private int interval = 5000;

    public MacroPaySetPayPwdView(BaseActivity context)
    {
        super(context);
    }

    /*
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer
    {
        /**
         * onCreateDone passes 60000 and 1000, so onTick fires about once a second for one minute,
         * and then onFinish runs.
         */
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {// 计时完毕时触发
            // When the countdown ends, the label changes to a "request again" prompt and the view
            // is re-enabled so the user can ask for a new code.
            mCaptchaTv.setText("\u3000重新获取\u3000 ");
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setBackgroundColor(0xff40b5ae);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mCaptchaTv.setEnabled(false);
            // The remaining time is whole seconds by integer division, padded with ideographic
            // spaces. For example, 42999 ms shows as "42秒".
            mCaptchaTv.setText("\u3000" + millisUntilFinished / 1000 + "秒\u3000 ");
            mCaptchaTv.setBackgroundColor(ResLoader.getColor(R.color.cor_g));
        }
    }

    /**
     * Stops the countdown and puts back the initial "get code" label and colour. It does nothing
     * until the timer has been created.
     */
    private void cancelCountDownTimer() {

        if (time != null) {
            time.cancel();
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setText("\u3000获取验证码\u3000 ");
            mCaptchaTv.setBackgroundColor(0xff41a62e);
        }
    }

    @Override
    protected Object getContentViewID()
    {
        return ResLoader.getLayout(R.mipmap.bg_member_mainbg);
    }

    @Override
    public void handResponse(int statusCode, String action, JSONObject response, Throwable error)
    {
        // Responses that are not HTTP 200, or that carry an error, are ignored by this method
        // entirely, including the call to super.
        if (statusCode == 200 && error == null)
        {
            if ("mobilePay".equals(action))
            {
                try
                {
                    // EXECUTE_SUCCESS queries the trade at once, and EXECUTE_PROCESSING queries
                    // after a delay. The three failure codes open the failure view with the server
                    // message, and any other code goes to defaultDealWith.
                    String retCode = response.getString("resultCode");
                    if ("EXECUTE_SUCCESS".equals(retCode))
                    {
                        reQueryTradeNoDelay();
                        // Returning here skips dismissProgressDialog, so the progress dialog stays
                        // up while polling continues.
                        return;
                    }
                    if ("EXECUTE_PROCESSING".equals(retCode))
                    {
                        reQueryTrade();
                        return;
                    }
                    if ("PAY_FAIL".equals(retCode) || "NO_MONEY".equals(retCode) || "DEDUCT_FAIL".equals(retCode))
                    {
                        gotoFailPage(retCode, response.getString("resultMessage"));
                    }
                    else
                    {
                        defaultDealWith(action, response);
                    }
                    DialogUtils.dismissProgressDialog();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Reassigning error sends the parse failure into the error branch below, which
                    // starts polling or gives up depending on queryStart.
                    error = e;
                }
            }
            else if ("queryTradeInfo".equals(action))
            {
                // The query result is mapped with Gson. It is acted on only when the result code
                // is EXECUTE_SUCCESS; other codes fall through to super.handResponse.
                TradeDetailInfo tb = getGson().fromJson(response.toString(), TradeDetailInfo.class);
                if ("EXECUTE_SUCCESS".equals(tb.getResultCode()))
                {
                    if ("TRADE_FINISHED".equals(tb.tradeStatus))
                    {
                        gotoResultPage();
                        DialogUtils.dismissProgressDialog();
                    }
                    else if ("DEDUCT_FAIL".equals(tb.tradeStatus))
                    {
                        // DEDUCT_FAIL is matched in this branch first. It records a fixed
                        // "deduction failed" message and loads view 25 directly.
                        mYjApp.setTag("PAY_RESULT", tb.tradeStatus);
                        mYjApp.setTag("PAY_RESULT_MSG", "代扣失败");
                        BaseViewManager.loadView(mContext, 25);
                        DialogUtils.dismissProgressDialog();
                        return;
                    }
                    else if ("TRADE_FAIL".equals(tb.tradeStatus) || "DEDUCT_FAIL".equals(tb.tradeStatus)
                            || "PAY_FAIL".equals(tb.tradeStatus) || "NO_MONEY".equals(tb.tradeStatus)
                            || "TRADE_PAY_FAIL".equals(tb.tradeStatus))
                    {
                        gotoFailPage(tb.tradeStatus, "");
                    }
                    else
                    {
                        // Any other status, such as a trade still in progress, schedules another
                        // delayed query until count is used up.
                        reQueryTrade();
                    }
                }
            }
            else if ("resetMPayPwd".equals(action))
                {
                    try
                    {
                        // On success the password-reset flow moves to view 19. Otherwise the
                        // server's resultMessage is shown.
                        if ("EXECUTE_SUCCESS".equals(response.get("resultCode")))
                        {
                            BaseViewManager.loadView(mContext, 19);
                        }
                        else
                        {
                            showToast(response.getString("resultMessage"));
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        error = e;
                    }
                }
                else if ("getVerifyCode".equals(action))
                {
                    try
                    {
                        if ("EXECUTE_SUCCESS".equals(response.get("resultCode")))
                        {
                            showToast("短信发送成功");
                            // Each successful resend restarts the countdown from the full 60
                            // seconds.
                            time.start();
                        }
                        else
                        {
                            // When sending fails, the countdown is cancelled so the code button
                            // can be tapped again straight away.
                            cancelCountDownTimer();
                            showToast("短信发送失败");
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
            }

            // Error is non-null here only when a JSON read above failed. Before any query has been
            // sent, this starts delayed polling. Once polling is under way, it ends on the result
            // page marked WAIT_BUYER_PAY. Without an error, the response also goes to
            // super.handResponse.
            if (error != null)
            {
                if (!queryStart)
                {
                    reQueryTrade();
                }
                else
                {
                    mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
                    gotoResultPage();

                    DialogUtils.dismissProgressDialog();
                }
            }
            else
                super.handResponse(statusCode, action, response, error);
        }
    }

    /**
     * 进入支付结果页面
     * */
    private void gotoResultPage()
    {
        // The amount is stored for the result page, which is view 24.
        mYjApp.setTag("PAY_MONEY", tdf.tradeAmount);
        BaseViewManager.loadView(mContext, 24);
    }

    /**
     * A null or empty message is replaced with the default "transaction failed" text. For example,
     * gotoFailPage("NO_MONEY", "") stores that fallback, and view 25 then opens.
     */
    private void gotoFailPage(String tradeResult, String message)
    {
        mYjApp.setTag("PAY_RESULT", tradeResult);
        if (TextUtils.isEmpty(message))
            mYjApp.setTag("PAY_RESULT_MSG", "交易处理失败");
        else
            mYjApp.setTag("PAY_RESULT_MSG", message);
        BaseViewManager.loadView(mContext, 25);
        DialogUtils.dismissProgressDialog();
    }

    /** 查询未完成，延时再次查询 */
    private void reQueryTrade()
    {
        // The post-decrement tests the old value. With count at 1 the query is scheduled and count
        // becomes 0, and the next call reaches the timeout branch and opens view 25 with
        // WAIT_BUYER_PAY.
        if ((count--) > 0)
        {
            // Posting through nextBtn runs the query on the UI thread after interval milliseconds.
            nextBtn.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    queryStart = true;
                    send(SdkClient.requestTradeInfo(tdf.tradeNo));
                }
            }, interval);
        }
        else
        {
            // 查询超时
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
            BaseViewManager.loadView(mContext, 25);

            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * 查询未完成，立即再次查询
     * */
    private void reQueryTradeNoDelay()
    {
        // This method draws on the same count budget as reQueryTrade. On exhaustion it opens the
        // result page, view 24, rather than the failure view.
        if ((count--) > 0)
        {
            queryStart = true;
            send(SdkClient.requestTradeInfo(tdf.tradeNo), true);
        }
        else
        {
            // 查询超时
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
            gotoResultPage();

            DialogUtils.dismissProgressDialog();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // The checks run in this order: SMS code present, password length, confirmation match, and
        // stored identity. The first one that fails shows a toast and sends nothing.
        if (v.getId() == R.id.commit_btn)
        {// 设置支付密码
            try
            {

                if (TextUtils.isEmpty(smscode.getText().toString()))
                {
                    showToast("请输入验证码");
                }
                else
                {
                    String smsCode = smscode.getText().toString();
                    String pwd = setPwd.getText().toString().trim();
                    // Length is measured after trimming and allows 8 to 16 characters inclusive. A
                    // 7-character password is rejected before the confirmation is looked at.
                    if (pwd.length() < 8 || pwd.length() > 16)
                    {
                        showToast("支付密码长度限制：8-16位");
                        return;
                    }
                    String conPwd = confirmPwd.getText().toString().trim();

                    if (!pwd.equals(conPwd))
                    {

                        // An empty confirmation clears and focuses only the confirmation field. A
                        // differing one clears both fields and returns focus to the first.
                        if (conPwd.length() == 0)
                        {
                            ((EditText) findViewById(R.id.et_register_confirmPwd)).setText("");
                            findViewById(R.id.et_register_confirmPwd).requestFocus();
                            showToast("请再次确认输入支付密码");
                        }
                        else
                        {
                            ((EditText) findViewById(R.id.et_register_setPwd)).setText("");
                            ((EditText) findViewById(R.id.et_register_confirmPwd)).setText("");
                            findViewById(R.id.et_register_setPwd).requestFocus();
                            showToast("两次输入支付密码不同，请重新设置");
                        }

                    }
                    else
                    {
                        // The ID number and real name are read from tags with an empty default. If
                        // either is missing, the request is stopped with a toast.
                        Object certNoStr = mYjApp.getTag("cert_no", "");
                        Object fullNameStr = mYjApp.getTag("fullName", "");

                        String certNo = certNoStr.toString();
                        String fullName = fullNameStr.toString();

                        if (TextUtils.isEmpty(certNo))
                        {
                            showToast("没有身份证号码信息");
                            return;
                        }
                        if (TextUtils.isEmpty(fullName))
                        {
                            showToast("没有真实姓名信息");
                            return;
                        }
                        String mobileNo = bbi.mobileNo;
                        // Cards that need a validity date add the stored validDate and cvv2 to the
                        // payment request. Other cards send empty strings for both.
                        if (CardTypeUtil.isNeedValidDate(bbi))
                        {
                            String cardType = bbi.cardType;
                            String validDate = mYjApp.getTag("validDate").toString();
                            String cvv2 = mYjApp.getTag("cvv2").toString();
                            send(SdkClient.requestPayNow(tdf.tradeNo, tdf.swapCurrency, fullName, mobileNo, certNo,
                                    bbi.bankAccountNo, bbi.bankCode, cardType, validDate, cvv2, true, pwd, smsCode, "", "",
                                    "", ""), true);

                        }
                        else
                        {
                            send(SdkClient.requestPayNow(tdf.tradeNo, tdf.swapCurrency, fullName, mobileNo, certNo,
                                    bbi.bankAccountNo, bbi.bankCode, bbi.cardType, "", "", true, pwd, smsCode, "", "",
                                    "", ""), true);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception while building or sending the request is only printed, and the
                // screen stays as it is.
                e.printStackTrace();
            }
        }
        else if (v.getId() == R.id.header_back)
        {// 返回
            onBackPressed();
        }
        else if (v.getId() == R.id.et_register_setPwd)
        {
            // Tapping either password field clears it and keeps focus there.
            setPwd.setText("");
            setPwd.requestFocus();
        }
        else if (v.getId() == R.id.et_register_confirmPwd)
        {
            confirmPwd.setText("");
            confirmPwd.requestFocus();
        }
        else if (v.getId() == R.id.register_setPwd_clear)
        {
            ((EditText) findViewById(R.id.et_register_setPwd)).setText("");
            findViewById(R.id.et_register_setPwd).requestFocus();
        }
        else if (v.getId() == R.id.register_confirmPwd_clear)
        {
            ((EditText) findViewById(R.id.et_register_confirmPwd)).setText("");
            findViewById(R.id.et_register_confirmPwd).requestFocus();
        }
        else if (v.getId() == R.id.getcaptcha)
        {// 重新获取短信验证码
            // A resend needs a bound mobile number. Otherwise only a toast is shown.
            if (!TextUtils.isEmpty(bbi.mobileNo))
            {
                send(SdkClient.requestResendCode(bbi.mobileNo, tdf.tradeNo));
            }
            else
            {
                showToast("您还没绑定手机号");
            }

        }
    }

    @Override
    protected void onCreateDone()
    {
        super.onCreateDone();
        nextBtn = findViewById(R.id.commit_btn);

        setPwd = (EditText) findViewById(R.id.et_register_setPwd);
        smscode = (EditText) findViewById(R.id.et_register_checkcode);
        confirmPwd = (EditText) findViewById(R.id.et_register_confirmPwd);

        nextBtn.setOnClickListener(this);
        int color = ResLoader.getColor(R.color.cor_b);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), color, color,
                null));

        // 持卡人基本信息　银行卡基本信息
        bbi = (CardBindInfo) mYjApp.getTag("current_bindBank");
        // Both the card and the trade are read here. Every request and the masked number below
        // depend on them being present.
        tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

        // 标题栏返回按钮事件
        findViewById(R.id.header_back).setOnClickListener(this);
        // 设置下一步按钮初始状态
        nextBtn.setEnabled(true);

        TextView mobileTv = (TextView) findViewById(R.id.presetcardnum);
        String mobileNo = bbi.mobileNo;
        // Masks all but the first three and last four characters, e.g. 12345678901 becomes
        // 123****8901. A missing number or one shorter than four characters is shown as empty.
        if (mobileNo == null || mobileNo.length() < 4)
            mobileNo = "";
        else
            mobileNo = mobileNo.substring(0, 3) + "****" + mobileNo.substring(mobileNo.length() - 4);
        // The masked number is placed into a format string loaded from resources.
        mobileTv.setText(String.format(ResLoader.getString(cn.udesk.R.dimen.abc_text_size_title_material_toolbar), mobileNo));

        setPwd_clear = (ImageView) findViewById(R.id.register_setPwd_clear);
        confirmPwd_clear = (ImageView) findViewById(R.id.register_confirmPwd_clear);
        mCaptchaTv = (TextView) findViewById(R.id.getcaptcha);
        mCaptchaTv.setOnClickListener(this);

        // TextClearUtil links each password field to its clear icon, and the icons' clicks are
        // routed to onClick.
        setPwd.addTextChangedListener(new TextClearUtil(setPwd, setPwd_clear));
        confirmPwd.addTextChangedListener(new TextClearUtil(confirmPwd, confirmPwd_clear));

        setPwd_clear.setOnClickListener(this);
        confirmPwd_clear.setOnClickListener(this);
        // The first SMS code is requested as soon as the view is ready.
        if (!TextUtils.isEmpty(bbi.mobileNo))
        {
            send(SdkClient.requestResendCode(bbi.mobileNo, tdf.tradeNo));
        }
        else
        {
            showToast("您还没绑定手机号");
        }

        // The countdown starts whether or not a code request was sent.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        time.start();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
