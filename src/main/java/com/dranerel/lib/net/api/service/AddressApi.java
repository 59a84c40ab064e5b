/*
 * Sends the order-address requests through the shared Retrofit client: the default address, one
 * address by id, and the update of an address's id card and receiver. Each method enqueues one
 * call via RetrofitClient.send, and the replies arrive asynchronously as beans. Here aid is a
 * long, not a string.
 */
package com.dranerel.lib.net.api.service;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanAddrInfo;
import com.welbebex.android.template.bean.BeanUpdateId;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The address of an order.
 */
public class AddressApi {
    private static AddressApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/address/default")
        Call<BeanAddrInfo> defaultAddress();

        @POST("hy-user/api/address/detail")
        Call<BeanAddrInfo> address(@Query("aid") long aid);

        @POST("hy-user/api/address/updateIdCard")
        Call<BeanUpdateId> updateIdCard(@Query("aid") long aid, @Query("idcard") String idcard, @Query("receiver") String receiver);
    }

    public static synchronized AddressApi getInstance() {
        if (instance == null) {
            instance = new AddressApi();
        }
        return instance;
    }

    public void loadDefaultAddress() {
        RetrofitClient.send(service.defaultAddress(), BeanAddrInfo.class);
    }

    public void loadAddress(long aid) {
        RetrofitClient.send(service.address(aid), BeanAddrInfo.class);
    }

    public void updateIdCard(long aid, String idcard, String receiver) {
        // aid, idcard and receiver all go as query parameters in one request.
        RetrofitClient.send(service.updateIdCard(aid, idcard, receiver), BeanUpdateId.class);
    }
}
