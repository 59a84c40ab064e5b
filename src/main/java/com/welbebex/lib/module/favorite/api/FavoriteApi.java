/*
 * Sends the three favorite requests (add, delete and list) and reports each outcome as an EventBus
 * event instead of returning it. getInstance keeps one shared object and sets the caller's Context
 * on it each time. Every request uses that Context and a static AsyncHttpClient, which gets
 * session headers from AppConfig just before the call. Each reply posts one bean of the request's
 * type: parsed from the reply when errCode is 0 and obj is non-empty, otherwise carrying only
 * errCode and errMsg. Transport failures post the same type with errCode 10086, so subscribers
 * tell outcomes apart by errCode, not by event type.
 */
package com.welbebex.lib.module.favorite.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.favorite.bean.FavoriteAdd;
import com.welbebex.lib.module.favorite.bean.FavoriteDel;
import com.welbebex.lib.module.favorite.bean.FavoriteList;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class FavoriteApi {

    private static final String TAG = FavoriteApi.class.getSimpleName();

    /**
     * Replaced on every getInstance call, so each request runs with the Context most recently
     * passed in, whichever caller supplied it.
     */
    private Context     context;
    /**
     * Connect timeout of 10 * 1000 = 10 000 ms, set on the shared client before each request.
     */
    private final int   timeoutMillis = 10 * 1000;

    /**
     * Single shared object, created lazily inside the synchronized getInstance.
     */
    private static FavoriteApi     instance;
    /**
     * Static and shared by all requests; each request reassigns it to whatever
     * AppConfig.addSessionHeader returns.
     */
    private static AsyncHttpClient        client;

    /**
     * The add, delete and list constants point at the same endpoint and differ only in their op
     * query value.
     */
    public final static String addFavoriteUrl = "https://m.shop.example/api/user/favorite.jsp?op=1";
    /**
     * 用户删除收藏
     */
    public final static String deleteFavoriteUrl = "https://m.shop.example/api/user/favorite.jsp?op=2";
    /**
     * 用户收藏列表
     */
    public final static String favoriteListUrl = "https://m.shop.example/api/user/favorite.jsp?op=3";


    /**
     * Package-private; creates the shared client once and adds the A-UA header taken from
     * AppConfig.getUserAgent.
     */
    FavoriteApi() {
        client = new AsyncHttpClient();
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized, so concurrent first calls still create only one object; every call then points
     * that object at the given Context.
     */
    public static synchronized FavoriteApi getInstance(Context context) {

        if (instance == null) {
            instance = new FavoriteApi();
        }
        instance.setContext(context);

        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void checkFavorite(String pid){

    }

    /**
     *      添加收藏
     *      @param pid 商品ID
     *
     */
    public void addFavorite(String pid){
        // Session headers are refreshed on the shared client before the parameters are built, so
        // every request carries the current session.
        client = AppConfig.addSessionHeader(context, client);

        // Starts from AppConfig's common parameters and adds the product id under the key pid.
        RequestParams params = AppConfig.createParams(context);
        params.put("pid", pid);

        client.setConnectTimeout(timeoutMillis);
        // Asynchronous POST; the caller learns the result only through the FavoriteAdd event
        // posted by one of the handlers below.
        client.post(context, addFavoriteUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Session data is stored only from successful replies; none of the failure
                // handlers call this.
                AppConfig.saveSessionFromHeaders(headers);

                FavoriteAdd favoriteAdd;
                String responseString = response.toString();
                // optInt gives 0 for a missing errCode and optString gives an empty string for a
                // missing obj, so {"errCode":0,"obj":""} falls to the else branch and posts
                // errCode 0, errMsg "" and a null obj.
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    // The whole reply is mapped, so errCode and errMsg are filled in as well as
                    // obj.
                    favoriteAdd = JSON.parseObject(responseString, FavoriteAdd.class);
                    Logger.d(TAG, " addFavorite success " + responseString);

                } else {
                    // Error reply: the server's values are copied, e.g. {"errCode":3,"errMsg":"x"}
                    // posts errCode 3 with errMsg x and a null obj.
                    favoriteAdd = new FavoriteAdd();
                    favoriteAdd.errCode = response.optInt("errCode");
                    favoriteAdd.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " addFavorite success ");
                // Exactly one event is posted for every JSON reply, whichever branch built it.
                EventBus.getDefault().post(favoriteAdd);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON error body arrives in this overload. Forwarding it with an empty
                // JSONObject makes it post the same FavoriteAdd failure event.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                FavoriteAdd favoriteAdd = new FavoriteAdd();
                // Fixed failure code 10086; errMsg comes from throwable.getMessage(), which may be
                // null.
                favoriteAdd.errCode = 10086;
                favoriteAdd.errMsg = throwable.getMessage();
                Logger.d(TAG, " addFavorite failure");
                EventBus.getDefault().post(favoriteAdd);
            }
        });
    }

    /**
     *      删除收藏
     *      @param pid 商品ID
     *
     */
    public void deleteFavorite(String pid){
        // Same order as addFavorite: session headers first, then parameters, then the timeout and
        // the request.
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        params.put("pid", pid);

        client.setConnectTimeout(timeoutMillis);
        // The result reaches subscribers only as a FavoriteDel event.
        client.post(context, deleteFavoriteUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                FavoriteDel delBean;
                String responseString = response.toString();
                // Logs the full reply before branching, so error replies are logged too.
                Logger.d(TAG, " del success " + responseString);

                // Same acceptance test as addFavorite: errCode 0 and a non-empty obj.
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    delBean = JSON.parseObject(responseString, FavoriteDel.class);

                } else {
                    delBean = new FavoriteDel();
                    delBean.errCode = response.optInt("errCode");
                    delBean.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " del failure ");
                EventBus.getDefault().post(delBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON error body arrives in this overload. Forwarding it with an empty
                // JSONObject makes it post the same FavoriteDel failure event.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                FavoriteDel delBean = new FavoriteDel();
                // Same fixed failure code 10086 as the other favorite calls.
                delBean.errCode = 10086;
                delBean.errMsg = throwable.getMessage();
                Logger.d(TAG, " del failure");
                EventBus.getDefault().post(delBean);
            }
        });
    }

    /**
     *      用户收藏列表
     * @param pageNo 页数
     * @param pageSize 每页数量
     *
     */
    public void getFavoriteList(int pageNo, int pageSize){
        client = AppConfig.addSessionHeader(context, client);

        RequestParams params = AppConfig.createParams(context);
        // pageNo and pageSize are sent exactly as given; no range check is made here.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        client.setConnectTimeout(timeoutMillis);
        // The page arrives only as a FavoriteList event; nothing is returned or cached.
        client.post(context, favoriteListUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);

                FavoriteList favoriteList;
                String responseString = response.toString();
                if (response != null && response.optInt("errCode") == 0
                        && !TextUtils.isEmpty(response.optString("obj"))) {
                    // On success the full reply, including obj with its productList, is mapped
                    // into FavoriteList.
                    favoriteList = JSON.parseObject(responseString, FavoriteList.class);
                    Logger.d(TAG, " getFavList success " + responseString);

                } else {
                    favoriteList = new FavoriteList();
                    favoriteList.errCode = response.optInt("errCode");
                    favoriteList.errMsg = response.optString("errMsg");
                }
                Logger.d(TAG, " getFavList success ");
                EventBus.getDefault().post(favoriteList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Same forwarding as in addFavorite, so a non-JSON error body still produces a
                // FavoriteList event.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                FavoriteList favoriteList = new FavoriteList();
                // Failure events carry errCode 10086 and a null obj, so list screens can tell them
                // from an empty page only by errCode.
                favoriteList.errCode = 10086;
                favoriteList.errMsg = throwable.getMessage();
                Logger.d(TAG, " getFavList failure");
                EventBus.getDefault().post(favoriteList);
            }

        });
    }

}
