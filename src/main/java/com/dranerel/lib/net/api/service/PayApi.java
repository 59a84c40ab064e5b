/*
 * Reports a payment SDK outcome to the server through the shared Retrofit client. Both methods
 * send the same request and differ only in the fixed result string. The server's view of the
 * payment arrives asynchronously as a BeanOrderPayResult.
 */
package com.dranerel.lib.net.api.service;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanOrderPayResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tells the server what the payment SDK answered; the server replies with the payment's state.
 */
public class PayApi {
    private static PayApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-order/api/pay/report")
        Call<BeanOrderPayResult> report(@Query("payNo") String payNo, @Query("result") String result);
    }

    public static synchronized PayApi getInstance() {
        if (instance == null) {
            instance = new PayApi();
        }
        return instance;
    }

    public void reportPaySuccess(String payNo) {
        // The result parameter is the literal SUCCESS here and FAIL below; callers cannot pass any
        // other value.
        RetrofitClient.send(service.report(payNo, "SUCCESS"), BeanOrderPayResult.class);
    }

    public void reportPayFailure(String payNo) {
        RetrofitClient.send(service.report(payNo, "FAIL"), BeanOrderPayResult.class);
    }
}
