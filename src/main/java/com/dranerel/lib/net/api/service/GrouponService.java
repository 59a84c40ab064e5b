/*
 * Sends the group-buy list and the user's group-order requests through the shared Retrofit client.
 * Each method enqueues one call with RetrofitClient.send and gets its reply asynchronously as a
 * bean. Both lists page by startNum alone, with no page size sent.
 */
package com.dranerel.lib.net.api.service;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanGrouponList;
import com.welbebex.android.template.bean.BeanGrouponOrder;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Group buys and the user's group orders.
 */
public class GrouponService {
    private static GrouponService instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-product/api/groupon/list")
        Call<BeanGrouponList> list(@Query("startNum") int startNum);

        @POST("hy-product/api/groupon/orders")
        Call<BeanGrouponOrder> orders(@Query("startNum") int startNum, @Query("status") String status);
    }

    public static synchronized GrouponService getInstance() {
        if (instance == null) {
            instance = new GrouponService();
        }
        return instance;
    }

    public void getGrouponList(int startNum) {
        RetrofitClient.send(service.list(startNum), BeanGrouponList.class);
    }

    /** status: ALL, ING, SUC or FAILREFUND; the reply carries tag. */
    public void getGrouponOrders(int startNum, String status, Object tag) {
        // The tag lets several order tabs, one per status, tell their replies apart.
        RetrofitClient.send(service.orders(startNum, status), BeanGrouponOrder.class, tag);
    }
}
