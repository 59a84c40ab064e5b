/*
 * Sends the requests that change the session's cart through the shared Retrofit client. Each
 * request method builds one call on the lazily created singleton's Service proxy and hands it to
 * RetrofitClient.send, which enqueues it asynchronously. No method returns a result; replies reach
 * the screens as beans of the class passed. Only the tagged addToCart hands a caller's object back
 * in the bean's extra.
 */
package com.dranerel.lib.module.service.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanActivityCartList;
import com.welbebex.android.template.bean.BeanCartPage;
import com.welbebex.android.template.bean.BeanResult;
import com.welbebex.android.template.bean.test.BeanCartAdd;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Changes to the session's cart.
 */
public class CartOperationApi {
    private static CartOperationApi instance;
    /**
     * Built once per instance from the shared Retrofit, whose first create call also builds the
     * OkHttp client that adds the common headers.
     */
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-cart/api/cart/add")
        Call<BeanResult> add(@Query("itemCode") String itemCode, @Query("num") int num);

        @POST("hy-cart/api/cart/addItems")
        Call<BeanCartAdd> addItems(@Query("itemCodes") String itemCodes, @Query("num") int num);

        @POST("hy-cart/api/cart/select")
        Call<BeanCartPage> select(@Query("items") String items);

        /**
         * Both num and cid are sent as strings in the query, so the caller formats the quantity
         * itself.
         */
        @POST("hy-cart/api/cart/updateNum")
        Call<BeanCartPage> updateNum(@Query("cid") String cid, @Query("num") String num, @Query("pprd") String pprd);

        @POST("hy-content/api/activity/cartList")
        Call<BeanActivityCartList> cartActivities();
    }

    /**
     * Lazily builds the single instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized CartOperationApi getInstance() {
        if (instance == null) {
            instance = new CartOperationApi();
        }
        return instance;
    }

    public void addToCart(String itemCode, int num, String reportParams, Object tag) {
        // The tag returns in the BeanResult's extra, so the screen that added can tell its reply
        // from other BeanResult replies.
        RetrofitClient.send(service.add(itemCode, num), BeanResult.class, tag);
    }

    /** Adds each of the comma-separated item codes with the same quantity (buy again). */
    public void addToCart(String itemCodes, int num) {
        // The two addToCart overloads hit different endpoints and reply with different bean
        // classes; the argument list alone picks which.
        RetrofitClient.send(service.addItems(itemCodes, num), BeanCartAdd.class);
    }

    /** items is the JSON array [{cid, selectFlag}]. */
    public void selectItems(String items) {
        RetrofitClient.send(service.select(items), BeanCartPage.class);
    }

    /** Sets a line's quantity; "0" deletes the line. */
    public void updateNum(String cid, String num, String pprd) {
        RetrofitClient.send(service.updateNum(cid, num, pprd), BeanCartPage.class);
    }

    /** The empty cart's banner and recommendation activities. */
    public void getActivityCart() {
        RetrofitClient.send(service.cartActivities(), BeanActivityCartList.class);
    }
}
