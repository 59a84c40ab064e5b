/*
 * Binds a card by number and password through the shared Retrofit client, enqueuing one call whose
 * reply arrives asynchronously as a BeanPreCardBind.
 */
package com.dranerel.lib.net.api.manager;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanPreCardBind;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Binds a prepay card to the user.
 */
public class PrepayCardApi {
    private static PrepayCardApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @FormUrlEncoded
        @POST("hy-user/api/precard/bind")
        Call<BeanPreCardBind> bind(@Query("cardNo") String cardNo, @Field("password") String password);
    }

    public static synchronized PrepayCardApi getInstance() {
        if (instance == null) {
            instance = new PrepayCardApi();
        }
        return instance;
    }

    public void bindCard(String cardNo, String password) {
        RetrofitClient.send(service.bind(cardNo, password), BeanPreCardBind.class);
    }
}
