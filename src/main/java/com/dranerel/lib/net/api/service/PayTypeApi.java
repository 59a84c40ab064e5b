/*
 * Loads the order confirmation's pay choices through the shared Retrofit client: one call for the
 * online pay types and one for the card pay types, each enqueued with RetrofitClient.send and
 * answered as its own bean.
 */
package com.dranerel.lib.net.api.service;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanOrderCardPayType;
import com.welbebex.android.template.bean.BeanPayTypes;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The pay ways of the order confirmation: the online ones and the prepay card.
 */
public class PayTypeApi {
    private static PayTypeApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-order/api/pay/payTypes")
        Call<BeanPayTypes> payTypes();

        @POST("hy-order/api/pay/cardPayTypes")
        Call<BeanOrderCardPayType> cardPayTypes();
    }

    public static synchronized PayTypeApi getInstance() {
        if (instance == null) {
            instance = new PayTypeApi();
        }
        return instance;
    }

    public void loadPayTypes() {
        // Both calls are enqueued at once, so their replies may arrive in either order, and one
        // failing does not stop the other.
        RetrofitClient.send(service.payTypes(), BeanPayTypes.class);
        RetrofitClient.send(service.cardPayTypes(), BeanOrderCardPayType.class);
    }
}
