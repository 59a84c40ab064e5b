/*
 * Runs the phone-number step of login and hands the checked number to the next step. A show call
 * fixes the mode, which decides both the layout (the image-code row for mode 1, the
 * forgot-password link for mode 2) and the request the login button makes. The matching EventBus
 * reply then calls onNext with that mode and the stored number. The object listens on EventBus
 * only while its page is visible: moveIn registers and hide unregisters, so a reply that arrives
 * after hide is not handled. Loading is shown when a button request goes out and is hidden by each
 * reply handler except the image-code one.
 */
package com.welbebex.android.template.user.view.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanImageCode;
import com.welbebex.android.template.bean.BeanMessageCode;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserGetFindPwdCode;
import com.welbebex.lib.module.user.bean.UserIsExist;

import de.greenrobot.event.EventBus;

/**
 * The account step of the login screen: the phone number, and for an SMS login the image code.
 * Mode 1 (SMS code) sends the code through the image check, mode 2 (password) checks that the
 * account exists, MODE_FIND_PWD (showInitial: forgotten or changed password) sends the reset code.
 * Each hands the phone on to the verification step through onNext.
 */
public class PhoneLoginView implements View.OnClickListener {
    /**
     * Mode used by showInitial. Modes 1 (SMS) and 2 (password) are passed to showMode as plain
     * numbers, and any other mode is handled like this one when the button is pressed.
     */
    public static final int MODE_FIND_PWD = 3;

    public interface Listener {
        void onNext(int mode, String userName, String userCode);

        void onShowLoading();

        void onHideLoading();
    }

    private Activity loginActivity;
    private Listener listener;
    private View pageView;
    private TextView titleText;
    private EditText accountEdit;
    private View imageCodeLayout;
    private EditText imageCodeEdit;
    private SimpleDraweeView imageCodeView;
    private TextView forgetText;
    /**
     * Id of the image code now on screen; it is set by the BeanImageCode reply, sent with the
     * typed code, and replaced by each new image.
     */
    private String imageCodeId;
    /**
     * Number read on the last button press, kept so the reply handlers can pass it to onNext.
     */
    private String account;
    private int mode;

    public PhoneLoginView(Activity activity, Listener listener) {
        this.loginActivity = activity;
        this.listener = listener;
        pageView = activity.findViewById(R.id.loginPhoneLL);
        titleText = (TextView) activity.findViewById(R.id.phoneTitleTV);
        accountEdit = (EditText) activity.findViewById(R.id.inputNameET);
        imageCodeLayout = activity.findViewById(R.id.imageCodeLL);
        imageCodeEdit = (EditText) activity.findViewById(R.id.vCodeET);
        imageCodeView = (SimpleDraweeView) activity.findViewById(R.id.vcodeSV);
        forgetText = (TextView) activity.findViewById(R.id.forgetTV);
        activity.findViewById(R.id.loginBtn).setOnClickListener(this);
        forgetText.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
    }

    /** The forgotten (or changed) password: the reset code goes to the phone. */
    public void showInitial() {
        show(MODE_FIND_PWD, R.string.user_login_title_find_pwd);
    }

    public void showMode(int mode) {
        // Any mode other than 1 gets the password title, including MODE_FIND_PWD if it is passed
        // here.
        show(mode, mode == 1 ? R.string.user_login_title_sms : R.string.user_login_title_pwd);
    }

    private void show(int mode, int titleRes) {
        this.mode = mode;
        titleText.setText(titleRes);
        imageCodeLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        forgetText.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // The typed image code is cleared on each show because mode 1 requests a fresh image
        // below.
        imageCodeEdit.setText("");
        // moveIn runs before the image request so the object is already registered on EventBus
        // when the reply comes.
        moveIn();
        if (mode == 1) {
            CollectApi.getInstance().requestImageCode();
        }
    }

    public void moveIn() {
        pageView.setVisibility(View.VISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void moveOut() {
        hide();
    }

    public void hide() {
        pageView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.loginBtn:
            {
                account = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showFail(loginActivity, loginActivity.getString(R.string.user_login_phone));
                    return;
                }
                // Only the length is checked, so any 11-character entry passes, digits or not.
                if (account.length() != 11) {
                    ToastUtils.showFail(loginActivity, loginActivity.getString(R.string.user_phone_format_err));
                    return;
                }
                if (mode == 1) {
                    String imageCode = imageCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(imageCode)) {
                        ToastUtils.showFail(loginActivity, loginActivity.getString(R.string.user_register_vcode));
                        return;
                    }
                    // Sends the number with the id of the last loaded image and the code typed for
                    // that image.
                    CollectApi.getInstance().requestMessageCode(account, imageCodeId, imageCode);
                } else if (mode == 2) {
                    UserApi.getInstance(loginActivity.getApplicationContext()).checkAccountExists(account);
                } else {
                    UserApi.getInstance(loginActivity.getApplicationContext()).getRetrieveVCode(account);
                }
                // Loading is shown after any of the three requests, and each of their reply
                // handlers hides it.
                listener.onShowLoading();
                break;
            }
        case R.id.forgetTV:
            // The forgot-password link switches this same page into MODE_FIND_PWD instead of
            // opening another page.
            showInitial();
            break;
        case R.id.vcodeSV:
            // Tapping the image loads a new one, and its reply replaces imageCodeId.
            CollectApi.getInstance().requestImageCode();
            break;
        default:
            break;
        }
    }

    public void onEvent(BeanImageCode bean) {
        // A success without an image id is treated as a failure, so imageCodeId is never set to
        // empty here.
        if (bean.isSuccessCode() && !TextUtils.isEmpty(bean.data.imageCodeId)) {
            imageCodeId = bean.data.imageCodeId;
            ImageLoader.load(imageCodeView, HeaderParams.getImageCodeUrl(imageCodeId));
        } else {
            ToastUtils.showFail(loginActivity, loginActivity.getString(R.string.text_network_error));
        }
    }

    public void onEvent(BeanMessageCode bean) {
        listener.onHideLoading();
        if (bean.isSuccessCode()) {
            ToastUtils.showSuccess(loginActivity, loginActivity.getString(R.string.user_register_send_vcode_success));
            listener.onNext(mode, account, null);
        } else {
            ToastUtils.showFail(loginActivity, bean.isErrorCode() ? loginActivity.getString(R.string.text_network_error) : bean.desc);
            // After a failed send, a new image is requested so the user can retry with a fresh
            // code.
            CollectApi.getInstance().requestImageCode();
        }
    }

    public void onEvent(UserIsExist event) {
        listener.onHideLoading();
        // The server gives existence as the text true, and only then does the password step open;
        // false means the number is not registered.
        if (event.errCode == 0 && "true".equals(event.obj)) {
            listener.onNext(mode, account, null);
        } else if (event.errCode == 0) {
            ToastUtils.showFail(loginActivity, loginActivity.getString(R.string.user_login_not_register));
        } else {
            showError(event.errCode, event.errMsg);
        }
    }

    public void onEvent(UserGetFindPwdCode event) {
        listener.onHideLoading();
        if (event.errCode == 0) {
            ToastUtils.showSuccess(loginActivity, loginActivity.getString(R.string.user_register_send_vcode_success));
            listener.onNext(mode, account, null);
        } else {
            showError(event.errCode, event.errMsg);
        }
    }

    private void showError(int errCode, String errMsg) {
        // Error code 10086 shows the network-error text, and any other code shows the server's
        // message.
        ToastUtils.showFail(loginActivity, errCode == 10086 ? loginActivity.getString(R.string.text_network_error) : errMsg);
    }
}
