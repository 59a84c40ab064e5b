/*
 * Sends the app's account, profile and coupon requests over HTTP and reports each outcome as an
 * EventBus event instead of a return value. Callers get the shared UserApi through
 * getInstance(Context), which stores the context used by the requests that follow. Each public
 * method adds the session header, builds base parameters through AppConfig, sets the timeout and
 * fires an asynchronous GET or POST. Its JsonHttpResponseHandler hands the response headers to
 * AppConfig.saveSessionFromHeaders on success, turns the JSON body into the method's own bean
 * class and posts it. Failures post the same bean class with a fixed error code and the exception
 * message, so a subscriber listens for one type per endpoint and checks errCode.
 */
package com.welbebex.lib.module.user.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.user.bean.DistBusinessCardBean;
import com.welbebex.lib.module.user.bean.ExchangeCouponCodeBean;
import com.welbebex.lib.module.user.bean.UseCouponBean;
import com.welbebex.lib.module.user.bean.UserCouponListBean;
import com.welbebex.lib.module.user.bean.UserGetFindPwdCode;
import com.welbebex.lib.module.user.bean.UserGetUserInfo;
import com.welbebex.lib.module.user.bean.UserGetVCode;
import com.welbebex.lib.module.user.bean.UserHeadImage;
import com.welbebex.lib.module.user.bean.UserIsExist;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.bean.UserPersonalInfo;
import com.welbebex.lib.module.user.bean.UserPersonalInfoUpdate;
import com.welbebex.lib.module.user.bean.UserRegister;
import com.welbebex.lib.module.user.bean.UserRetrievePassword;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Single shared instance. Every public method returns as soon as its request is queued, and the
 * result arrives later as a posted bean whose class identifies the endpoint. Subscribers therefore
 * have to be registered with EventBus before the response comes back, or the event is missed.
 */
public class UserApi {

    private static final String TAG = UserApi.class.getSimpleName();

    /**
     * Absolute endpoint addresses, each used by one public method below. For GET requests the
     * client appends the RequestParams to the URL as a query string; for POST requests it sends
     * them as the form body.
     */
    public static final String isExistUrl = "https://m.store.example/api/user/isExist.jsp";
    public static final String userCenterUrl = "https://m.store.example/api/user/userCenter.jsp";
    public static final String viewShopCardUrl = "https://m.store.example/api/user/viewShopCard.jsp";

    public static final String changeHeadImgUrl = "https://m.store.example/api/user/changeheadimg.jsp";
    public static final String updateUserUrl = "https://m.store.example/api/user/updateUser.jsp";
    public static final String queryUserUrl = "https://m.store.example/api/user/queryUser.jsp";
    public static final String loginUrl = "https://m.store.example/api/user/login_app.jsp";
    public static final String getVCodeUrl = "https://m.store.example/api/user/getVCode.jsp";
    public static final String registerUrl = "https://m.store.example/api/user/register.jsp";
    public static final String getFindPwdCodeUrl = "https://m.store.example/api/user/getFindPwdCode.jsp";
    public static final String retrievePasswordUrl = "https://m.store.example/api/user/retrievePassword.jsp";
    public static final String queryCouponsUrl = "https://m.store.example/api/coupon/queryCoupons.jsp";
    public static final String exchangeCouponUrl = "https://m.store.example/api/coupon/exchangeCoupon.jsp";
    public static final String useCouponUrl = "https://m.store.example/api/coupon/useCoupon.jsp";

    public static final String updateIdCardUrl = "https://m.store.example/api/user/updateIdCard.jsp?orderId=10003";

    /**
     * The same value is passed to client.setConnectTimeout before every request, whatever the endpoint.
     */
    private final int timeout = 10000;

    /**
     * Static and shared by every request. Each method replaces it with the client returned by
     * AppConfig.addSessionHeader and then sets the connect timeout on it, so a header or timeout
     * applied during one call is still in place for all later calls.
     */
    private static AsyncHttpClient client;

    private static UserApi instance = null;
    /**
     * Context from the most recent getInstance call. It is passed to AppConfig for the session
     * header and base parameters, and to the client as the owner of each request, which is how the
     * client groups requests it can later cancel by context.
     */
    private Context context;

