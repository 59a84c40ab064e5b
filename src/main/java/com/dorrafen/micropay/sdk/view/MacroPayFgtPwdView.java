/*
 * Runs an SMS verification-code screen. On creation it masks and shows the phone number, starts a
 * 60-second countdown on the resend button, asks the server to send a code, and registers an
 * observer on the SMS provider that is handed the code field. The app tag "1" picks one of two
 * flows. When it is not "2", the code is requested with requestResendCode and checked with
 * validateVerifyCode against the trade number. When it is "2", smsCaptchaSend returns a captchaId
 * that is stored and later passed to smsCaptchaVerify. handResponse reacts to each reply by url,
 * and either successful check loads view 16.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入要修改的密码的验证码
 *
 */
@SuppressLint("ViewConstructor")
public class MacroPayFgtPwdView extends BaseView {

    View nextBtn;

    boolean queryStart;
    private CardBindInfo cardBindInfo;
    private TradeDetailInfo tradeDetailInfo;
    private EditText smscode;
    /**
     * Created in onCreateDone; handResponse and the resend click call start() on it, so
     * onCreateDone must have run first.
     */
    private TimeCount time;
    /**
     * Kept so unRegistryReceiver can unregister the same observer instance; stays null until
     * registryReceiver runs.
     */
    private SmsContent content;
    Button smsBtn;

    public MacroPayFgtPwdView(BaseActivity context) {
        super(context);
    }

    /**
     * 停止倒计时
     */
    private void cancelCountDownTimer() {
        if (null == time) {
            return;
        }
        // Cancelling first stops further onTick calls, which would otherwise disable the button
        // again right after it is re-enabled below.
        time.cancel();
        smsBtn.setEnabled(true);
        smsBtn.setText("　获取验证码　 ");
        smsBtn.setBackgroundColor(0xff41a62e);
    }

    /**
     * 注册监听短信
     */
    private void registryReceiver() {
        // The context is cast to YijiPayActivity, so this view only works when hosted by that
        // activity.
        content = new SmsContent(this,
                (YijiPayActivity) this.getContext(), new Handler(),
                (EditText) findViewById(R.id.smsCodeET));
        this.getContext()
                .getContentResolver()
                .registerContentObserver(Uri.parse("content://sms/"), true,
                        content);
    }

