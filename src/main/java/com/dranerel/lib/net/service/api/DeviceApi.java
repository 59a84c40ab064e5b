/*
 * Sends device reports through the shared Retrofit client: the push token and a launch notice.
 * Each method enqueues one call, and its reply arrives asynchronously as a BeanResult.
 */
package com.dranerel.lib.net.service.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The device's push token and launch reports.
 */
public class DeviceApi {
    private static DeviceApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/device/pushToken")
        Call<BeanResult> pushToken(@Query("token") String token);

        @POST("hy-user/api/device/launch")
        Call<BeanResult> launch();
    }

    public static synchronized DeviceApi getInstance() {
        if (instance == null) {
            instance = new DeviceApi();
        }
        return instance;
    }

    public void uploadPushToken(String token) {
        // The token is sent as a query parameter exactly as given; nothing here checks for an
        // empty or null token.
        RetrofitClient.send(service.pushToken(token), BeanResult.class);
    }

    public void reportLaunch() {
        // No parameters are sent; the server learns the device from the common headers added to
        // every request.
        RetrofitClient.send(service.launch(), BeanResult.class);
    }
}
