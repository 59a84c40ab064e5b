/*
 * Issues the group-buy requests (notice, notice close, group list, orders, group info and product
 * detail) and reports each outcome as an EventBus event of the matching bean type instead of
 * returning it. One lazily created object holds the Context from the latest getInstance call. All
 * requests share a static AsyncHttpClient that gets session headers from AppConfig before every
 * call. Success handlers store session headers, then post a bean parsed from the reply when
 * errCode is 0 and obj is non-empty, or one with only errCode and errMsg otherwise; transport
 * failures post the same type with errCode 10086.
 */
package com.welbebex.lib.module.groupon.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.groupon.bean.GroupProductDetail;
import com.welbebex.lib.module.groupon.bean.GrouponList;
import com.welbebex.lib.module.groupon.bean.GrouponNotice;
import com.welbebex.lib.module.groupon.bean.GrouponNoticeClose;
import com.welbebex.lib.module.groupon.bean.GrouponOrder;
import com.welbebex.lib.module.groupon.bean.GrouponSuccessBean;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class GrouponApi {

    private static final String TAG = GrouponApi.class.getSimpleName();

    /**
     * Replaced on every getInstance call; each request reads it when it is issued, so the latest
     * caller's Context is the one used.
     */
    private Context     context;
    /**
     * 10 * 1000 = 10 000 ms connect timeout, applied to the shared client before each request.
     */
    private final int   timeoutMillis = 10 * 1000;

    /**
     * Created once, inside the synchronized getInstance.
     */
    private static GrouponApi     instance;
    /**
     * Static and shared by every request; reassigned from AppConfig.addSessionHeader at the start
     * of each one.
     */
    private static AsyncHttpClient        client;


    /**
     * The notice and notice-close constants share one endpoint and differ only in their op value.
     */
    public final static String noticeUrl = "https://m.shop.example/api/notice/queryNotice.jsp?op=3";

    public final static String noticeCloseUrl = "https://m.shop.example/api/notice/queryNotice.jsp?op=4";

    /**
     * The four group-buy constants share one endpoint; the op value selects list, detail, order or
     * group info.
     */
    public final static String grouponListUrl = "https://m.shop.example/api/groupbuy/groupbuy.jsp?op=1";

    public final static String grouponSuccessUrl = "https://m.shop.example/api/groupbuy/groupbuy.jsp?op=4";

    public final static String grouponOrderUrl = "https://m.shop.example/api/groupbuy/groupbuy.jsp?op=3";

    public final static String grouponDetailUrl = "https://m.shop.example/api/groupbuy/groupbuy.jsp?op=2";

    /**
     * Package-private; creates the shared client and adds the A-UA header from
     * AppConfig.getUserAgent.
     */
    GrouponApi() {
        client = new AsyncHttpClient();
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized, so racing first calls still create only one object; each call then points it
     * at the given Context.
     */
    public static synchronized GrouponApi getInstance(Context context) {

        if (instance == null) {
            instance = new GrouponApi();
        }
        instance.setContext(context);

        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 通知
     *
     */
    public void getNotice(){
        // Session headers are refreshed on the shared client before the parameters are built.
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        // Fixed string values, sent unchanged; getNoticeClose sends the same pair.
        params.put("noticetype", "2");
        params.put("notifytype", "4");

        client.setConnectTimeout(timeoutMillis);
        // The notice calls use GET, while the group-buy calls below use POST.
        client.get(context, noticeUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Session data is saved only on success; the failure handlers skip this step.
                AppConfig.saveSessionFromHeaders(headers);

                GrouponNotice notice;
                String responseString = response.toString();
                // A missing errCode reads as 0 and a missing obj as an empty string, so
                // {"errCode":0} lands in the else branch and posts errCode 0, errMsg "" and a null
                // obj.
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    notice = JSON.parseObject(responseString, GrouponNotice.class);

                } else {
                    notice = new GrouponNotice();
                    notice.errCode = response.optInt("errCode");
                    notice.errMsg = response.optString("errMsg");
                }
                // The log text here reads getDistMessageDetail, so notice calls show under that
                // name in logs.
                Logger.d(TAG, " getDistMessageDetail success");
                EventBus.getDefault().post(notice);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GrouponNotice notice = new GrouponNotice();
                // Fixed failure code 10086; errMsg comes from throwable.getMessage(), which may be
                // null.
                notice.errCode = 10086;
                notice.errMsg = throwable.getMessage();
                Logger.d(TAG, " getDistMessageDetail failure");
                EventBus.getDefault().post(notice);
            }

        });
    }

    /**
     * 通知-关闭
     *
     *
     */
    public void getNoticeClose(){
        // Same steps as getNotice, in the same order: session headers, common parameters, the same
        // noticetype and notifytype pair, the timeout, then a GET.
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        params.put("noticetype", "2");
        params.put("notifytype", "4");

        client.setConnectTimeout(timeoutMillis);
        // The outcome reaches callers only as a GrouponNoticeClose event posted by whichever
        // handler runs.
        client.get(context, noticeCloseUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                GrouponNoticeClose noticeClose;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    // On errCode 0 with a non-empty obj, the reply is mapped straight into
                    // GrouponNoticeClose.
                    noticeClose = JSON.parseObject(responseString, GrouponNoticeClose.class);

                } else {
                    noticeClose = new GrouponNoticeClose();
                    noticeClose.errCode = response.optInt("errCode");
                    noticeClose.errMsg = response.optString("errMsg");
                }
                // Logs under the same getDistMessageDetail text as getNotice, so the two calls
                // can't be told apart by this line.
                Logger.d(TAG, " getDistMessageDetail success");
                EventBus.getDefault().post(noticeClose);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GrouponNoticeClose noticeClose = new GrouponNoticeClose();
                // Failure events keep a null obj; subscribers should check errCode before reading
                // it.
                noticeClose.errCode = 10086;
                noticeClose.errMsg = throwable.getMessage();
                Logger.d(TAG, " getDistMessageDetail failure");
                EventBus.getDefault().post(noticeClose);
            }

        });
    }

    /**
     * 团购商品列表
     * @param pageNo 页数
     * @param pageSize 每页数量
     *
     */
    public void getGrouponList(int pageNo, int pageSize){
        // Start of the shared POST pattern used by the four group-buy calls: session headers, then
        // parameters, then the timeout.
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        // pageNo and pageSize are sent exactly as given; no bounds are checked here.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        client.setConnectTimeout(timeoutMillis);
        // POST with the parameters sent as the request body; the page arrives only as a
        // GrouponList event.
        client.post(context, grouponListUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                GrouponList grouponList;
                String responseString = response.toString();
                // Logs the full reply before branching, so error replies are recorded as well.
                Logger.d(TAG, " getGrouponList success "  + responseString);
                // Example: {"errCode":5,"errMsg":"m"} fails the test and posts errCode 5 with
                // errMsg m, while errCode 0 with a non-empty obj is parsed into GrouponList.
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    grouponList = JSON.parseObject(responseString, GrouponList.class);

                } else {
                    grouponList = new GrouponList();
                    grouponList.errCode = response.optInt("errCode");
                    grouponList.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getGrouponList success ");
                // One event per JSON reply, built by either branch; subscribers read errCode to
                // tell the cases apart.
                EventBus.getDefault().post(grouponList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON error body arrives in this overload. Passing an empty JSONObject
                // routes it to the handler below, so the list failure event is still posted.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GrouponList grouponList = new GrouponList();
                grouponList.errCode = 10086;
                grouponList.errMsg = throwable.getMessage();
                // Unlike the success log, this line includes the failure message.
                Logger.d(TAG, " getGrouponList failure " + grouponList.errMsg);
                EventBus.getDefault().post(grouponList);
            }

        });
    }

    /**
     *团购订单
     * @param status 状态
     * @param pageNo 页数
     * @param pageSize 每页数量
     *
     */
    public void getGrouponOrder(int status, int pageNo, int pageSize){
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        // status is passed through as an int, next to the paging values; no check is made on it.
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        client.setConnectTimeout(timeoutMillis);
        // The result arrives only as a GrouponOrder event.
        client.post(context, grouponOrderUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                GrouponOrder order;
                String responseString = response.toString();
                // Logs the full reply under getGrouponOrder before parsing.
                Logger.d(TAG, " getGrouponOrder success " + responseString);
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    order = JSON.parseObject(responseString, GrouponOrder.class);

                } else {
                    order = new GrouponOrder();
                    // Error reply: the server's errCode and errMsg are copied and obj stays null.
                    order.errCode = response.optInt("errCode");
                    order.errMsg = response.optString("errMsg");
                }
                // Posted without a separate success log line, unlike getGrouponList.
                EventBus.getDefault().post(order);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GrouponOrder order = new GrouponOrder();
                // Same fixed failure code; the log line below reads getGrouponList failure, so
                // order failures show under that text.
                order.errCode = 10086;
                order.errMsg = throwable.getMessage();
                Logger.d(TAG, " getGrouponList failure " + order.errMsg );
                EventBus.getDefault().post(order);
            }

        });
    }
    /**
     * 团详情
     * @param gid   团ID
     *
     */
    public void getGrouponSuccessInfo(String gid){
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        // The gid argument goes out under the key gbid.
        params.put("gbid", gid);

        client.setConnectTimeout(timeoutMillis);
        // The group info arrives only as a GrouponSuccessBean event.
        client.post(context, grouponSuccessUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                GrouponSuccessBean successBean;
                String responseString = response.toString();
                Logger.d(TAG, " getGrouponSuccessInfo success "  + responseString);
                // Same test as the other calls: errCode 0 and a non-empty obj, otherwise only
                // errCode and errMsg are posted.
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    successBean = JSON.parseObject(responseString, GrouponSuccessBean.class);

                } else {
                    successBean = new GrouponSuccessBean();
                    successBean.errCode = response.optInt("errCode");
                    successBean.errMsg = response.optString("errMsg");
                }
                EventBus.getDefault().post(successBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GrouponSuccessBean successBean = new GrouponSuccessBean();
                // Fixed failure code 10086 with the throwable's message, which may be null.
                successBean.errCode = 10086;
                successBean.errMsg = throwable.getMessage();
                Logger.d(TAG, " getGrouponSuccessInfo failure" );
                EventBus.getDefault().post(successBean);
            }

        });
    }

    /**
     *团购商品详情
     * @param gbpid   商品ID
     *
     */
    public void getGrouponDetail(String gbpid){
        // Session headers are refreshed first, as in every other call, before the parameters are
        // built.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        // The product id goes out under the key gbpid.
        params.put("gbpid", gbpid);

        client.setConnectTimeout(timeoutMillis);
        // The detail arrives only as a GroupProductDetail event.
        client.post(context, grouponDetailUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                GroupProductDetail detail;
                String responseString = response.toString();
                Logger.d(TAG, " getGrouponDetail success " + responseString);
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    // As in the other calls, the whole reply is passed to JSON.parseObject, not just obj.
                    detail = JSON.parseObject(responseString, GroupProductDetail.class);

                } else {
                    // Error reply: the server's errCode and errMsg are kept and obj stays null.
                    detail = new GroupProductDetail();
                    detail.errCode = response.optInt("errCode");
                    detail.errMsg = response.optString("errMsg");
                }
                EventBus.getDefault().post(detail);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                GroupProductDetail detail = new GroupProductDetail();
                // Same fixed failure code 10086 as the other group-buy calls.
                detail.errCode = 10086;
                detail.errMsg = throwable.getMessage();
                Logger.d(TAG, " getGrouponDetail failure" );
                EventBus.getDefault().post(detail);
            }
        });
    }
}
