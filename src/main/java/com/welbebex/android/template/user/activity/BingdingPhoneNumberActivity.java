/*
 * Binds a phone number to the session given by the "sid" extra, in a captcha, SMS code and commit
 * sequence. onResume requests an image captcha, and the BeanImageCode handler stores its id and
 * loads the picture. The user then enters phone and captcha, and the SMS code button requests a
 * message code. A successful BeanMessageCode starts a 60-second countdown and shows the password
 * row only for unregistered numbers. Commit posts code, phone and password through a lazily built
 * Retrofit client whose interceptor adds the sid header. The BeanWxBindPhone handler saves the
 * session and either opens the main screen or returns sid and uin to the caller.
 */
package com.welbebex.android.template.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.net.ApiCallback;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.VerifyCodeCountDownTimer;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.bean.BeanImageCode;
import com.welbebex.android.template.bean.BeanMessageCode;
import com.welbebex.android.template.bean.BeanWxBindPhone;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BingdingPhoneNumberActivity extends ApActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "TITLE_EXTRA";
    /**
     * Key for the entry flag that handleBackSuccess-style routing reads: FROM_NORMAL opens
     * TemplateActivity, and any other value returns sid and uin with RESULT_OK and finishes.
     */
    public static final String EXTRA_ENTER_FLAG = "ENTER_FLAG";
    public static final String FROM_NORMAL = "ENTER_FROM_NORMAL";
    public static final String FROM_COUNT = "ENTER_FROM_COUNT";
    public static final String FROM_RESULT = "ENTER_FROM_RESULT";

    /**
     * Key for the session id that is later sent as the A-SID header of the bind request.
     */
    public static final String EXTRA_SID = "sid";

    private EditText phoneInput;
    private TextView getVCodeBtn;
    private EditText vCodeInput;
    private TextView commitBtn;
    private TextView ruleText;
    private CheckBox ruleCheck;
    private View backBtn;
    private EditText pwdInput;

    private CheckBox showPwdCheck;//是否显示密码
    private String title;
    private String phone;
    private String authCode;
    private String password;
    private VerifyCodeCountDownTimer countDownTimer;
    /**
     * Elapsed-realtime moment at which the current SMS countdown ends. It is 0 until the first
     * successful code request, so until then the first phone edit enables the button at once.
     */
    private long countDownEndTime;

    private EditText imageCodeInput;
    private SimpleDraweeView imageCodeView;
    /**
     * Id of the latest captcha image. It is sent along with the typed captcha when requesting an
     * SMS code, and stays null until the first captcha response arrives.
     */
    private String imageCodeId;
    private String imageCode;

    /**
     * Stays FROM_NORMAL unless the intent carries EXTRA_ENTER_FLAG.
     */
    private String enterFrom = FROM_NORMAL;
    /**
     * Taken from the intent and captured into the request header the first time getApi builds the
     * client. Later changes to this field do not reach that header.
     */
    public String sid = "";

    /**
     * Password row. It is visible only after an SMS response that reports the number as not
     * registered, and commit demands a password only while it is visible.
     */
    private RelativeLayout pswLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bingding_phone_number_activity);
        // Registration lets the onEvent methods below receive the captcha, SMS and bind results.
        // It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        if (getIntent().hasExtra(EXTRA_ENTER_FLAG)) {
            enterFrom = getIntent().getStringExtra(EXTRA_ENTER_FLAG);
        }

        sid = getIntent().getStringExtra(EXTRA_SID);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh captcha is requested on every resume, so the image and imageCodeId are replaced
        // each time the screen comes back.
        CollectApi.getInstance().requestImageCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTV = (TextView) findViewById(R.id.titleTV);
            titleTV.setText(title);
        }

        ruleText = (TextView) findViewById(R.id.ruleTV);
        phoneInput = (EditText) findViewById(R.id.userInputPhoneET);
        getVCodeBtn = (TextView) findViewById(R.id.userGetVCodeTV);
        imageCodeInput = (EditText) findViewById(R.id.vCodeET);
        imageCodeView = (SimpleDraweeView) findViewById(R.id.vcodeSV);
        commitBtn = (TextView) findViewById(R.id.userCommitTV);
        vCodeInput = (EditText) findViewById(R.id.userInputVCodeET);
        pwdInput = (EditText) findViewById(R.id.userInputPwdET);
        backBtn = findViewById(R.id.backBtn);
        showPwdCheck = (CheckBox) findViewById(R.id.hideCB);
        ruleCheck = (CheckBox) findViewById(R.id.ruleCB);
        pswLayout = (RelativeLayout) findViewById(R.id.pswRL);

        getVCodeBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);

        // The button starts disabled and is enabled by the first change to the phone text. It
        // stays disabled while a countdown runs: after a successful request at time T, edits
        // before T + 60000 ms leave it as the timer set it.
        getVCodeBtn.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (SystemClock.elapsedRealtime() >= countDownEndTime) {
                    getVCodeBtn.setEnabled(true);
                }
            }
        });

        // Checked means the password is shown as plain text.
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中为明文显示密码
                setPasswordHidden(!isChecked);
            }
        });

        SpannableString spannableString = new SpannableString(getString(R.string.bingding_phone_number_rule_tip2));
        // Only the second tip string is underlined; it is appended after the first, plain one.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        ruleText.setText(TextUtils.concat(getString(R.string.bingding_phone_number_rule_tip1), spannableString));
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            // Both this button and the back key report result 1001. LoginActivity treats any
            // result other than RESULT_OK for its request 100 as a failed login.
            setResult(1001);
            finish();
        } else if (v == getVCodeBtn) {
            phone = phoneInput.getText().toString().trim();
            imageCode = imageCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showFail(context, getString(R.string.user_register_phone));
            } else if (phone.length() != 11) {
                ToastUtils.showFail(this, getString(R.string.user_phone_format_err));
            } else if (TextUtils.isEmpty(imageCode)) {
                ToastUtils.showFail(context, getString(R.string.user_register_vcode));
            } else {
                // imageCodeId comes from the last captcha response, and it is sent as null if no
                // response has arrived yet.
                CollectApi.getInstance().requestMessageCode(phone, imageCodeId, imageCode);
            }
        } else if (v == commitBtn) {
            phone = phoneInput.getText().toString().trim();
            authCode = vCodeInput.getText().toString().trim();
            password = pwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showFail(this, getString(R.string.user_login_phone));
            } else if (phone.length() != 11) {
                ToastUtils.showFail(this, getString(R.string.user_phone_format_err));
            } else if (TextUtils.isEmpty(authCode)) {
                ToastUtils.showFail(this, getString(R.string.user_register_authcode));
            } else if (!ruleCheck.isChecked()) {
                ToastUtils.showFail(this, getString(R.string.bingding_phone_number_rule_tip_not_select));
            } else if (pswLayout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(password))) {
                ToastUtils.showFail(this, getString(R.string.user_register_pwd_null));
            } else {
                // Failures thrown while building or enqueuing the request are printed and
                // swallowed, and the user sees no message.
                try {
                    bindPhone(authCode, phone, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (v == imageCodeView) {
            CollectApi.getInstance().requestImageCode();
        }
    }

    /**
     * On success with a non-empty id, the id replaces imageCodeId and the picture is loaded from a
     * URL built from it. An empty id leaves the previous captcha in place.
     */
    public void onEvent(BeanImageCode bean) {
        LogUtils.debug("---------------------------->>>onEvent" + bean.toString());
        if (bean.isErrorCode()) {
            ToastUtils.showFail(context, getString(R.string.text_network_error));
        } else if (bean.isSuccessCode()) {
            if (!TextUtils.isEmpty(bean.data.imageCodeId)) {
                imageCodeId = bean.data.imageCodeId;
                String url = HeaderParams.getImageCodeUrl(imageCodeId);
                LogUtils.debug("------------->>" + url);
                ImageLoader.load(imageCodeView, url);
            }
        }
    }

    public void onEvent(BeanMessageCode bean) {
        if (bean.isSuccessCode()) {
            // 启动计时器
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 60000 ms in total with 1000 ms ticks. countDownEndTime is set to the same end point
            // so the phone watcher cannot re-enable the button before the timer finishes.
            countDownTimer = new VerifyCodeCountDownTimer(context, getVCodeBtn, 60 * 1000, 1000);
            countDownEndTime = SystemClock.elapsedRealtime() + 60 * 1000;
            countDownTimer.start();
            ToastUtils.showSuccess(context, getString(R.string.user_register_send_vcode_success));
            // isRegist true hides the password row, so commit then binds without a password.
            pswLayout.setVisibility(bean.data.isRegist ? View.GONE : View.VISIBLE);
        } else {
            if (bean.isErrorCode()) {
                ToastUtils.showFail(context, getString(R.string.text_network_error));
            } else {
                ToastUtils.showFail(context, bean.desc);
            }
            // After any failure a new captcha is requested, which replaces imageCodeId for the
            // next attempt.
            CollectApi.getInstance().requestImageCode();
        }
        // Loading is hidden on both the success and the failure path.
        hideLoading();
    }

    /**
     * A null bean is ignored. On success the returned sid and uin go to handleBindSuccess with
     * isRebate false.
     */
    public void onEvent(BeanWxBindPhone bean) {
        LogUtils.log("BindingPhoneBean bean:" + bean);
        if (bean != null) {
            if (bean.isSuccessCode()) {
                handleBindSuccess(bean.data.sid, bean.data.uin, false);
            } else if (bean.isErrorCode()) {
                ToastUtils.showFail(context, getString(R.string.network_error));
            } else {
                ToastUtils.showFail(context, bean.desc);
            }
        }
    }

    /**
     * Stores the new sid and rebate flag, and sets the bind and logged-in flags only if the user
     * was not already logged in. FROM_NORMAL starts TemplateActivity with CLEAR_TOP and leaves
     * this activity open. FROM_COUNT and every other flag set RESULT_OK with sid and uin extras
     * and finish.
     */
    public void handleBindSuccess(String sid, String uin, boolean isRebate) {
        AppUtils.saveSid(sid);
        UserPreferences.getInstance(context).setRebate(isRebate);
        if (!AppUtils.isLoggedIn()) {
            AppUtils.setBindFlag(true);
            AppUtils.setLoggedIn(true);
        }

        Intent data = new Intent();
        data.putExtra("sid", sid);
        data.putExtra("uin", uin);

        if (enterFrom.equals(FROM_NORMAL)) {
            // 正常登陆
            Intent i = new Intent();
            i.setClass(context, TemplateActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if(enterFrom.equals(FROM_COUNT)){
            setResult(RESULT_OK,data);
            finish();
        } else {
            setResult(RESULT_OK,data);
            finish();
        }
    }


    private void setPasswordHidden(boolean hidden) {
        // Hidden uses dot masking and shown uses plain text. The cursor is then put back at the
        // end of the text.
        pwdInput.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        pwdInput.setSelection(pwdInput.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back also reports 1001 before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001);
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * retrofit 相关
     */
    private static final int MAX_RETRIES = 3;
    private Retrofit retrofit;
    private WxBindPhoneApi api;


    public interface WxBindPhoneApi {
        @FormUrlEncoded
        @POST("hy-user/api/users/wxBindPhone")
        Call<BeanWxBindPhone> bindPhone(@Query("bindCode") String bindCode, @Query("phone") String phone, @Field("pwd") String pwd);
    }


    /**
     * Built once and cached, so the sid passed on the first call is the one every later request
     * carries, whatever argument later calls pass.
     */
    private Retrofit getRetrofit(final String sid) {
        if (retrofit != null) {
            return retrofit;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // CID, user agent and sid headers are added to every request. The user
                        // agent is read again per request, while sid is fixed at build time.
                        Request newRequest = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                                .addHeader("A-CID", AppConstants.CID)
                                .addHeader("A-UA", HeaderParams.getUserAgent())
                                .addHeader("A-SID", sid)
                                .build();

                        return chain.proceed(newRequest);
                    }
                }).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }

    /**
     * Created on first use from the sid field as it is at that moment.
     */
    public WxBindPhoneApi getApi() {
        if (api == null) {
            api = getRetrofit(sid).create(WxBindPhoneApi.class);
        }
        return api;
    }

    /**
     * The request runs asynchronously through enqueue, and its BeanWxBindPhone result is processed
     * by ApiCallback.
     */
    public void bindPhone(String bindCode, String phone, String pwd) {
        Call<BeanWxBindPhone> call = getApi().bindPhone(bindCode, phone, pwd);
        call.enqueue(new ApiCallback(BeanWxBindPhone.class, true));
    }
}
