/*
 * A lazily created singleton sends GET requests to the shop's login and payment endpoints and
 * delivers each outcome as a bean on the default EventBus, so no method returns a result.
 * getInstance must run first; it stores the Context that every request reads. Six methods share
 * the static httpClient and add the session header again each time, while yijiPay and aliPay build
 * a fresh client on every call. Each success handler saves the session from the response headers,
 * then either parses the body with fastjson or builds an empty bean holding the server's error;
 * transport failures post a bean coded 10086.
 */
package com.welbebex.lib.module.wechat.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.user.bean.UserGetWXLoginSid;
import com.welbebex.lib.module.wechat.bean.AliPay;
import com.welbebex.lib.module.wechat.bean.CommissionPay;
import com.welbebex.lib.module.wechat.bean.GetAccessToken;
import com.welbebex.lib.module.wechat.bean.GetUnionID;
import com.welbebex.lib.module.wechat.bean.UnionPay;
import com.welbebex.android.wxapi.bean.inner.WechatPay;
import com.welbebex.lib.module.wechat.bean.YijiPay;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * <p>
 * WeChat login and order payment requests; every result is posted to the EventBus.
 * </p>
 */

public class WechatApi {

    /**
     * Connect timeout handed to setConnectTimeout before each request; AsyncHttpClient reads it in
     * milliseconds, so 10000 means ten seconds.
     */
    private final int timeout = 10000;
    /**
     * getInstance replaces this on every call, so each request uses the Context from the latest
     * getInstance caller, whichever object started that request.
     */
    private Context context;
    /**
     * Shared by wxLogin, getAccessToken, unionPay, wechatPay, getUnionId and commissionBalancePay;
     * the constructor creates it, and each of those methods reassigns it with the result of
     * AppConfig.addSessionHeader.
     */
    private static AsyncHttpClient httpClient;
    private static final String TAG = WechatApi.class.getSimpleName();
    public static final String LOGIN_URL = "https://m.shop.example/api/weixin/login_app.jsp";
    public static final String UNIONPAY_URL = "https://m.shop.example/unionpay/jsp/app/consumePay.jsp";
    public static final String YIJIPAY_URL = "https://m.shop.example/yjpay/jsp/apppay.jsp";
    public static final String WXPAY_URL = "https://m.shop.example/wxpay/app/pay.jsp";
    public static final String ALIPAY_URL = "https://m.shop.example/alipay/mobile/buildRequest.jsp";
    /**
     * Queried by getUnionId, which sends only the common parameters from createParams.
     */
    public static final String NOTIFY_URL = "https://m.shop.example//wxpay/notify_android.jsp";
    public static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Queried by commissionBalancePay, which sends orderid but no device parameter.
     */
    public static final String COMMISSION_PAY_URL = "https://m.shop.example/api/order/commissionBalancePay.jsp";


