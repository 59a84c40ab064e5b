/*
 * Sends the distribution module's product, essay, category and commission requests to the shop
 * server and reports outcomes as EventBus events rather than return values. One singleton holds
 * the application context and a static AsyncHttpClient. Each query method follows the same steps:
 * attach the session header through AppConfig, build the parameters, set the timeout, then post
 * asynchronously. Each response handler first saves the session from the reply headers. It then
 * either parses the whole JSON into that method's bean or builds an empty bean carrying errCode
 * and errMsg, so subscribers get a bean whether the call worked or not. getInstance must run
 * before any query so the context is set; the three link builders only concatenate strings.
 */
package com.welbebex.lib.distribution.find.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.find.bean.DistDeleteText;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;
import com.welbebex.lib.distribution.find.bean.DistFindText;
import com.welbebex.lib.distribution.find.bean.DistMyProduct;
import com.welbebex.lib.distribution.home.bean.DistCommissionDetailBean;
import com.welbebex.lib.distribution.home.bean.ProductCategoryBean;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Singleton wrapper: instances come from getInstance, and because httpClient is static, every
 * request made through it uses one shared client.
 */
public class DistFindApi {

    /**
     * Product list endpoint: queryProductList, searchProducts, queryProductsByCategory and
     * queryMyProducts all post here and differ only by the op and filter parameters they send.
     */
    public static final String PRODUCT_LIST_URL = "https://m.shop.example/api/product/queryProductList.jsp?";
    /**
     * Static, and replaced on each query by whatever AppConfig.addSessionHeader returns, so each
     * request is sent on the client returned for that call.
     */
    private static AsyncHttpClient httpClient;
    /**
     * Essay endpoint shared by the published, reviewed and draft list queries and by
     * deleteEssayDraft; the op and status parameters select the action.
     */
    public static final String ESSAY_LIST_URL = "https://m.shop.example/api/essay/queryEssayList.jsp?";
    public static final String CATEGORY_URL = "https://m.shop.example/api/main/queryCategory.jsp";
    /**
     * Commission endpoint, used only by queryCommissionDetails.
     */
    public static final String COMMISSION_LIST_URL = "https://m.shop.example/api/commission/queryCommissionList.jsp?";

    /**
     * Connect timeout in milliseconds, reapplied to the shared client before each request, so a
     * connection not made within 10000 ms, ten seconds, ends in the onFailure handlers.
     */
    private final int timeout = 10000;
    /**
     * Application context set by getInstance; it is passed to AppConfig for parameters and session
     * headers, and as the context argument of each post.
     */
    private Context context;
    private static DistFindApi instance;
    /**
     * Tag for every Logger.d call in this class.
     */
    private static final String LOG_TAG = "DistFind";

