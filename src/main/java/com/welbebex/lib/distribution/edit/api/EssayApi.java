/*
 * Wraps five essay and product server calls over one shared AsyncHttpClient and reports results
 * only through the default EventBus, never by return value. Each public method passes the shared
 * client through AppConfig.addSessionHeader, builds params from AppConfig.createParams plus its
 * own keys, and posts asynchronously. On success the callback saves the session from the response
 * headers, then posts either a bean parsed by fastjson or a bean carrying only errCode and errMsg.
 * On failure it posts a bean with errCode 10086. getInstance must run before any call, since it
 * sets the context that every request uses.
 */
package com.welbebex.lib.distribution.edit.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.edit.bean.DistAddEssay;
import com.welbebex.lib.distribution.edit.bean.DistEssayInfo;
import com.welbebex.lib.distribution.edit.bean.DistShareEssay;
import com.welbebex.lib.distribution.edit.bean.DistUploadImage;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Essay 的各种 API
 * <p/>
 * 上传图片
 * 发表文章
 * 阅读文章
 * 分享文章、产品
 */
public class EssayApi {
    private static final String TAG = EssayApi.class.getSimpleName();
    private static final String UPLOAD_IMAGE_URL = "https://m.shop.example/api/essay/imgUpload.jsp";
    private static final String ADD_ESSAY_URL = "https://m.shop.example/api/essay/addEssay.jsp";
    private static final String VIEW_ESSAY_URL = "https://m.shop.example/api/essay/viewEssay.jsp";
    private static final String SHARE_ESSAY_URL = "https://m.shop.example/api/essay/shareEssay.jsp";
    private static final String SHARE_PRODUCT_URL = "https://m.shop.example/api/product/shareProduct.jsp?";

    /**
     * Milliseconds: 60 * 1000 = 60000, i.e. 60 seconds. It is set on the shared static client, so
     * a value set by one method stays in force for later requests.
     */
    private final int timeout = 60 * 1000;// 60秒

    /**
     * Static and shared by every call. Each method reassigns it to whatever
     * AppConfig.addSessionHeader returns, so headers and timeouts build up on this one client.
     */
    private static AsyncHttpClient httpClient;
    /**
     * Singleton created lazily in getInstance.
     */
    private static EssayApi instance;
    /**
     * Holds the application context from the most recent getInstance call.
     */
    private Context context;

