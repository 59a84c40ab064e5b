/*
 * Runs the account login step of a payment flow: it shows the trade read from the shared app map,
 * collects an account name and a password from the PassGuardEdit field, and posts a login request.
 * Each server reply comes back to onRequestResult under its action name, and each success posts
 * the next request. mobileLogin leads to queryTradeInfo. That leads to queryBindCard, directly or
 * by way of mpayQueryUserInfo when orderType is "2". queryBindCard then opens a card page or goes
 * back. A successful mobileLogout also queries the trade again. State passes through app keys such
 * as tradeDetailInfo, is_login, kYjParamOrderID, kYjParamMemberID, kYjParamPartnerID and bindBank,
 * so the keys read here must be set before the page is built.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClearButtonWatcher;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UserInfoProvider;
import com.dorrafen.common.CardUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class AccountPage extends BasePage {
    private EditText              usernameEdit;
    private PassGuardEdit         passwordEdit;
    /**
     * Holds the composed string that loginMobile sent, so the certification branch of a login
     * reply can store it in app.
     */
    private String                password;
    /**
     * Holds the trimmed account name from the last login attempt, stored in app by the
     * certification branch.
     */
    private String                username;
    private CheckBox              agreeCheckBox;
    /**
     * Starts as the copy read from app in initViews and is replaced by every queryTradeInfo reply.
     * Later replies read orderType, tradeNo and buyerId from it, so it must be non-null before any
     * reply arrives.
     */
    TradeDetailInfo               tradeInfo;                                          // 交易详情

    public AccountPage(BaseActivity activity) {
        super(activity);
    }

    // 退出登录
    void logout() {
        // The reply arrives as action mobileLogout. The cast requires kYjParamMemberID to hold a
        // String.
        postRequest(SdkClient.mobileLogoutParams((String) app.get("kYjParamMemberID"), tradeInfo.tradeNo));
    }

    /**
     * Hashes the text of a random UUID with MD5 and prints the 16-byte digest as hex. Signum 1
     * keeps the number positive, and toString(16) drops leading zeros, so a digest starting 0x0a
     * gives 31 characters instead of 32. If MD5 is not available the result is null.
     */
    private static String createRandomKey() {
        String randomKey = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] rawKey = UUID.randomUUID().toString().getBytes();
            messageDigest.update(rawKey, 0, rawKey.length);
            byte[] encode = messageDigest.digest();
            BigInteger bi = new BigInteger(1, encode);
            randomKey = bi.toString(16);
        } catch (NoSuchAlgorithmException e) {
        }
        return randomKey;
    }

    @Override
    protected Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_dist_commission_right_normal);
    }

    @Override
    public void onRequestResult(int statusCode, String action, JSONObject json, Throwable e) {
        // Only HTTP 200 with no exception is handled here; every other outcome goes to BasePage's
        // handler at the end.
        if (statusCode == HttpStatus.SC_OK && e == null) {
            if ("mobileLogin".equals(action)) {
                String resultCode = json.optString("resultCode");
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    LoadingDialogs.dismissLoading();
                    String errorMsg = json.optString("resultMessage");
                    // A blank resultMessage falls back to a generic login-failure text.
                    if (errorMsg == null || errorMsg.trim().length() == 0) errorMsg = "登录失败，请重试";
                    showToast(errorMsg);
                } else {
                    // Setting is_login makes goBack ask for confirmation before leaving the page.
                    app.put("is_login", true);
                    try {
                        // json.get throws when userId is missing; the exception is only printed
                        // and the login flow continues.
                        app.put("userId", json.get("userId"));   // 获取用户的 ID
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    // userStatus is checked before certifyStatus. "W" ends the flow with a toast
                    // saying the account is not activated.
                    if ("W".equals(json.optString("userStatus"))) {
                        LoadingDialogs.dismissLoading();
                        showToast("您的账户未激活，请到官网激活账户");
                        return;
                    } else if (!"A".equals(json.optString("certifyStatus"))) {
                        app.put("login_user_name", username);
                        app.put("login_password", password);
                        LoadingDialogs.dismissLoading();
                        app.put("userCertify", true);
                        PageFactory.openPage(activity, 23, 1);
                        return;
                    }
                    else {
                        // toString throws NullPointerException if kYjParamOrderID is absent from
                        // app.
                        String orderId = app.get("kYjParamOrderID").toString();
                        postRequestWithProgress(SdkClient.tradeInfoParams(orderId), true);
                    }
                }
            } else if ("mobileLogout".equals(action)) {
                String resultCode = json.optString("resultCode");
                String resultMessage = json.optString("resultMessage");
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    LoadingDialogs.dismissLoading();
                    showToast(TextUtils.isEmpty(resultMessage) ? "登出失败!" : resultMessage);
                } else {
                    String orderId = app.get("kYjParamOrderID").toString();
                    // After a successful logout the trade is queried again without a progress
                    // dialog. Its reply runs the same queryTradeInfo branch as after a login.
                    postRequest(SdkClient.tradeInfoParams(orderId));
                }
            } else if ("queryTradeInfo".equals(action)) {
                try {
                    // Gson maps the whole reply onto TradeDetailInfo. Any parse failure ends the
                    // activity with RESULT_ERROR.
                    tradeInfo = createGson().fromJson(json.toString(), TradeDetailInfo.class);
                } catch (Exception e2) {
                    LoadingDialogs.dismissLoading();
                    Log.e("SdkClient", "查询交易信息响应", e2);
                    showToast("查询订单信息失败！");
                    activity.setResult(ResultCodes.RESULT_ERROR);
                    activity.finish();
                    return;
                }
                // outOrderNo is copied to app only when it is non-blank; otherwise a warning is
                // logged and the previous kYjParamOutOrderID is kept.
                if (tradeInfo.outOrderNo == null || tradeInfo.outOrderNo.trim().length() == 0) Log.w("SdkClient", "The trade info returned from server are not found!");
                else app.put("kYjParamOutOrderID", tradeInfo.outOrderNo);

                // Three outcomes end the activity with RESULT_ERROR: a failed query, a closed
                // trade, and a trade already paid. Only other statuses continue.
                if (!"EXECUTE_SUCCESS".equals(tradeInfo.getResultCode())) {
                    showToast("查询订单信息失败！");
                    LoadingDialogs.dismissLoading();
                    activity.setResult(ResultCodes.RESULT_ERROR);
                    activity.finish();
                } else if ("TRADE_CLOSED".equals(tradeInfo.tradeStatus)) {
                    showToast("该笔交易已经关闭");
                    LoadingDialogs.dismissLoading();
                    activity.setResult(ResultCodes.RESULT_ERROR);
                    activity.finish();
                } else if ("TRADE_FINISHED".equals(tradeInfo.tradeStatus)) {
                    showToast("该笔交易已经付款成功");
                    LoadingDialogs.dismissLoading();
                    activity.setResult(ResultCodes.RESULT_ERROR);
                    activity.finish();
                } else {
                    // The new trade info replaces the copy initViews read, so pages opened later
                    // see the server's current state.
                    app.put("tradeDetailInfo", tradeInfo); // 交易详情

                    app.put("tradeNo", tradeInfo.tradeNo);
                    // Orders of type "2" first query the buyer's user info. Other types query
                    // bound cards directly, with a null buyer id and false as the second argument.
                    if (!"2".equals(tradeInfo.orderType)) {
                        String memberId = app.get("kYjParamMemberID").toString();
                        postRequestWithProgress(SdkClient.bindCardQueryParams(memberId, UserInfoProvider.getDeviceId(activity), null, tradeInfo.tradeNo), false);
                    } else {
                        String partnerId = app.get("kYjParamPartnerID").toString();
                        postRequestWithProgress(SdkClient.queryUserInfoParams(tradeInfo.buyerId, partnerId), true);
                    }
                }
            } else if ("mpayQueryUserInfo".equals(action)) {
                String resultCode = json.optString("resultCode");
                String resultMessage = json.optString("resultMessage");
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    LoadingDialogs.dismissLoading();
                    showToast(TextUtils.isEmpty(resultMessage) ? "查询用户出错" : resultMessage);
                } else {
                    // optInt yields 0 when mPayStatus is missing; the value is stored as a String.
                    int mPayStatus = json.optInt("mPayStatus");
                    app.put("mPayStatus", String.valueOf(mPayStatus));
                    String memberId = app.get("kYjParamMemberID").toString();
                    postRequestWithProgress(SdkClient.bindCardQueryParams(memberId, UserInfoProvider.getDeviceId(activity), tradeInfo.buyerId, tradeInfo.tradeNo), true);
                }

            } else if ("queryBindCard".equals(action)) {
                // The branch is picked from the trade info of the latest queryTradeInfo reply, not
                // from this response.
                if ("2".equals(tradeInfo.orderType)) {
                    String responseCode = null;
                    List<CardBindInfo> userBindBanks = null;
                    try {
                        responseCode = json.getString("resultCode");
                        // CardListTypeToken supplies the list type for Gson. A missing resultCode,
                        // a missing bankCards array or a parse error leaves the list null.
                        userBindBanks = createGson().fromJson(json.getJSONArray("bankCards").toString(), new CardListTypeToken(this).getType());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // A failed code, a null list or an empty list all count as no card:
                    // hasBankCard becomes false, bindBank is cleared and page 12 starts. Otherwise
                    // the list is stored and page 11 starts.
                    if (!"EXECUTE_SUCCESS".equals(responseCode) || userBindBanks == null || userBindBanks.size() <= 0) {
                        Constants.hasBankCard = false;
                        app.put("bindBank", null);
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 12);
                    } else {
                        Constants.hasBankCard = true;
                        app.put("bindBank", userBindBanks);
                        LoadingDialogs.dismissLoading();
                        PageFactory.startPage(activity, 11);
                    }
                } else {
                    CardBindInfo userBindBanks = null;
                    try {
                        // For other order types the whole reply is read as a single CardBindInfo.
                        // It is stored only if parsing succeeded, so a failure keeps any earlier
                        // bindBank.
                        userBindBanks = createGson().fromJson(json.toString(), CardBindInfo.class);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (userBindBanks != null) app.put("bindBank", userBindBanks);
                    // Calls BasePage's goBack directly, skipping this class's override and its
                    // logout prompt.
                    super.goBack();
                }
            }
        } else {
            super.onRequestResult(statusCode, action, json, e);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // is_login is reset on every build so the back key does not prompt until a login succeeds.
        app.put("is_login", false);
        // tradeDetailInfo must already be in app; the lines below dereference it.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");

        ((TextView) findViewById(R.id.text_collection_person)).setText(tradeInfo.sellerRealName);
        ((TextView) findViewById(R.id.text_order_no)).setText(tradeInfo.outOrderNo);
        ((TextView) findViewById(R.id.text_collection_amount)).setText(String.format("￥%s ", String.valueOf(tradeInfo.tradeAmount)));

        findViewById(R.id.image_back).setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.permission);
        findViewById(R.id.protocol).setOnClickListener(this);
        Button loginButton = (Button) findViewById(R.id.login);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        loginButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        loginButton.setOnClickListener(this);

        ImageView clearUsername = (ImageView) findViewById(R.id.clear_account_no);
        clearUsername.setOnClickListener(this);
        ImageView clearPassword = (ImageView) findViewById(R.id.clear_account_pwd);
        clearPassword.setOnClickListener(this);

        usernameEdit = (EditText) findViewById(R.id.account_no);
        // Each ClearButtonWatcher ties an input field to its clear icon.
        usernameEdit.addTextChangedListener(new ClearButtonWatcher(usernameEdit, clearUsername));
        passwordEdit = (PassGuardEdit) findViewById(R.id.account_pwd);
        passwordEdit.addTextChangedListener(new ClearButtonWatcher(passwordEdit, clearPassword));
        // These options are set before initPassGuardKeyBoard, which is called last.
        passwordEdit.setEncrypt(true);
        passwordEdit.setButtonPress(true);
        passwordEdit.setWatchOutside(true);
        passwordEdit.initPassGuardKeyBoard();
    }

    @Override
    public void goBack() {
        // The stored value is compared through toString, so a Boolean true and the string "true"
        // both count as logged in.
        Object loginStatus = app.getOrDefault("is_login", false);
        if (loginStatus.toString().equals("true")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("确定要退出易极付账户？");
            builder.setNegativeButton("取消", null);
            // The cancel button has no listener and only closes the dialog.
            builder.setPositiveButton("退出", new DialogConfirmListener(this));
            builder.show();
        } else super.goBack();
    }

    @Override
    public void onShow() {
        // The password is cleared each time the page is shown, so returning here always needs a
        // new entry.
        passwordEdit.clear();
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                goBack();
                break;
            case R.id.clear_account_no:
                usernameEdit.setText("");
                break;
            case R.id.clear_account_pwd:
                passwordEdit.clear();
                break;
            case R.id.protocol:
                PageFactory.startPage(activity, 9);
                break;
            case R.id.login:
                // The checks run in order: the agreement box, a non-blank account name, then a
                // password. The password counts as entered when getOutput3 is non-zero. Only the
                // first failing check shows a toast.
                if (!agreeCheckBox.isChecked()) {
                    showToast("请先同意易极付支付服务协议");
                    return;
                }

                boolean canRequest = false;
                String usernameText = usernameEdit.getText().toString().trim();
                boolean hasPassword = passwordEdit.getOutput3() != 0;
                if (TextUtils.isEmpty(usernameText)) {
                    showToast("您还没有输入易极付账户名");
                } else if (!hasPassword) {
                    showToast("您还没有输入密码");
                } else {
                    canRequest = true;
                }

                if (!canRequest) return;

                // The PassGuard keyboard is stopped and the system keyboard hidden before the
                // request is sent.
                passwordEdit.StopPassGuardKeyBoard();
                findViewById(R.id.login).getWindowToken();
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                loginMobile();
                break;
        }
    }

    /**
     * Each attempt makes a new random key and sets it on the field before reading getOutput1. The
     * sent password is "key,mpay,output"; for a key k and an output o it is "k,mpay,o". username
     * and password keep these values for the certification branch.
     */
    private void loginMobile() {
        username = usernameEdit.getText().toString().trim();
        String cipherKey = createRandomKey();
        passwordEdit.setCipherKey(cipherKey);
        password = cipherKey + ",mpay," + passwordEdit.getOutput1();

        String partnerId = app.get("kYjParamPartnerID").toString();
        postRequestWithProgress(SdkClient.mobileLoginParams(partnerId, username, password, UserInfoProvider.getDeviceId(activity), UserInfoProvider.getDeviceInfo(activity), tradeInfo.tradeNo), true);
    }
}