    /**
     * Package-private, so code outside this package must obtain the object through getInstance.
     */
    WechatApi() {
        // Assigns the static field, so the A-UA header added on the next line stays on the shared
        // client for all later shared-client requests.
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Created lazily in getInstance and never reset once it exists, so the shared client built by
     * the constructor is the one every shared-client method starts from.
     */
    private static WechatApi instance;

    /**
     * Synchronized so that two threads cannot both see null and build two instances; an existing
     * instance is returned, but its context is still replaced.
     */
    public static synchronized WechatApi getInstance(Context context) {
        if (instance == null) {
            instance = new WechatApi();
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends the caller-built params to LOGIN_URL on the shared client and posts a
     * UserGetWXLoginSid for success, for a server-reported error and for a transport failure
     * alike.
     */
    public void wxLogin(RequestParams params) {
        // Adds the session header before every request; the returned client replaces the static
        // field that the other shared-client methods also read.
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        httpClient.setConnectTimeout(timeout);
        // Passing context ties the request to it, which lets AsyncHttpClient cancel requests by
        // that Context.
        httpClient.get(context, LOGIN_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Runs before the body is checked, so the session from the headers is saved even
                // when the body reports an error.
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                UserGetWXLoginSid bean;
                // optInt yields 0 and optString yields an empty string for a missing key, so
                // {"obj":"x"} with no errCode counts as success, while {"errCode":0,"obj":""}
                // falls to the else branch with errCode 0.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    // fastjson maps the JSON keys onto the bean's public fields, including the
                    // inherited errCode and errMsg.
                    bean = JSON.parseObject(responseString, UserGetWXLoginSid.class);
                } else {
                    // The bean is built empty and only errCode and errMsg are copied, so
                    // subscribers see obj as null on this path.
                    bean = new UserGetWXLoginSid();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " wxLogin success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // AsyncHttpClient calls this overload when a failure body is not JSON; forwarding
                // it with an empty JSONObject lets the overload below build and post the bean.
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserGetWXLoginSid bean = new UserGetWXLoginSid();
                // The same fixed code marks every transport failure in this class; errMsg takes
                // the throwable's message, which Java allows to be null.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " wxLogin failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    // Sent to the same login endpoint as wxLogin
    public void getAccessToken(RequestParams params) {
        // Follows the same session, check and post flow as wxLogin, but parses into GetAccessToken
        // and posts that type.
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        httpClient.setConnectTimeout(timeout);
        httpClient.get(context, LOGIN_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                GetAccessToken bean;
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, GetAccessToken.class);
                    // Pins errCode to 0 on the parsed path, matching the value the check above
                    // required.
                    bean.errCode = 0;
                } else {
                    bean = new GetAccessToken();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getAccessToken success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GetAccessToken bean = new GetAccessToken();
                // Transport failures post a GetAccessToken carrying the same fixed code and
                // throwable message as wxLogin.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getAccessToken failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Unlike the shared-client methods, builds a new client on each call, so it carries only the
     * headers added here and none left on the shared client.
     */
    public void yijiPay(String orderid, String device) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // A fresh client starts with no headers, so A-UA is added here the way the constructor
        // adds it to the shared client.
        asyncHttpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
        asyncHttpClient = AppConfig.addSessionHeader(context, asyncHttpClient);
        // Starts from the common parameters that AppConfig.createParams builds, then adds the
        // order id and device on top.
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        params.put("device", device);

        asyncHttpClient.setConnectTimeout(timeout);
        // Response handling mirrors the shared-client methods; only the client that sends the
        // request differs.
        asyncHttpClient.get(context, YIJIPAY_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                YijiPay bean;
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, YijiPay.class);
                    bean.errCode = 0;
                } else {
                    bean = new YijiPay();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                // Unlike the login handlers, this log line includes the full response body.
                Logger.d(TAG, " yijiPay success: " + responseString);
                EventBus.getDefault().post(bean);
            }

            // A string-body failure is forwarded to the JSON-body overload with an empty object,
            // so both failure kinds post a YijiPay.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Transport failures set the fixed code and the throwable message, just as the
                // login beans do.
                YijiPay bean = new YijiPay();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " yijiPay failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Sends orderid and device to UNIONPAY_URL on the shared client and posts a UnionPay bean for
     * every outcome.
     */
    public void unionPay(String orderid, String device) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        params.put("device", device);

        httpClient.setConnectTimeout(timeout);
        httpClient.get(context, UNIONPAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                // Logs the raw body before the branch, so both successful and server-rejected
                // responses are recorded.
                Logger.d(TAG, " unionPay " + responseString);
                UnionPay bean;
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    // Parsed by fastjson into UnionPay; errCode is then pinned to 0, as in
                    // getAccessToken and yijiPay.
                    bean = JSON.parseObject(responseString, UnionPay.class);

                    bean.errCode = 0;
                } else {
                    bean = new UnionPay();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " unionPay success ");
                EventBus.getDefault().post(bean);
            }

            // A string-body failure is forwarded to the JSON-body overload with an empty object,
            // so both failure kinds post a UnionPay.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UnionPay bean = new UnionPay();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " unionPay failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Builds its own client, like yijiPay, but judges success by result_code in the body instead
     * of by errCode and obj.
     */
    public void aliPay(String orderid, String device) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
        asyncHttpClient = AppConfig.addSessionHeader(context, asyncHttpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        params.put("device", device);
        asyncHttpClient.setConnectTimeout(timeout);
        // Same handler layout as the errCode-based methods, but the posted bean fills result_code
        // and result_msg instead.
        asyncHttpClient.get(context, ALIPAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                AliPay bean;
                // optString returns an empty string for a missing key, so equals never sees null;
                // {"result_code":"FAIL"} takes the else branch and posts result_code FAIL.
                if (response != null && response.optString("result_code").equals("SUCCESS")) {
                    bean = JSON.parseObject(responseString, AliPay.class);
                    // Replaces SUCCESS with 0, so subscribers see 0 on success, the copied server
                    // code on a rejection and 10086 on a transport failure.
                    bean.result_code = "0";
                    Logger.d(TAG, " aliPay success " + responseString);
                } else {
                    bean = new AliPay();
                    bean.result_code = response.optString("result_code");
                    bean.result_msg = response.optString("result_msg");
                    Logger.d(TAG, " aliPay failure " + responseString);
                }

                // Logged on both branches; the branch-specific lines above show which branch
                // actually ran.
                Logger.d(TAG, " aliPay success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                AliPay bean = new AliPay();
                // Stored as the string 10086 because result_code is a string field.
                bean.result_code = "10086";
                bean.result_msg = throwable.getMessage();
                Logger.d(TAG, " WECHAT_PAY failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Shared-client version of the aliPay flow: it posts a WechatPay whose result_code becomes 0
     * when the server returned SUCCESS.
     */
    public void wechatPay(String orderid, String device) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        params.put("device", device);
        httpClient.setConnectTimeout(timeout);
        httpClient.get(context, WXPAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                WechatPay bean;
                if (response != null && response.optString("result_code").equals("SUCCESS")) {
                    bean = JSON.parseObject(responseString, WechatPay.class);
                    bean.result_code = "0";
                } else {
                    bean = new WechatPay();
                    // On a rejection the server's result_code and result_msg are copied unchanged,
                    // and every other field keeps its default.
                    bean.result_code = response.optString("result_code");
                    bean.result_msg = response.optString("result_msg");
                }

                // Logged on every onSuccess call, including the branch that carries a server
                // rejection.
                Logger.d(TAG, " WECHAT_PAY success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                WechatPay bean = new WechatPay();
                bean.result_code = "10086";
                bean.result_msg = throwable.getMessage();
                Logger.d(TAG, " WECHAT_PAY failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Sends only the common parameters from createParams to NOTIFY_URL and posts a GetUnionID bean
     * for every outcome.
     */
    public void getUnionId() {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);

        httpClient.setConnectTimeout(timeout);
        httpClient.get(context, NOTIFY_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                GetUnionID bean;
                // Same success rule as wxLogin, errCode 0 and a non-empty obj; unlike
                // getAccessToken, errCode is not set again after parsing.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, GetUnionID.class);
                } else {
                    bean = new GetUnionID();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getUnionID success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                this.onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GetUnionID bean = new GetUnionID();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getUnionID failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Sends orderid, with no device, to COMMISSION_PAY_URL on the shared client and posts a
     * CommissionPay bean for every outcome.
     */
    public void commissionBalancePay(String orderid) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);

        httpClient.setConnectTimeout(timeout);
        httpClient.get(context, COMMISSION_PAY_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                // Logs the raw body before branching, so server-reported errors are recorded as
                // well.
                Logger.d(TAG, "responseString :" + responseString);
                CommissionPay bean;
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, CommissionPay.class);
                    Logger.d(TAG, "get commission pay info success");
                } else {
                    bean = new CommissionPay();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " COMMISSION_PAY success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Calls super, then forwards to the JSON-body overload with an empty object, so
                // a string-body failure also posts a CommissionPay.
                super.onFailure(statusCode, headers, responseString, throwable);
                this.onFailure(statusCode, headers, throwable, new JSONObject());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                CommissionPay bean = new CommissionPay();
                // Transport failures follow the same fixed-code and throwable-message pattern as
                // the other errCode beans.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " COMMISSION_PAY failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


}