    /**
     * Only reached through getInstance in this class. Building a new AsyncHttpClient here assigns
     * the static client, so the header below is set on the client object that the first request
     * starts from.
     */
    UserApi() {
        client = new AsyncHttpClient();
        // Added once, at construction, rather than per request. It therefore stays on this client
        // object for every call that reuses it.
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
	}

	/**
	 * Lazily creates the one instance under the class lock, so concurrent first calls cannot build
	 * two clients. Later calls reuse that instance and only swap the stored context.
	 */
	public static synchronized UserApi getInstance(Context context) {
		if (instance == null) {
			instance = new UserApi();
		}
        // Runs on every call, not just the first. Requests sent after this point use the newest
        // caller's context, and a context stored by an earlier caller is replaced and no longer
        // referenced here.
        instance.setContext(context);
		return instance;
	}

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 查询用户账号是否存在
     */
    public void checkAccountExists(String userName) {
        // Called before every request rather than once in the constructor. Its return value
        // replaces the static client, so this request and every later one go out on whatever
        // client it hands back.
        client = AppConfig.addSessionHeader(context, client);
        // Starts from the base parameters AppConfig builds for the current context, and the
        // endpoint's own keys are added afterwards. RequestParams.put replaces an existing entry,
        // so an endpoint key with the same name as a base key wins.
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        client.setConnectTimeout(timeout);
        // Asynchronous: the call returns at once, and the handler methods below run later, when
        // the response or an error arrives. Nothing after this line can see the result.
        client.get(context, isExistUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Headers are handed to AppConfig before the body is inspected. This step
                // therefore runs even when the body reports a non-zero errCode.
                AppConfig.saveSessionFromHeaders(headers);
                UserIsExist bean = null;
                String responseString = response.toString();
                // The body is parsed only when errCode is 0 and obj is a non-empty string. optInt
                // and optString return 0 and an empty string for missing keys, so a body without
                // errCode but with obj counts as success. Example: {"errCode":0,"obj":{...}}
                // parses the whole body into UserIsExist, while {"errCode":0} with no obj falls to
                // the else branch and posts errCode 0 with an empty errMsg.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserIsExist.class);
                } else {
                    // This branch leaves every data field at its default and copies only errCode
                    // and errMsg. Subscribers must check errCode before reading data.
                    bean = new UserIsExist();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " isExist success ");
                // Posted on the default bus, where every subscriber for UserIsExist receives it.
                // Two overlapping checkAccountExists calls produce two UserIsExist events with
                // nothing tying each one to its call.
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures whose reply body arrived as plain text rather than JSON are passed to
                // the JSONObject overload with an empty object. Both failure kinds therefore post
                // one bean built the same way.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserIsExist bean = new UserIsExist();
                // Fixed code set on every failure bean in this class. It is non-zero, so a
                // subscriber's errCode == 0 success test fails, and the only other detail passed
                // on is the exception message.
                bean.errCode = 10086;
                // getMessage can return null, in which case errMsg is null rather than empty.
                // statusCode and errorResponse are not copied into the bean.
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " isExist failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 获取个人中心信息
     */
    public void getUserCenterInfo() {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        client.setConnectTimeout(timeout);
        // Logs the URL and the encoded parameter string, including the base parameters from
        // AppConfig, at error level on every call. This is separate from the Logger output in the
        // handlers.
        Log.e("--->>", userCenterUrl + params.toString());
        client.get(context, userCenterUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserGetUserInfo bean = null;
                String responseString = response.toString();
                // The whole body is logged before the errCode check, so failed replies are logged
                // too.
                Logger.d("个人中心数据", responseString);
                // Same success rule as in checkAccountExists. The parsed type is UserGetUserInfo,
                // which lets subscribers tell this reply from the UserPersonalInfo posted by
                // getUserInfo.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString,
                            UserGetUserInfo.class);
                } else {
                    bean = new UserGetUserInfo();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getUserCenterInfo success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserGetUserInfo bean = new UserGetUserInfo();
                // The same fixed code is used on every failure path here, so a subscriber testing
                // for it handles all endpoints alike.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getUserCenterInfo failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 获取名片信息
     */
    public void getBusinessCardInfo() {
        // Sends only the base parameters, like getUserCenterInfo. The result type comes from the
        // distribution package but is filled and read through the same errCode and errMsg fields
        // as the user beans.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入
        client.setConnectTimeout(timeout);
        client.get(context, viewShopCardUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                DistBusinessCardBean bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, DistBusinessCardBean.class);
                } else {
                    bean = new DistBusinessCardBean();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                // Logs the raw body whichever branch was taken above.
                Logger.d(TAG, " getBusinessCardInfo success "+responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistBusinessCardBean bean = new DistBusinessCardBean();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getBusinessCardInfo failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入
        // op is sent through the int overload as 1. updatePersonalInfo sends 2 and useCoupon sends
        // 3 under the same key, each to its own URL.
        params.put("op", 1);
        client.setConnectTimeout(timeout);
        client.get(context, queryUserUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserPersonalInfo bean = null;
                String responseString = response.toString();
                // The body is logged before the errCode check, so error replies appear in the log
                // as well.
                Logger.d("个人信息", responseString);
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserPersonalInfo.class);
                } else {
                    bean = new UserPersonalInfo();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getUserInfo success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserPersonalInfo bean = new UserPersonalInfo();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getUserInfo failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadHeadImg(String img) {
        // img is added as a plain string value, so any encoding of the image into text has to be
        // done by the caller before this method.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("img", img);
        client.setConnectTimeout(timeout);
        // The upload, the profile update and the requests that carry a password go through
        // client.post, while the other requests use client.get. Keep that pairing when moving code
        // between methods.
        client.post(context, changeHeadImgUrl, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        UserHeadImage bean = null;
                        String responseString = response.toString();
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            // The raw body is logged only when parsing succeeds. The unconditional
                            // log line after the branch runs on both paths.
                            bean = JSON.parseObject(responseString, UserHeadImage.class);
                            Logger.d(TAG, " uploadImg success "+responseString);
                        } else {
                            bean = new UserHeadImage();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        Logger.d(TAG, " uploadImg success ");
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Built with only the fixed code and exception message, like every other
                        // failure bean. A subscriber cannot tell a network failure on the upload
                        // from one on another endpoint except by the bean class.
                        UserHeadImage bean = new UserHeadImage();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " uploadImg failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 修改个人信息
     */
    public void updatePersonalInfo(String nickName,
                                   int sex, String birthday, String constellatory, String phone, String email) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("op", 2);
        // op 2 goes in first. The profile fields follow, each taken as given from the arguments
        // with no check or trimming here.
        params.put("nickName", nickName);
        // sex is added through put(String, int), the text fields through put(String, String).
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("constellatory", constellatory);
        params.put("phone", phone);
        params.put("email", email);
        client.setConnectTimeout(timeout);
        client.post(context, updateUserUrl, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        UserPersonalInfoUpdate bean = null;
                        String responseString = response.toString();
                        // The body is logged before the errCode check, then a second, fixed
                        // success line is logged after the bean is built.
                        Logger.d(TAG, " updatePersonalInfo success "+responseString);
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, UserPersonalInfoUpdate.class);
                        } else {
                            bean = new UserPersonalInfoUpdate();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        Logger.d(TAG, " updatePersonalInfo success ");
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        UserPersonalInfoUpdate bean = new UserPersonalInfoUpdate();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " updatePersonalInfo failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 获取验证码
     */
    public void getVCode(String userName) {
        // Uses the same account key as checkAccountExists and getRetrieveVCode. The three requests
        // differ only by URL and by the bean class posted.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        client.setConnectTimeout(timeout);
        client.get(context, getVCodeUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserGetVCode bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    // A parsed UserGetVCode reaches subscribers only when errCode is 0 and obj is
                    // non-empty. Otherwise they get a bare bean with the server's errCode and
                    // errMsg.
                    bean = JSON.parseObject(responseString, UserGetVCode.class);
                } else {
                    bean = new UserGetVCode();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getVCode success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserGetVCode bean = new UserGetVCode();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getVCode failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 用户登录
     */
    public void login(String userName, String password) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        // The password is sent as given. Because this request uses post, it travels in the form
        // body rather than in the URL.
        params.put("pwd", password);
        client.setConnectTimeout(timeout);
        client.post(context, loginUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // For login the response headers are saved even when the body carries a non-zero
                // errCode, because saving happens before that check.
                AppConfig.saveSessionFromHeaders(headers);
                UserLogin bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserLogin.class);
                } else {
                    bean = new UserLogin();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " login success :" + responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserLogin bean = new UserLogin();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " login failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 用户注册
     */
    public void register(String userName, String password, String vcode) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        params.put("pwd", password);
        // Three string fields with no client-side validation. A rejected value comes back only as
        // a non-zero errCode in the posted UserRegister.
        params.put("vcode", vcode);
        client.setConnectTimeout(timeout);
        client.post(context, registerUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Headers from the registration reply are handed to AppConfig on success, whatever
                // errCode the body holds.
                AppConfig.saveSessionFromHeaders(headers);
                UserRegister bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserRegister.class);
                } else {
                    bean = new UserRegister();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " register success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserRegister bean = new UserRegister();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " register failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 获取忘记密码验证码
     */
    public void getRetrieveVCode(String userName) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        client.setConnectTimeout(timeout);
        // Same account parameter as getVCode, but sent to the find-password endpoint. The reply is
        // posted as UserGetFindPwdCode, so subscribers to UserGetVCode do not receive it.
        client.get(context, getFindPwdCodeUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserGetFindPwdCode bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserGetFindPwdCode.class);
                } else {
                    bean = new UserGetFindPwdCode();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getRetrieveVCode success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserGetFindPwdCode bean = new UserGetFindPwdCode();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getRetrieveVCode failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 找回密码
     */
    public void retrievePassword(String userName, String password, String vcode) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("account", userName);
        params.put("pwd", password);
        // Carries the same three keys as register; only the URL and the posted bean class,
        // UserRetrievePassword, differ.
        params.put("vcode", vcode);
        client.setConnectTimeout(timeout);
        client.post(context, retrievePasswordUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserRetrievePassword bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserRetrievePassword.class);
                } else {
                    bean = new UserRetrievePassword();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " retrievePassword success ");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserRetrievePassword bean = new UserRetrievePassword();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " retrievePassword failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 获取用户优惠券列表
     */
    public void getUserCouponList(int pageNo,int pageSize,int scope) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("op","1");
        // op is put as the string "1", while the paging values go through the int overload. Both
        // are encoded as text, so the query reads op=1 either way. Example: pageNo 2, pageSize 10
        // and scope 0 add op=1, pageNo=2, pageSize=10 and scope=0 to the base parameters.
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        params.put("scope", scope);
        client.setConnectTimeout(timeout);
        client.get(context, queryCouponsUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UserCouponListBean bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, UserCouponListBean.class);
                } else {
                    bean = new UserCouponListBean();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                // Logs the full body, including the coupon list, on both branches.
                Logger.d(TAG, " getUserCouponList success :" + responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UserCouponListBean bean = new UserCouponListBean();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getUserCouponList failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 用户兑换优惠券
     */
    public void exchangeCouponCode(String code) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("code",code);
        client.setConnectTimeout(timeout);
        // The code travels in the query string because this request uses get.
        client.get(context, exchangeCouponUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                ExchangeCouponCodeBean bean = null;
                String responseString = response.toString();
                // A parsed ExchangeCouponCodeBean is produced only under the usual rule of errCode
                // 0 and a non-empty obj. A zero errCode with no obj still takes the else branch.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, ExchangeCouponCodeBean.class);
                } else {
                    bean = new ExchangeCouponCodeBean();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " exchangeCouponCode success :" + responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ExchangeCouponCodeBean bean = new ExchangeCouponCodeBean();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " exchangeCouponCode failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 使用优惠券
     */
    public void useCoupon(String couponId,String couponCode) {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context); // 基本参数传入

        // 传参
        params.put("op", 3);
        // op 3 is put through the int overload. couponId and couponCode are both strings and are
        // sent as given, in the query string since this request uses get.
        params.put("couponId",couponId);
        params.put("couponCode",couponCode);

        client.setConnectTimeout(timeout);
        client.get(context, useCouponUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                UseCouponBean bean = null;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    // The bean is parsed from the whole body, not just obj, so its errCode and
                    // errMsg fields are filled from the same reply.
                    bean = JSON.parseObject(responseString, UseCouponBean.class);
                } else {
                    bean = new UseCouponBean();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " useCoupon success :" + responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UseCouponBean bean = new UseCouponBean();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " useCoupon failure");
                // This is the last failure path in the class. Like the others, it posts a bean
                // whose only content is the fixed code and the exception message.
                EventBus.getDefault().post(bean);
            }
        });
    }


}
