/*
 * Runs the second login step. It takes the code and/or password for the phone chosen in
 * PhoneLoginView, sends the request that mode needs, and reports a session id to the Listener.
 * show sets the mode and phone and registers on EventBus, and hide unregisters, so replies are
 * handled only while the page is shown. Password login and reset go through UserApi, and the SMS
 * login goes through a Retrofit service declared here. A successful reset is followed at once by a
 * password login, so it too ends in the UserLogin handler, which stores the rebate flag before
 * reporting success.
 */
package com.welbebex.android.template.user.view.login;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.R;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.bean.UserRetrievePassword;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The verification step of the login screen, after PhoneLoginView: mode 2 takes the password,
 * mode 1 the SMS code (a new phone also sets its password here and so registers), and
 * PhoneLoginView.MODE_FIND_PWD the reset code and the new password. Each ends logged in.
 */
public class RegisterView implements View.OnClickListener {

    public interface Listener {
        void onLoginSuccess(String sid, String uin);

        void onBack();
    }

    /** Logs in with an SMS code sent by CollectApi.requestMessageCode; a new phone registers with pwd. */
    public interface SmsLoginService {
        @FormUrlEncoded
        @POST("hy-user/api/users/smsLogin")
        Call<BeanSmsLogin> smsLogin(@Query("phone") String phone, @Query("code") String code, @Field("pwd") String pwd);
    }

    public static class BeanSmsLogin extends BaseResponse {
        public LoginData data;

        public static class LoginData {
            public String sid;
            public String uin;
            /**
             * Stored by keepRebate before the login is reported.
             */
            public boolean isRebate;
        }
    }

    private Activity activity;
    private Listener listener;
    private View pageView;
    private TextView titleText;
    private TextView phoneText;
    private EditText vCodeEdit;
    private View pwdLayout;
    private EditText pwdEdit;
    private CheckBox showPwdCheck;
    private int mode;
    /**
     * Phone and typed password are kept in fields because the reset reply logs in with them later.
     */
    private String phone;
    private String password;

    public RegisterView(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        pageView = activity.findViewById(R.id.loginVerifyLL);
        titleText = (TextView) activity.findViewById(R.id.verifyTitleTV);
        phoneText = (TextView) activity.findViewById(R.id.verifyPhoneTV);
        vCodeEdit = (EditText) activity.findViewById(R.id.inputVCodeET);
        pwdLayout = activity.findViewById(R.id.inputPwdView);
        pwdEdit = (EditText) activity.findViewById(R.id.inputPwdET);
        showPwdCheck = (CheckBox) activity.findViewById(R.id.hideCB);
        activity.findViewById(R.id.commitTV).setOnClickListener(this);
        activity.findViewById(R.id.cancelTV).setOnClickListener(this);
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 选中为明文显示密码
                pwdEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                pwdEdit.setSelection(pwdEdit.length());
            }
        });
    }

    public void show(int mode, String userName, String userCode) {
        this.mode = mode;
        this.phone = userName;
        titleText.setText(mode == 2 ? R.string.user_login_title_input_pwd
                : mode == 1 ? R.string.user_login_title_input_vcode : R.string.user_login_title_new_pwd);
        // Mode 2 shows the bare number, while the code modes show it inside the sent-to text.
        phoneText.setText(mode == 2 ? userName : activity.getString(R.string.user_login_sent_to, userName));
        // Only the code field is hidden, and only in mode 2; show never hides the password field,
        // which gets a new-user hint in mode 1.
        vCodeEdit.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        pwdEdit.setHint(mode == 1 ? R.string.user_login_new_user_pwd_hint : R.string.user_login_pwd_hint);
        // Both inputs are cleared so that a previous mode's code or password is not sent again.
        vCodeEdit.setText("");
        pwdEdit.setText("");
        pageView.setVisibility(View.VISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void hide() {
        pageView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelTV) {
            listener.onBack();
            return;
        }
        String code = vCodeEdit.getText().toString().trim();
        password = pwdEdit.getText().toString().trim();
        // The checks by mode: mode 2 needs only the password, mode 1 only the code, and the reset
        // mode needs both. For example, in mode 1 with code 1234 and no password, the SMS login is
        // sent with an empty pwd.
        if (mode != 2 && TextUtils.isEmpty(code)) {
            ToastUtils.showFail(activity, activity.getString(R.string.user_register_authcode));
        } else if (mode != 1 && TextUtils.isEmpty(password)) {
            ToastUtils.showFail(activity, activity.getString(R.string.user_login_not_null_pwd));
        } else if (mode == 2) {
            UserApi.getInstance(activity.getApplicationContext()).login(phone, password);
        } else if (mode == 1) {
            RetrofitClient.send(RetrofitClient.create(SmsLoginService.class).smsLogin(phone, code, password), BeanSmsLogin.class);
        } else {
            // The argument order is phone, new password, then code.
            UserApi.getInstance(activity.getApplicationContext()).retrievePassword(phone, password, code);
        }
    }

    public void onEvent(BeanSmsLogin bean) {
        if (bean.isSuccessCode()) {
            keepRebate(bean.data.isRebate);
            // The SMS login passes the server's uin, while the password login below passes an
            // empty one.
            listener.onLoginSuccess(bean.data.sid, bean.data.uin);
        } else {
            ToastUtils.showFail(activity, bean.isErrorCode() ? activity.getString(R.string.text_network_error) : bean.desc);
        }
    }

    public void onEvent(UserRetrievePassword event) {
        if (event.errCode == 0) {
            // The new password logs in at once.
            UserApi.getInstance(activity.getApplicationContext()).login(phone, password);
        } else {
            showError(event.errCode, event.errMsg);
        }
    }

    public void onEvent(UserLogin event) {
        if (event.errCode == 0 && event.obj != null && !TextUtils.isEmpty(event.obj.sid)) {
            keepRebate(event.obj.isRebate);
            // A reply counts as a login only when it has a non-empty sid, and uin is passed empty.
            listener.onLoginSuccess(event.obj.sid, "");
        } else if (event.errCode == 10086) {
            showError(event.errCode, event.errMsg);
        } else {
            // Any other failure, including a success code without a sid, is shown as a wrong
            // password.
            ToastUtils.showFail(activity, activity.getString(R.string.user_login_pwd_err));
        }
    }

    /**
     * The reply's rebate flag, kept as the older login kept it: a rebate user's login while logged
     * out also marks the first login, which shows the rebate hub's guide.
     */
    private void keepRebate(boolean isRebate) {
        UserPreferences prefs = UserPreferences.getInstance(activity);
        prefs.setRebate(isRebate);
        // keepRebate runs before onLoginSuccess, so isLogined still reflects the state from before
        // this login.
        if (isRebate && !prefs.isLogined()) {
            prefs.setFirstLogin(true);
        }
    }

    private void showError(int errCode, String errMsg) {
        // Code 10086 maps to the network-error text, and other codes show errMsg as given.
        ToastUtils.showFail(activity, errCode == 10086 ? activity.getString(R.string.text_network_error) : errMsg);
    }
}