    /**
     * Package-private, so code outside the package gets the object through getInstance. It creates
     * a fresh client, overwriting the static one, and adds the A-UA header from
     * AppConfig.getUserAgent.
     */
    DistFindApi() {
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized, so concurrent first calls still create just one instance. Every call then
     * replaces the stored context with the caller's application context, so queries use the
     * context of the most recent caller.
     */
    public synchronized static DistFindApi getInstance(Context context) {
        if (instance == null) {
            instance = new DistFindApi();
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        // Stores the application context rather than the one passed in, so the long-lived
        // singleton does not hold on to an Activity; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * 根据类型查询产品列表
     * @param type      类型
     * @param op        分类编码
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param sortType  排序方式
     */
    public void queryProductList(String op, final String type, int pageNo, int pageSize, int sortType) {
        // Order matters: the session header is attached before the request is sent, so the server
        // sees the current session. type is never sent to the server; it is only stamped on the
        // posted DistFindProduct, so the event records which type was asked for.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        // Starts from AppConfig.createParams and adds this query's fields; the caller's op string
        // chooses the kind of product query, and pageNo and pageSize select the page.
        RequestParams params = AppConfig.createParams(context);
        params.put("op", op);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sortType", sortType);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, PRODUCT_LIST_URL, params, new JsonHttpResponseHandler() {

            // Runs when a reply is parsed as a JSON object. The session is saved from the headers
            // before anything else, so it is kept even when the body reports an error.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindProduct result;
                String jsonStr = response.toString();

                // Success needs both errCode 0 and a non-empty obj field. optInt gives 0 when
                // errCode is absent and optString gives an empty string when obj is absent, so a
                // body with errCode 0 and no obj still takes this branch, with errCode 0 and an
                // empty errMsg. A body with errCode 3 and errMsg x gives errCode 3 and errMsg x.
                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistFindProduct();
                    result.type = type;
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    Logger.d(LOG_TAG, " queryDistProductList success ,  = " + jsonStr);
                    // fastjson maps the whole response, not just obj, onto DistFindProduct. type
                    // is set after parsing so it always holds the caller's value, whatever the
                    // JSON contained.
                    result = JSON.parseObject(jsonStr, DistFindProduct.class);
                    result.type = type;
                }

                Logger.d(LOG_TAG, " queryDistProductList success ");
                // Results reach callers only through the default EventBus. Subscribers receive
                // events by posted class, so every product list query here reaches the same
                // DistFindProduct subscribers.
                EventBus.getDefault().post(result);
            }

            // A failure without a JSON body is routed into the JSON overload with an empty object,
            // so both kinds of failure post the same kind of bean.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // The bean is freshly created, so only type, errCode and errMsg are set. errCode
                // is the fixed non-zero 10086, which can never pass the errCode 0 check used on
                // success, and errMsg is the throwable's message.
                DistFindProduct result = new DistFindProduct();
                result.type = type;
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistProductList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 关键字搜索产品
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param sortType  排序方式
     * @param searchText 查询关键字或关键词
     */
    public void searchProducts(int pageNo, int pageSize, int sortType, String searchText) {
        // Keyword search: the caller's text goes in qryText with op 5. queryProductsByCategory
        // uses the same op, so the two differ only by which filter fields carry real values.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 5);
        params.put("qryText", searchText);
        // Both category filters are sent as Integer.MAX_VALUE rather than left out, so the server
        // still receives every field the category query sends, plus sortType.
        params.put("categoryId", Integer.MAX_VALUE);
        params.put("funcId", Integer.MAX_VALUE);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sortType", sortType);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, PRODUCT_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindProduct result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    // No type is stamped here or after parsing. The posted DistFindProduct carries
                    // only errCode and errMsg in this branch, and whatever fastjson maps in the
                    // other.
                    result = new DistFindProduct();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistFindProduct.class);
                    Logger.d(LOG_TAG, " queryDistProductList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDistProductList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistFindProduct result = new DistFindProduct();
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistProductList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 根据分类信息查询产品列表
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param categoryId 一级分类ID
     * @param funcId    二级分类ID
     */
    public void queryProductsByCategory(int pageNo, int pageSize, final String categoryId, final String funcId) {
        // Category browse with op 5 and an empty qryText. categoryId and funcId are sent as
        // strings but must hold decimal integers, because every handler path parses them with
        // Integer.parseInt. A value such as abc throws NumberFormatException inside the callback,
        // and no event is posted.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 5);
        params.put("qryText", "");
        params.put("categoryId", categoryId);
        params.put("funcId", funcId);
        params.put("pageNo", pageNo);
        // Unlike the other three product queries, this one sends no sortType.
        params.put("pageSize", pageSize);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, PRODUCT_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindProduct result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistFindProduct();
                    // cId and fId are filled in on every path, even when the server reports an
                    // error. For example, categoryId 12 and funcId 3 yield cId 12 and fId 3, so
                    // the event names the category it answers.
                    result.cId = Integer.parseInt(categoryId);
                    result.fId = Integer.parseInt(funcId);
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistFindProduct.class);
                    result.cId = Integer.parseInt(categoryId);
                    result.fId = Integer.parseInt(funcId);
                    Logger.d(LOG_TAG, " queryDisAddtProductList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDisAddtProductList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistFindProduct result = new DistFindProduct();
                result.cId = Integer.parseInt(categoryId);
                result.fId = Integer.parseInt(funcId);
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistProductList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 查询我的产品列表
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param sortType  排序方式
     */
    public void queryMyProducts(int pageNo, int pageSize, int sortType) {
        // Same product endpoint with op 6; categoryId and funcId are fixed at 1 and qryText is
        // empty. The result class is DistMyProduct rather than DistFindProduct, so EventBus
        // delivers these events to a separate set of subscribers.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 6);
        params.put("qryText", "");
        params.put("categoryId", 1);
        params.put("funcId", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sortType", sortType);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, PRODUCT_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistMyProduct result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistMyProduct();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    // Parsed straight into DistMyProduct; no caller values are added afterwards.
                    result = JSON.parseObject(jsonStr, DistMyProduct.class);
                    Logger.d(LOG_TAG, " queryDistMyProductList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDistMyProductList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistMyProduct result = new DistMyProduct();
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistMyProductList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 根据类型查询文章列表（已发布）
     * @param type      类型
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param sortType  排序方式
     */
    public void queryPublishedEssays(int type, int pageNo, int pageSize, int sortType) {
        // Published essays use op 7 on the essay endpoint, with status 2 given as an int. The
        // caller's type is not sent; it is only copied into the DistFindText on each path.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 7);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("status", 2);
        params.put("sortType", sortType);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, ESSAY_LIST_URL, params, new JsonHttpResponseHandler() {

            // All three essay list queries post DistFindText. Apart from the reply content, only
            // the type each caller passes in separates their events.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindText result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistFindText();
                    result.type = type;
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistFindText.class);
                    result.type = type;
                    Logger.d(LOG_TAG, " queryDistTextList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDistTextList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistFindText result = new DistFindText();
                result.type = type;
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistTextList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     *  分享的专区(已审核)
     * @param type      类型
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param sortType  排序方式
     */
    public void queryReviewedEssays(int type, int pageNo, int pageSize, int sortType) {
        // Reviewed essays use op 6 with status given as the string 2, whereas queryPublishedEssays
        // uses op 7. This call differs from queryDraftEssays only by status 2 instead of 1 and by
        // taking sortType from the caller.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 6);
        params.put("pageNo", pageNo);
        params.put("status", "2");
        params.put("pageSize", pageSize);
        params.put("sortType", sortType);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, ESSAY_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindText result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistFindText();
                    result.type = type;
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistFindText.class);
                    result.type = type;
                    Logger.d(LOG_TAG, " queryDistTextList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDistTextList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistFindText result = new DistFindText();
                result.type = type;
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistTextList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 查询文章列表（草稿）
     * @param type      类型
     * @param pageNo    页码
     * @param pageSize  页面大小
     */
    public void queryDraftEssays(int type, int pageNo, int pageSize) {
        // Drafts use op 6 with status 1 and a fixed sortType of 1. The caller controls only type,
        // pageNo and pageSize, and type again goes only into the posted event.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 6);
        params.put("status", "1");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sortType", "1");

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, ESSAY_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistFindText result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistFindText();
                    result.type = type;
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistFindText.class);
                    result.type = type;
                    Logger.d(LOG_TAG, " queryDistTextList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryDistTextList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistFindText result = new DistFindText();
                result.type = type;
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistTextList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 删除草稿
     * @param eid      草稿编号
     */
    public void deleteEssayDraft(String eid) {
        // Deletes the draft with the given eid, using op 8 on the essay endpoint. A reply counts
        // as success only with errCode 0 and a non-empty obj, so a deletion answered without obj
        // is posted as a DistDeleteText with errCode 0 and no parsed content.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 8);
        params.put("eid", eid);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, ESSAY_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistDeleteText result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistDeleteText();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistDeleteText.class);
                    Logger.d(LOG_TAG, " deleteDistDraft success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " deleteDistDraft success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // eid is not copied into any DistDeleteText here, so the event itself does not
                // show which draft was targeted.
                DistDeleteText result = new DistDeleteText();
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryDistTextList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 查询一级分类
     * @param style      分类样式，为空时不传
     */
    public void queryCategories(final String style) {
        // Fetches top-level categories. style is sent only when non-empty, so null and an empty
        // string both leave the parameter out.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        if (!TextUtils.isEmpty(style)) {
            params.put("style", style);
        }

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, CATEGORY_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                ProductCategoryBean result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new ProductCategoryBean();
                    // style is echoed into the result on all three paths, including null when none
                    // was given, so a reply can be matched to the style that was requested.
                    result.style = style;
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, ProductCategoryBean.class);
                    result.style = style;
                    Logger.d(LOG_TAG, " queryAddProductCategoryList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryAddProductCategoryList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                ProductCategoryBean result = new ProductCategoryBean();
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();
                result.style = style;

                Logger.d(LOG_TAG, " queryDistTextList failure");

                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * 佣金详情
     * @param listType  查询类型
     * @param contentId 产品编码
     * @param pageNo    页码
     * @param pageSize  页面大小
     */
    public void queryCommissionDetails(String contentId, final String listType, int pageNo, int pageSize) {
        // Commission details use op 3 with the contentId and listType given by the caller. Neither
        // value is copied into the posted DistCommissionDetailBean, so only the reply content
        // identifies the request.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("op", 3);
        params.put("contentId", contentId);
        params.put("listType", listType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        httpClient.setConnectTimeout(timeout);
        httpClient.post(this.context, COMMISSION_LIST_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                DistCommissionDetailBean result;
                String jsonStr = response.toString();

                if (response == null || response.optInt("errCode") != 0 ||
                        TextUtils.isEmpty(response.optString("obj")))
                {
                    result = new DistCommissionDetailBean();
                    result.errCode = response.optInt("errCode");
                    result.errMsg = response.optString("errMsg");
                }
                else {
                    result = JSON.parseObject(jsonStr, DistCommissionDetailBean.class);
                    Logger.d(LOG_TAG, " queryCommissionDetailList success ,  = " + jsonStr);
                }

                Logger.d(LOG_TAG, " queryCommissionDetailList success ");
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DistCommissionDetailBean result = new DistCommissionDetailBean();
                result.errCode = 10086;
                result.errMsg = throwable.getMessage();

                Logger.d(LOG_TAG, " queryCommissionDetailList failure");

                EventBus.getDefault().post(result);
            }
        });
    }


    /**
     * 生成分享链接
     * @return  分享链接
     */
    public String buildProductShareUrl(String pid, String uin) {
        // Builds the link by plain concatenation and sends no request. pid 123 and uin u9 give a
        // query ending t_id=P_123&g_chan=u9, and a null pid becomes the text null.
        return "http://share.partner.example/item.jsp?corp=demo&t_id=P_" + pid + "&g_chan=" + uin;
    }

    /**
     * 生成分享链接
     * @return  分享链接
     */
    public String buildEssayShareUrl(String eid, String uin) {
        // Same pattern for essays, with an E_ prefix before eid: eid 45 and uin u9 give
        // t_id=E_45&g_chan=u9.
        return "http://share.partner.example/sharepage.jsp?corp=demo&t_id=E_" + eid + "&g_chan=" + uin;
    }

    /**
     * 生成邀请好友链接
     * @return  邀请好友链接
     */
    public String buildInvitationUrl(String uin) {
        // The invitation link carries only uin, as g_chan. Like the share builders it reads no
        // instance state, so it gives the same result before or after any query.
        return "http://m.shop.example/rebate/invitation.html?g_chan=" + uin;
    }
}
