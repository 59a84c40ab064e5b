package com.welbebex.android.module.user.page;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.nextlayout.PullToNextView;
import com.welbebex.android.base.widget.nextlayout.page.NextLayoutPage;
import com.welbebex.android.module.user.activity.ForgetPasswordActivity;
import com.welbebex.android.module.user.activity.LoginActivity;
import com.welbebex.android.module.user.activity.RegisterActivity;

/**
 * This page checks only that the account and password are non-empty before handing them to
 * LoginActivity.login. The two links open RegisterActivity and ForgetPasswordActivity.
 */
public class WelbebexLoginPage extends NextLayoutPage implements View.OnClickListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView registerText;
    private TextView forgetText;
    private CheckBox hidePasswordBox;
    private LoginActivity loginActivity;
    
    private String account;
    private String password;
    
    /**
     * The context must be a LoginActivity, otherwise the cast throws ClassCastException.
     */
    public WelbebexLoginPage(Context context) {
        this.loginActivity = (LoginActivity) context;
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.user_login_welbebex;
    }

    @Override
    public void bindHeader(int index, View headerView, PullToNextView nextLayout) {
        headerView.findViewById(R.id.loginBtn).setOnClickListener(this);
        accountEdit = (EditText) headerView.findViewById(R.id.inputNameET);
        passwordEdit = (EditText) headerView.findViewById(R.id.inputPwdET);
        registerText = (TextView) headerView.findViewById(R.id.registerTV);
        forgetText = (TextView) headerView.findViewById(R.id.forgetTV);
        hidePasswordBox = (CheckBox) headerView.findViewById(R.id.hideCB);
        // The label text from the layout is wrapped in <u> so the link shows underlined. Any
        // markup characters in that text will be parsed by Html.fromHtml.
        registerText.setText(Html.fromHtml("<u>" + registerText.getText() + "</u>"));
        forgetText.setText(Html.fromHtml("<u>" + forgetText.getText() + "</u>"));
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);

        hidePasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means the password is shown, but setPasswordVisible takes true for
                // hidden, hence the negation.
                setPasswordVisible(!isChecked);
            }
        });
    }

    /**
     * This clears only the password. The account stays. bindHeader must have run first, or the
     * fields are null.
     */
    public void clearInputs() {
        passwordEdit.setText("");
        // If the box was checked, unchecking it fires the listener and masks the password again.
        // If it was already unchecked, nothing changes.
        hidePasswordBox.setChecked(false);
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(loginActivity.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(),0);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.loginBtn:
            {
                // Trimming means input made only of spaces counts as empty. The trimmed values are
                // what get sent.
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if(TextUtils.isEmpty(account.trim()))
                {
                    ToastUtil.showToast(loginActivity, loginActivity.getString(R.string.user_login_not_null_name));
                    return;
                }
                if(TextUtils.isEmpty(password.trim()))
                {
                    ToastUtil.showToast(loginActivity, loginActivity.getString(R.string.user_login_not_null_pwd));
                    return;
                }
                // No length or format check is done here, unlike the password-reset screens.
                loginActivity.login(account, password);
                break;
            }
        case R.id.registerTV:
            {
                Intent intent = new Intent();
                intent.setClass(loginActivity, RegisterActivity.class);
                loginActivity.startActivity(intent);
                break;
            }
        case R.id.forgetTV:
            {
                Intent intent = new Intent(loginActivity, ForgetPasswordActivity.class);
                loginActivity.startActivity(intent);
                break;
            }
        default:
            break;
        }
        
    }
    
    /**
     * 密码显示状态
     * @param method true：隐藏，false：显示
     */
    private void setPasswordVisible(boolean method) {
        passwordEdit.setTransformationMethod((method) ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor, so it is put back at the end.
        passwordEdit.setSelection(passwordEdit.length());
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
