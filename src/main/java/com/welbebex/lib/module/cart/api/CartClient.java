/*
 * Sends cart and channel product requests to the mall API through one shared AsyncHttpClient, and
 * reports each outcome as a bean posted on the default EventBus, so callers subscribe by bean type
 * instead of getting a return value. Every request method follows the same order: attach the
 * session header, build the common params, set the timeout, then send asynchronously. Each success
 * handler stores the session from the reply headers. It then parses the body into the method's
 * bean when errCode is 0 and obj is non-empty, and otherwise posts a bare bean carrying the error.
 * The singleton's context is replaced on each getInstance call and used by the next request.
 */
package com.welbebex.lib.module.cart.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.cart.bean.CartAdd;
import com.welbebex.lib.module.cart.bean.CartDelete;
import com.welbebex.lib.module.cart.bean.CartGetCartList;
import com.welbebex.lib.module.cart.bean.CartGetTotalCount;
import com.welbebex.lib.module.cart.bean.CartProductSelect;
import com.welbebex.lib.module.cart.bean.CartSet;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class CartClient {

    private static final String TAG = CartClient.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CartClient instance;

    /**
     * Passed to the AppConfig helpers and to each post or get; replaced on every getInstance call,
     * so a request uses whichever context was passed last.
     */
    private Context context;

    /**
     * Static and shared by every request; each request method reassigns it to the client returned
     * by AppConfig.addSessionHeader before sending.
     */
    private static AsyncHttpClient httpClient;

    /**
     * SET_URL serves both setCart and deleteCart, and PRODUCT_LIST_URL is the only endpoint sent
     * with GET.
     */
    public static final String ADD_URL = "https://m.mall.example/api/cart/add.jsp";
    public static final String SHOW_CART_PAGE_URL = "https://m.mall.example/api/cart/showCartPage.jsp";
    public static final String PRODUCT_LIST_URL = "https://m.mall.example/api/product/queryChannelProductList.jsp?";
    public static final String TOTAL_COUNT_URL = "https://m.mall.example/api/cart/getTotalCount.jsp";
    public static final String SET_URL = "https://m.mall.example/api/cart/set.jsp";

    /**
     * Request timeout in milliseconds, so 10000 gives 10 seconds; it is reapplied before every
     * request.
     */
    private final int timeout = 10000;

    /**
     * Builds the shared client and adds the A-UA header once per construction; session headers are
     * attached per request instead.
     */
    public CartClient() {
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("A-UA",
                AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context argument is
     * stored on every call, not just the first.
     */
    public static synchronized CartClient getInstance(Context context) {
        if (instance == null) {
            instance = new CartClient();
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Posts pid and num to ADD_URL and returns at once; the outcome arrives later as a CartAdd on
     * the EventBus.
     */
    public void addCart(String pid, String num) {
        // Reassigns the shared client so this request carries the session header built for the
        // current context.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        // Starts from the common params built by AppConfig, then adds this call's own fields.
        RequestParams params = AppConfig.createParams(context);
        params.put("pid", pid);
        params.put("num", num);

        httpClient.setTimeout(timeout);

        httpClient.post(context, ADD_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);

                // The session is saved before the body is checked, so it is kept even when the
                // body reports an error.
                AppConfig.saveSessionFromHeaders(headers);

                CartAdd cartAdd;
                String responseString = response.toString();
                // optInt gives 0 when errCode is missing and optString gives an empty string when
                // obj is missing. So {"errCode":0,"obj":"x"} is parsed, while {"errCode":0} or
                // {"errCode":5,"errMsg":"m"} takes the else branch.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    // fastjson maps the whole reply text onto CartAdd by field name.
                    cartAdd = JSON.parseObject(responseString, CartAdd.class);
                    Logger.d(TAG, " addCart success " + responseString);
                } else {
                    // For {"errCode":5,"errMsg":"m"} this posts errCode 5 and errMsg m. With
                    // errCode 0 and an empty obj, subscribers get errCode 0 but no parsed fields.
                    cartAdd = new CartAdd();
                    cartAdd.errCode = response.optInt("errCode");
                    cartAdd.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " addCart success ");
                // Posted on both branches, so subscribers must check errCode to tell a parsed
                // result from an error.
                EventBus.getDefault().post(cartAdd);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Replies that are not a JSON object arrive here; passing an empty JSONObject
                // routes them through the same failure handling below.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                CartAdd cartAdd = new CartAdd();
                // Failures are marked by the fixed errCode 10086, and errMsg takes the throwable's
                // message, which may be null.
                cartAdd.errCode = 10086;
                cartAdd.errMsg = throwable.getMessage();

                Logger.d(TAG, " addCart failure");
                EventBus.getDefault().post(cartAdd);
            }
        });
    }

    /**
     * Same flow as addCart with only the common params; the result is posted as a
     * CartGetTotalCount.
     */
    public void getTotalCount() {
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);

        httpClient.setTimeout(timeout);

        httpClient.post(context, TOTAL_COUNT_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);

                // Saved first, as in addCart, so an error body does not lose the session.
                AppConfig.saveSessionFromHeaders(headers);

                CartGetTotalCount totalCount;
                String responseString = response.toString();

                // Same success test as addCart: errCode 0 or missing, and a non-empty obj.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    totalCount = JSON.parseObject(responseString, CartGetTotalCount.class);
                } else {
                    // An error reply yields a bean holding only errCode and errMsg.
                    totalCount = new CartGetTotalCount();
                    totalCount.errCode = response.optInt("errCode");
                    totalCount.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " getCartNum success");
                EventBus.getDefault().post(totalCount);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Funnels non-JSON failures into the JSONObject overload below.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // Posted with errCode 10086 and the throwable's message, so subscribers see one
                // bean type for every outcome.
                CartGetTotalCount totalCount = new CartGetTotalCount();
                totalCount.errCode = 10086;
                totalCount.errMsg = throwable.getMessage();

                Logger.d(TAG, " getCartNum failure");
                EventBus.getDefault().post(totalCount);
            }
        });
    }

    /**
     * Posts pid and num to SET_URL; the outcome is posted as a CartSet.
     */
    public void setCart(String pid, String num) {
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("pid", pid);
        params.put("num", num);

        httpClient.setTimeout(timeout);

        httpClient.post(context, SET_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);

                // Saved before parsing so the session survives an error body.
                AppConfig.saveSessionFromHeaders(headers);

                CartSet cartSet;
                String responseString = response.toString();

                // Parses into CartSet only for errCode 0 or missing with a non-empty obj; anything
                // else posts the server's errCode and errMsg.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    cartSet = JSON.parseObject(responseString, CartSet.class);
                } else {
                    cartSet = new CartSet();
                    cartSet.errCode = response.optInt("errCode");
                    cartSet.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " setCart success");
                EventBus.getDefault().post(cartSet);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failures reuse the JSONObject overload with an empty object.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // Fixed errCode 10086 plus the throwable's message marks a failed request.
                CartSet cartSet = new CartSet();
                cartSet.errCode = 10086;
                cartSet.errMsg = throwable.getMessage();

                Logger.d(TAG, " setCart failure");
                EventBus.getDefault().post(cartSet);
            }
        });
    }

    // Deletion goes through the same "set" endpoint as setCart.
    public void deleteCart(String pid, String num) {
        // Same steps and params as setCart.
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        params.put("pid", pid);
        params.put("num", num);

        httpClient.setTimeout(timeout);

        // Same request as setCart; only the posted bean type differs, CartDelete instead of
        // CartSet.
        httpClient.post(context, SET_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);

                AppConfig.saveSessionFromHeaders(headers);

                CartDelete delete;
                String responseString = response.toString();

                // Parses into CartDelete only for errCode 0 or missing with a non-empty obj.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    delete = JSON.parseObject(responseString, CartDelete.class);
                } else {
                    // Holds just the server's errCode and errMsg when the success test fails.
                    delete = new CartDelete();
                    delete.errCode = response.optInt("errCode");
                    delete.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " deleteCart success");
                EventBus.getDefault().post(delete);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Sends non-JSON failures through the overload below with an empty JSONObject.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // Failure bean with errCode 10086 and the throwable's message.
                CartDelete delete = new CartDelete();
                delete.errCode = 10086;
                delete.errMsg = throwable.getMessage();

                Logger.d(TAG, " deleteCart failure");
                EventBus.getDefault().post(delete);
            }
        });
    }

    /**
     * Posts only the common params to SHOW_CART_PAGE_URL; the outcome is posted as a
     * CartGetCartList.
     */
    public void getCartList() {
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);

        httpClient.setTimeout(timeout);

        httpClient.post(context, SHOW_CART_PAGE_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);

                // Stored before the body check so the session is kept on error replies too.
                AppConfig.saveSessionFromHeaders(headers);

                CartGetCartList cartList;

                String responseString = response.toString();
                // Parses only when errCode is 0 or missing and obj is non-empty; otherwise the
                // else branch copies the server's error fields.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    cartList = JSON.parseObject(responseString, CartGetCartList.class);
                } else {
                    cartList = new CartGetCartList();
                    cartList.errCode = response.optInt("errCode");
                    cartList.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " getCartList success ");
                EventBus.getDefault().post(cartList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failures reach the JSONObject overload with an empty object.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // Posted with errCode 10086 and the throwable's message.
                CartGetCartList cartList = new CartGetCartList();
                cartList.errCode = 10086;
                cartList.errMsg = throwable.getMessage();

                Logger.d(TAG, " getCartList failure");
                EventBus.getDefault().post(cartList);
            }
        });
    }

    /**
     * Fetches with GET rather than POST and posts a CartProductSelect.
     */
    public void queryChannelProducts() {
        httpClient = AppConfig.addSessionHeader(context, httpClient);

        RequestParams params = AppConfig.createParams(context);
        // Fixed query: chanid 90, page 1, page size 100, so at most the first 100 products of that
        // one page are requested.
        params.put("chanid", 90);
        params.put("pageNo", 1);
        params.put("pageSize", 100);

        httpClient.setTimeout(timeout);

        httpClient.get(context, PRODUCT_LIST_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Saved before parsing, as in the other handlers.
                AppConfig.saveSessionFromHeaders(headers);

                CartProductSelect select;

                String responseString = response.toString();
                // Same success test as the other handlers: errCode 0 or missing and a non-empty
                // obj.
                if (response != null
                        && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    select = JSON.parseObject(responseString, CartProductSelect.class);

                    // On success, both the raw reply and the parsed bean's toString are logged.
                    Logger.d(TAG, " responseString: " + responseString);
                    Logger.d(TAG, " bean: " + select.toString());
                } else {
                    // An error reply posts a bean holding only errCode and errMsg.
                    select = new CartProductSelect();
                    select.errCode = response.optInt("errCode");
                    select.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " getCartList success ");
                EventBus.getDefault().post(select);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failures are handled by the overload below with an empty JSONObject.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // Failure bean with errCode 10086 and the throwable's message, posted like the
                // others so subscribers see one type.
                CartProductSelect select = new CartProductSelect();
                select.errCode = 10086;
                select.errMsg = throwable.getMessage();

                Logger.d(TAG, " getCartList failure");
                EventBus.getDefault().post(select);
            }
        });
    }
}
