package com.dranerel.lib.net.api.manager;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanResult;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Tells the server, after a login, that this device's session now belongs to the user.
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
