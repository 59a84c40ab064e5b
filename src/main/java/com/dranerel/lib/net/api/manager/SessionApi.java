package com.dranerel.lib.net.api.manager;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanResult;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * After a login: the cart the device gathered as a guest joins the user's cart.
 */
public class SessionApi {
    private static SessionApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/users/onLogin")
        Call<BeanResult> onLogin();
    }

    public static synchronized SessionApi getInstance() {
        if (instance == null) {
            instance = new SessionApi();
        }
        return instance;
    }

    public void onLogin() {
        RetrofitClient.send(service.onLogin(), BeanResult.class);
    }
}
