/*
 * Fetches two rebate screens over HTTP and hands the outcome to the app through EventBus rather
 * than by return value or callback. A single shared instance keeps the latest Context given to
 * getInstance. Each request first adds the session header to the static client; on success it
 * stores the session from the reply headers before parsing. Every outcome is posted as the
 * matching bean type, whether it is a good reply, a reply with a nonzero errCode or a transport
 * failure. Subscribers tell the two requests apart by DistHomeBean versus DistLimitReward and must
 * check errCode.
 */
package com.welbebex.lib.distribution.home.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.home.bean.DistHomeBean;
import com.welbebex.lib.distribution.home.bean.DistLimitReward;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class RebateApi {
    private static final String TAG = RebateApi.class.getSimpleName();

    /**
     * client is static and each request reassigns it with the result of addSessionHeader, so both
     * requests share one client and its headers.
     */
    private static RebateApi         instance;
    private Context                  context;
    private static AsyncHttpClient client;
    /**
     * Connect timeout in milliseconds, applied before each get.
     */
    private final int timeout = 10000;

    public static final String REBATE_CENTER_URL = "https://m.shop.example/api/user/rebateCenter.jsp";
    public static final String HIGH_RATE_PRODUCTS_URL = "https://m.shop.example/api/product/queryHighRateProductList.jsp";

    RebateApi() {
        client = new AsyncHttpClient();
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Each call replaces the
     * stored context, so the next request uses whichever context was passed last.
     */
    public static synchronized RebateApi getInstance(Context context) {
        if (null == instance) {
            instance = new RebateApi();
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * ===================================== 获取返利中心的数据 ===================================
     */
    public void requestRebateCenter() {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        client.setConnectTimeout(timeout);
        client.get(context, REBATE_CENTER_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                Logger.d("返利首页数据", responseString);
                DistHomeBean result;
                // Parsing happens only for errCode 0 with a non-empty obj. optInt gives 0 and
                // optString gives "" for missing keys, so {"errCode":5,"errMsg":"x"} yields a bean
                // with errCode 5, errMsg "x" and obj null. {"errCode":0} also yields a bean with
                // errCode 0 and obj null.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    result = JSON.parseObject(responseString, DistHomeBean.class);
                } else {
                    result = new DistHomeBean();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getRebateCenter success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Routes the text failure to the JSON overload with an empty object, so both kinds
                // of failure post the same bean.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistHomeBean dhb = new DistHomeBean();
                // Fixed code that marks a transport failure, with the throwable's message as
                // errMsg.
                dhb.errCode = 10086;
                dhb.errMsg = throwable.getMessage();
                Logger.d(TAG, " getRebateCenter failure");
                EventBus.getDefault().post(dhb);
            }
        });
    }

    /**
     * ===================================== 获取限时返利商品 ===================================
     */
    public void requestHighRateProducts() {
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        client.setConnectTimeout(timeout);
        client.get(context, HIGH_RATE_PRODUCTS_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                String responseString = response.toString();
                Logger.d(TAG, " getRebateCenter success " + responseString);
                DistLimitReward result;
                // For this endpoint obj is a list. optString on an empty array returns "[]", which
                // is not empty, so an empty list is still parsed and posted with errCode 0.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    result = JSON.parseObject(responseString, DistLimitReward.class);
                } else {
                    result = new DistLimitReward();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DistLimitReward dhb = new DistLimitReward();
                dhb.errCode = 10086;
                dhb.errMsg = throwable.getMessage();
                Logger.d(TAG, " getRebateCenter failure");
                EventBus.getDefault().post(dhb);
            }
        });
    }

}
