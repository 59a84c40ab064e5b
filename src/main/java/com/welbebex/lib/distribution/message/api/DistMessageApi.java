/*
 * A single shared client sends four GET requests: unread counts, pages of system notices, pages of
 * order notices and the detail of one notice. Each fetch builds its params from
 * AppConfig.createParams, adds paging or the nid, and passes the reply bean class to request.
 * request attaches the session, sets the timeout, saves session headers from the reply and posts a
 * bean on EventBus. That bean is either parsed from the reply or created empty with an error code
 * and message. Nothing is returned, so callers must subscribe to the bean class, and they must
 * call getInstance before any fetch so that context is set.
 */
package com.welbebex.lib.distribution.message.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.message.bean.DistMessageCount;
import com.welbebex.lib.distribution.message.bean.DistMessageDetail;
import com.welbebex.lib.distribution.message.bean.DistMessageList;
import com.welbebex.lib.distribution.message.bean.DistMessageOrderList;
import com.welbebex.lib.net.bean.BaseResponse;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The rebate user's messages: unread counts, system notices, order notices and one notice's
 * detail. Like the other clients, each reply is posted on EventBus as its bean.
 */
public class DistMessageApi {
    private static final String TAG = DistMessageApi.class.getSimpleName();

    public static final String NOTICE_COUNT_URL = "https://m.mall.example/api/notice/queryNotifyCount.jsp";
    public static final String NOTICE_LIST_URL = "https://m.mall.example/api/notice/queryNoticeList.jsp";
    public static final String ORDER_NOTICE_LIST_URL = "https://m.mall.example/api/notice/queryOrderNotifyList.jsp";
    public static final String NOTICE_DETAIL_URL = "https://m.mall.example/api/notice/queryNoticeDetail.jsp";

    /**
     * One instance and one static client serve every call; request replaces the client on each
     * call.
     */
    private static DistMessageApi instance;
    private static AsyncHttpClient client;
    private Context context;
    /**
     * Connect timeout in milliseconds (10 s), set before each GET.
     */
    private final int timeout = 10000;

    DistMessageApi() {
        client = new AsyncHttpClient();
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    public static synchronized DistMessageApi getInstance(Context context) {
        if (instance == null) {
            instance = new DistMessageApi();
        }
        // Each call binds the shared instance to the caller's application context, which later
        // params, headers and requests then use.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void fetchNoticeCount() {
        request(NOTICE_COUNT_URL, AppConfig.createParams(context), DistMessageCount.class);
    }

    /**
     * pageNo and pageSize are sent as given, with no range check.
     */
    public void fetchNoticeList(int pageNo, int pageSize) {
        RequestParams params = AppConfig.createParams(context);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        request(NOTICE_LIST_URL, params, DistMessageList.class);
    }

    public void fetchOrderNoticeList(int pageNo, int pageSize) {
        RequestParams params = AppConfig.createParams(context);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        request(ORDER_NOTICE_LIST_URL, params, DistMessageOrderList.class);
    }

    public void fetchNoticeDetail(String nid) {
        RequestParams params = AppConfig.createParams(context);
        params.put("nid", nid);
        request(NOTICE_DETAIL_URL, params, DistMessageDetail.class);
    }

    /** GET with the session; posts the parsed bean, or one that carries errCode and errMsg. */
    private <T extends BaseResponse> void request(String url, RequestParams params, final Class<T> type) {
        // The client is replaced by whatever AppConfig.addSessionHeader returns, and that client
        // sends this request.
        client = AppConfig.addSessionHeader(context, client);
        client.setConnectTimeout(timeout);
        client.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Headers are handed to AppConfig before the bean is built.
                AppConfig.saveSessionFromHeaders(headers);
                T bean;
                // The whole reply is parsed into type only when errCode is 0 and obj is non-empty.
                // optInt gives 0 for a missing errCode. For example, {"errCode":0,"obj":""} takes
                // the else branch and posts a bean with errCode 0, an empty errMsg and a null obj.
                if (response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(response.toString(), type);
                } else {
                    bean = newBean(type);
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, type.getSimpleName() + " success");
                // The bean goes to EventBus subscribers of its class.
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure body that could not be read as JSON arrives here and is forwarded with
                // an empty object, so both failure paths post the same kind of bean.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                T bean = newBean(type);
                // Request failures carry errCode 10086 and the throwable's message, which may be
                // null.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, type.getSimpleName() + " failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * The type needs a public no-argument constructor; a reflection error becomes an
     * IllegalStateException inside the callback.
     */
    private static <T> T newBean(Class<T> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