    /**
     * 取消监听短信
     */
    private void unRegistryReceiver() {
        // Skips unregistering when registryReceiver never ran.
        if (null != content) {
            this.getContext().getContentResolver()
                    .unregisterContentObserver(content);
        }
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_footer_logo);
    }

    @Override
    public void handResponse(int type, final String url, final JSONObject resp,
                             Throwable error) {
        // Only HTTP 200 replies without an error are dispatched by url; every reply still reaches
        // super.handResponse at the end.
        if (type == 200 && error == null) {
            if ("validateVerifyCode".equals(url)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(resp
                            .get("resultCode"))) {

                        BaseViewManager.loadView(mContext, 16);
                    } else {
                        showToast(resp.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    // A JSON parse failure replaces error, so super.handResponse receives it
                    // instead of null.
                    error = e;
                    e.printStackTrace();
                }
                // The progress dialog is dismissed whether the check succeeded, failed or threw.
                DialogUtils.dismissProgressDialog();
            } else if ("getVerifyCode".equals(url)) {

                try {
                    if ("EXECUTE_SUCCESS".equals(resp
                            .get("resultCode"))) {
                        showToast("短信发送成功");
                        time.start();
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    error = e;
                    e.printStackTrace();
                }
            } else if ("smsCaptchaSend".equals(url)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(resp
                            .get("resultCode"))) {
                        showToast("短信发送成功");

                        // The captchaId is stored as an app tag; onClick reads it back for
                        // smsCaptchaVerify and refuses to verify while it is absent.
                        mYjApp.setTag("captchaId", resp.get("captchaId"));
                        time.start();
                    } else {
                        // On a failed send the countdown is reset and the button re-enabled, so
                        // the user can ask again at once.
                        cancelCountDownTimer();
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    error = e;
                    e.printStackTrace();
                }

            } else if ("smsCaptchaVerify".equals(url)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(resp
                            .get("resultCode"))) {

                        // Both verification paths lead to the same view on success.
                        BaseViewManager.loadView(mContext, 16);
                    } else {
                        showToast(resp.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    error = e;
                    e.printStackTrace();
                }
                DialogUtils.dismissProgressDialog();

            }
        }
        super.handResponse(type, url, resp, error);
    }

    @Override
    public void onBackPressed() {

        // The observer is unregistered before leaving so it does not outlive this view.
        unRegistryReceiver();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.nextBtn) {

            try {
                // Leaving the countdown running would keep the resend button disabled, so it is
                // reset before the entered code is read.
                cancelCountDownTimer();
                String pwd = ((EditText) this
                        .findViewById(R.id.smsCodeET)).getText().toString();
                // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
                if (pwd.trim().length() == 0) {
                    showToast("请输入验证码");
                } else {

                    queryStart = false;

                    // A missing "1" tag throws here; the surrounding catch only logs it, and
                    // nothing is sent.
                    if (!mYjApp.getTag("1").equals("2")) {
                        send(SdkClient.validateVerifyCode(
                                tradeDetailInfo.tradeNo, pwd), true);
                    } else if (null == mYjApp.getTag("captchaId")) {
                        showToast("请先获取验证码");
                    } else {

                        send(SdkClient.smsCaptchaVerify(
                                mYjApp.getTag("captchaId").toString(), pwd));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.mobileNoTV) {
            // The countdown starts before the request, so the button is disabled at once; in flow
            // "2" a failed send resets it through cancelCountDownTimer.
            time.start();
            try {

                if (!mYjApp.getTag("1").equals("2")) {
                    send(SdkClient.requestResendCode(cardBindInfo.mobileNo,
                            tradeDetailInfo.tradeNo));

                } else {
                    Log.i("用户绑定手机号：",
                            "resp-->" + mYjApp.getTag("mobileNo").toString());
                    // The template text carries a {captcha} placeholder and is passed through as
                    // is.
                    send(SdkClient.smsCaptchaSend("MOBILE_NO", mYjApp.getTag(
                            "mobileNo").toString(), "尊敬的用户，你的本次绑卡的验证码为{captcha}"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.backBtn) {
            // Routed through onBackPressed so the SMS observer is unregistered.
            onBackPressed();
        }
    }

    @Override
    protected void onCreateDone() {

        super.onCreateDone();

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);

        int colorBtn = ResLoader.getColor(R.color.tab_text_color);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(
                1, ResLoader.getDim(R.string.file_denied), colorBtn, colorBtn, null));

        smsBtn = ((Button) this.findViewById(R.id.mobileNoTV));
        smsBtn.setBackgroundDrawable(UiUtil.createRoundShape(
                1, ResLoader.getDim(R.string.file_denied), 0xffa8a8a8, 0xffa8a8a8,
                new int[]{0xffa8a8a8, 0xffc3c3c3, 0xffa8a8a8}));
        smscode = (EditText) this.findViewById(R.id.smsCodeET);
        int color = ResLoader.getColor(R.color.tab_select_bg);
        smscode.setBackgroundDrawable(UiUtil.createRoundShape(
                1, ResLoader.getDim(R.string.file_denied), color, 0xffffffff, null));

        // Both tags are read unconditionally, but the flow other than "2" dereferences them, so
        // they must be set before this view loads there.
        tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");


        cardBindInfo = (CardBindInfo) mYjApp.getTag("current_bindBank");


        this.findViewById(R.id.backBtn).setOnClickListener(this);
        TextView trip = ((TextView) this
                .findViewById(R.id.triplabel));

        String mobileNo;
        if (!mYjApp.getTag("1").equals("2")) {


            // Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123****8901"; a
            // number shorter than 4 characters throws.
            mobileNo = cardBindInfo.mobileNo.substring(0, 3)
                    + "****"
                    + cardBindInfo.mobileNo.substring(cardBindInfo.mobileNo
                    .length() - 4);

        } else {

            mobileNo = mYjApp.getTag("mobileNo").toString();
            mobileNo = mobileNo.substring(0, 3)
                    + "****"
                    + mobileNo.substring(mobileNo
                    .length() - 4);
        }

        // The masked number is substituted into a format string loaded through ResLoader.
        trip.setText(String.format(
                ResLoader.getString(cn.udesk.R.dimen.abc_text_size_title_material_toolbar), mobileNo));
        // 60,000 ms in total, ticking every 1,000 ms, so the button counts down in whole seconds.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        time.start();
        findViewById(R.id.mobileNoTV).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        nextBtn.setEnabled(true);

        //查询短信验证码
        if (!mYjApp.getTag("1").equals("2")) {
            // Initial code request, matching what the resend button sends in each flow.
            send(SdkClient.requestResendCode(cardBindInfo.mobileNo,
                    tradeDetailInfo.tradeNo));

        } else {
            Log.i("用户绑定手机号：",
                    "resp-->" + mYjApp.getTag("mobileNo").toString());
            send(SdkClient.smsCaptchaSend("MOBILE_NO", mYjApp.getTag(
                    "mobileNo").toString(), "尊敬的用户，你的本次绑卡的验证码为{captcha}"));

        }


        // The observer is registered last, after the code request has been sent.
        registryReceiver();
    }

    @Override
    public void onStop() {
        // Unregisters the observer when the view stops, as onBackPressed does.
        unRegistryReceiver();
        super.onStop();
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button is re-enabled with the "重新获取" text so a new code
            // can be requested.
            smsBtn.setEnabled(true);
            smsBtn.setText("重新获取");
            smsBtn.setBackgroundColor(0xffa148ee);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            smsBtn.setEnabled(false);
            // Integer division truncates, e.g. 45,800 ms left shows "45 s ".
            smsBtn.setText(millisUntilFinished / 1000 + " s ");
            smsBtn.setBackgroundColor(0xffcccccc);
        }
    }

}
