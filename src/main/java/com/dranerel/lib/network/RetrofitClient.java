package com.dranerel.lib.network;

import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.net.ApiCallback;
import com.dranerel.lib.network.response.ResponseManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the API classes: base URL AppConstants.BASE_URL, the common headers
 * (A-CID, A-UA, A-SID) that the application hands in through ResponseManager on every request,
 * replies parsed by Gson and posted by ApiCallback.
 */
public final class RetrofitClient {
    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            for (Map.Entry<String, String> e : ResponseManager.getInstance().getCommonParams().entrySet()) {
                                if (e.getValue() != null) {
                                    builder.header(e.getKey(), e.getValue());
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit.create(service);
    }

    /** Sends the request; its reply reaches the screens as a bean of the given class. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(Call call, Class<?> bean) {
        call.enqueue(new ApiCallback(bean, true));
    }

    /** Same, with the caller's tag handed back in the bean's extra. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(Call call, Class<?> bean, Object extra) {
        call.enqueue(new ApiCallback(bean, true, extra));
    }
}