    /**
     * Runs once, on the first getInstance call, creating the shared client and adding the A-UA
     * header from AppConfig.getUserAgent.
     */
    EssayApi() {
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Every call, not only
     * the first, replaces the stored context.
     */
    public static synchronized EssayApi getInstance(Context context) {
        if (instance == null) {
            instance = new EssayApi();
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        // Keeping the application context rather than the caller's own stops the long-lived
        // singleton from holding an Activity. A null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    /**
     * 上传图片
     *
     * @param imgFile
     * @param orderNo
     */
    public void uploadImage(String imgFile, String orderNo) {
        // Every request first passes the shared client through AppConfig.addSessionHeader, which
        // pairs with the saveSessionFromHeaders call in each success callback.
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        // The image goes as a plain string field, not a file part, so the length logged below is
        // that string's character count. imgType is always "jpg".
        params.put("imgFile", imgFile);
        params.put("imgType", "jpg");
        params.put("orderNo", orderNo);
        Logger.debug(TAG, "uploadImage imgFile.length() = " + imgFile.length());
        httpClient.setTimeout(timeout);
        // The post returns at once. The handler below runs later, when the server answers or the
        // request fails.
        httpClient.post(context, UPLOAD_IMAGE_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Session headers are saved before the body is checked, so even an error body
                // refreshes the stored session.
                AppConfig.saveSessionFromHeaders(headers);
                String content = response.toString();
                DistUploadImage resp;
                // Success needs errCode 0 and a non-empty obj. optInt yields 0 when errCode is
                // absent, so {"obj":"x"} counts as success. {"errCode":0,"obj":""} takes the else
                // branch and posts errCode 0 with a null obj.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    Logger.debug(TAG, " uploadImage success ,  = " + content);
                    // fastjson maps the whole response, including errCode and errMsg, onto the
                    // bean, and fills obj from the JSON obj field.
                    resp = JSON.parseObject(content, DistUploadImage.class);
                } else {
                    // Hand-built error bean: obj stays null, and only errCode and errMsg are
                    // copied from the body.
                    resp = new DistUploadImage();
                    resp.errCode = response.optInt("errCode");
                    resp.errMsg = response.optString("errMsg");
                }
                Logger.debug(TAG, " uploadImage success ");
                // Subscribers registered for DistUploadImage receive this on the handler's
                // callback thread.
                EventBus.getDefault().post(resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                // A failure whose body is not JSON is forwarded to the JSON overload with an empty
                // object, so both kinds of failure post the same bean.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.debug(TAG, "uploadImage 6 " + throwable.toString());
                DistUploadImage resp = new DistUploadImage();
                // The fixed code 10086 is used whatever the HTTP status. errMsg is the throwable's
                // message, which may be null.
                resp.errCode = 10086;
                resp.errMsg = throwable.getMessage();
                Logger.debug(TAG, " uploadImage failure");
                EventBus.getDefault().post(resp);
            }
        });
    }

    /**
     * 新增/发布文章
     *
     * @param op         操作命令
     * @param title      文章标题
     * @param titleImg   发布的文章图片
     * @param content    文章内容
     * @param canQuoted  是否能引用
     * @param isOriginal 是否原创
     * @param orgEid
     * @param eid        文章 id
     * @param pids       文章所关联商品
     * @param status
     */
    public void addEssay(String op, String title, String titleImg, String content, String canQuoted,
                         String isOriginal, String orgEid, String eid, String pids, String status) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("op", op);
        params.put("orgEid", orgEid);
        params.put("eid", eid);
        params.put("title", title);
        params.put("content", content);
        // The server key is canQuote, although the argument is named canQuoted.
        params.put("canQuote", canQuoted);
        params.put("isOriginal", isOriginal);
        params.put("titleImg", titleImg);
        params.put("pids", pids);
        params.put("status", status);
        // Sets only the connect timeout on the shared client.
        httpClient.setConnectTimeout(timeout);
        Logger.debug(TAG, "addEssay" + params.toString());
        httpClient.post(context, ADD_ESSAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String content = response.toString();
                DistAddEssay resp;
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    Logger.debug(TAG, " addEssay success ,  = " + content);
                    resp = JSON.parseObject(content, DistAddEssay.class);
                    // The request's status is copied into every bean this handler posts, whether
                    // success, error or failure. A subscriber can then match the result to the
                    // status it sent, such as DistAddEssay.STATUS_DRAFT "1" or STATUS_POSTED "2".
                    resp.status = status;
                } else {
                    Logger.debug(TAG, " addEssay success ,  = " + content);
                    resp = new DistAddEssay();
                    resp.status = status;
                    resp.errCode = response.optInt("errCode");
                    resp.errMsg = response.optString("errMsg");
                }
                Logger.debug(TAG, " addEssay success ");
                EventBus.getDefault().post(resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistAddEssay resp = new DistAddEssay();
                resp.status = status;
                resp.errCode = 10086;
                resp.errMsg = throwable.getMessage();
                Logger.debug(TAG, " addEssay failure");
                EventBus.getDefault().post(resp);
            }
        });
    }

    /**
     * 获取一篇文章的信息
     *
     * @param eid 文章 id
     */
    public void getDetail(String eid) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        // The op value is fixed per method: "2" here, "3" in shareEssay and "7" in shareProduct.
        params.put("op", "2");
        params.put("eid", eid);
        httpClient.setConnectTimeout(timeout);
        Logger.debug(TAG, "getDetail" + params.toString());
        httpClient.post(context, VIEW_ESSAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String content = response.toString();
                DistEssayInfo resp;
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    Logger.debug(TAG, " getDetail success ,  = " + content);
                    // On success obj holds the article as DistEssayInfo.DistEssayBody, including
                    // its eid.
                    resp = JSON.parseObject(content, DistEssayInfo.class);
                } else {
                    resp = new DistEssayInfo();
                    resp.errCode = response.optInt("errCode");
                    resp.errMsg = response.optString("errMsg");
                }
                Logger.debug(TAG, " getDetail success ");
                // The event carries nothing tied to the requested eid except obj, so error and
                // failure beans from overlapping getDetail calls cannot be told apart.
                EventBus.getDefault().post(resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Failure beans carry no obj, so subscribers read errCode before touching obj.
                DistEssayInfo resp = new DistEssayInfo();
                resp.errCode = 10086;
                resp.errMsg = throwable.getMessage();
                Logger.debug(TAG, " getDetail failure");
                EventBus.getDefault().post(resp);
            }
        });
    }

    /**
     * 分享文章
     *
     * @param eid       文章id
     * @param isQuote   是否是转载
     * @param channelId 通道类型
     */
    public void shareEssay(String eid, String isQuote, String channelId) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);
        RequestParams params = AppConfig.createParams(context);
        params.put("op", "3");
        params.put("eid", eid);
        // isQuote and channelId are passed through as the caller's strings.
        params.put("isQuote", isQuote);
        params.put("channelId", channelId);
        httpClient.setConnectTimeout(timeout);
        Logger.debug(TAG, "share " + SHARE_ESSAY_URL + params.toString());
        httpClient.post(context, SHARE_ESSAY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String content = response.toString();
                DistShareEssay resp;
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    Logger.debug(TAG, " share success ,  = " + content);
                    resp = JSON.parseObject(content, DistShareEssay.class);
                } else {
                    Logger.debug(TAG, " share failure ,  = " + content);
                    resp = new DistShareEssay();
                    resp.errCode = response.optInt("errCode");
                    resp.errMsg = response.optString("errMsg");
                }
                Logger.debug(TAG, " share success ");
                EventBus.getDefault().post(resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistShareEssay resp = new DistShareEssay();
                resp.errCode = 10086;
                resp.errMsg = throwable.getMessage();
                Logger.debug(TAG, " share failure");
                EventBus.getDefault().post(resp);
            }
        });
    }

    /**
     * 分享产品
     *
     * @param pid       产品 id
     * @param channelId 通道类型
     */
    public void shareProduct(String pid, String channelId) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", "7");
        params.put("pid", pid);
        params.put("channelId", channelId);

        httpClient.setConnectTimeout(timeout);
        Logger.debug(TAG, "getDetail 4" + params.toString());
        // This call also posts DistShareEssay beans. A DistShareEssay subscriber therefore
        // receives both essay-share and product-share results, and it has to know which call it
        // made.
        httpClient.post(context, SHARE_PRODUCT_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String content = response.toString();
                DistShareEssay resp;
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    Logger.debug(TAG, " shareProduct success ,  = "
                            + content);
                    resp = JSON.parseObject(content,
                            DistShareEssay.class);
                } else {
                    resp = new DistShareEssay();
                    resp.errCode = response.optInt("errCode");
                    resp.errMsg = response.optString("errMsg");
                }
                Logger.debug(TAG, " shareProduct success ");
                EventBus.getDefault().post(resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistShareEssay resp = new DistShareEssay();
                resp.errCode = 10086;
                resp.errMsg = throwable.getMessage();
                Logger.debug(TAG, " share failure");
                EventBus.getDefault().post(resp);
            }

        });

    }

}
