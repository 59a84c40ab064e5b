/*
 * Fetches the notices of one type through the shared Retrofit client, enqueuing a single call
 * whose reply arrives asynchronously as a BeanGrouponNotice.
 */
package com.dranerel.lib.net.api.service;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanGrouponNotice;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Notices of one kind ("GN" = group buy).
 */
public class NoticeService {
    private static NoticeService instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-content/api/notice/list")
        Call<BeanGrouponNotice> notices(@Query("type") String type);
    }

    public static synchronized NoticeService getInstance() {
        if (instance == null) {
            instance = new NoticeService();
        }
        return instance;
    }

    public void getNotice(String type) {
        RetrofitClient.send(service.notices(type), BeanGrouponNotice.class);
    }
}
