/*
 * Sends the prepay-card and pay-password requests through the shared Retrofit client. Each public
 * instance method builds one call on the singleton's Service proxy and enqueues it with
 * RetrofitClient.send. Replies come back asynchronously as beans of the class passed, not as
 * return values. The card list and a card's usage records page by startNum and pageSize. The
 * password calls carry phone and codes as query parameters.
 */
package com.dranerel.lib.module.user.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanPreCardInfo;
import com.welbebex.android.template.bean.BeanPreCardUsedRecord;
import com.welbebex.android.template.bean.BeanUserSetPayPw;
import com.welbebex.android.template.bean.BeanUserSetPayPwVCode;
import com.welbebex.android.template.bean.BeanUserVerifyHasPayPw;
import com.welbebex.android.template.bean.BeanVerifyVCode;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Prepay cards and the pay password that guards them.
 */
public class CardApi {
    private static CardApi instance;
    /**
     * Created once per instance; the first RetrofitClient.create anywhere also builds the shared
     * client with the header interceptor.
     */
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/precard/list")
        Call<BeanPreCardInfo> cards(@Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-user/api/precard/records")
        Call<BeanPreCardUsedRecord> records(@Query("cardId") String cardId, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-user/api/payPassword/status")
        Call<BeanUserVerifyHasPayPw> payPwStatus();

        @POST("hy-user/api/payPassword/sendCode")
        Call<BeanUserSetPayPwVCode> sendCode(@Query("phone") String phone, @Query("imageCodeId") String imageCodeId, @Query("imageCode") String imageCode);

        @POST("hy-user/api/payPassword/verifyCode")
        Call<BeanVerifyVCode> verifyCode(@Query("phone") String phone, @Query("code") String code, @Query("type") String type);

        @FormUrlEncoded
        @POST("hy-user/api/payPassword/set")
        Call<BeanUserSetPayPw> setPayPassword(@Query("code") String code, @Query("phone") String phone, @Field("password") String password);
    }

    /**
     * Synchronized lazy creation, so every caller shares one instance and one Service proxy.
     */
    public static synchronized CardApi getInstance() {
        if (instance == null) {
            instance = new CardApi();
        }
        return instance;
    }

    public void getPreCardList(int startNum, int pageSize) {
        // startNum and pageSize pass through unchanged; the page arrives as a BeanPreCardInfo.
        RetrofitClient.send(service.cards(startNum, pageSize), BeanPreCardInfo.class);
    }

    public void getCardRecords(String cardId, int startNum, int pageSize) {
        // Records are fetched for one cardId and paged the same way as the card list.
        RetrofitClient.send(service.records(cardId, startNum, pageSize), BeanPreCardUsedRecord.class);
    }

    public void fetchPayPwStatus() {
        RetrofitClient.send(service.payPwStatus(), BeanUserVerifyHasPayPw.class);
    }

    public void sendVCode(String phone, String imageCodeId, String imageCode) {
        RetrofitClient.send(service.sendCode(phone, imageCodeId, imageCode), BeanUserSetPayPwVCode.class);
    }

    /**
     * type is forwarded as-is to the verify endpoint, with phone and code.
     */
    public void verifyVCode(String phone, String code, String type) {
        RetrofitClient.send(service.verifyCode(phone, code, type), BeanVerifyVCode.class);
    }

    public void setPayPassword(String code, String phone, String password) {
        RetrofitClient.send(service.setPayPassword(code, phone, password), BeanUserSetPayPw.class);
    }
}
