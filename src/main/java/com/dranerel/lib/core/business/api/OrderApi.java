/*
 * Wraps the order and payment endpoints of one Retrofit service. Each public method builds a Call
 * from Service and hands it to RetrofitClient.send, together with the bean class the reply is
 * parsed into. No method returns anything, so what happens with a reply is up to
 * RetrofitClient.send. getInstance creates a single shared instance lazily, and its Service proxy
 * is made once, when that instance is built.
 */
package com.dranerel.lib.core.business.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanOrderCancel;
import com.welbebex.android.template.bean.BeanOrderClose;
import com.welbebex.android.template.bean.BeanOrderConfirmReceive;
import com.welbebex.android.template.bean.BeanOrderDetail;
import com.welbebex.android.template.bean.BeanOrderGoPay;
import com.welbebex.android.template.bean.BeanOrderList;
import com.welbebex.android.template.bean.BeanOrderLogisticsInfo;
import com.welbebex.android.template.bean.BeanOrderOldConfirmReceive;
import com.welbebex.android.template.bean.BeanOrderPayType;
import com.welbebex.android.template.bean.BeanPayInfo;
import com.welbebex.android.template.bean.BeanPreOrderInfo;
import com.welbebex.android.template.bean.BeanShareCoupon;
import com.welbebex.android.wxapi.bean.BeanAliPay;
import com.welbebex.android.wxapi.bean.BeanWXPay;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Orders: pre-order totals, submit, detail, state changes, payment and logistics.
 */
public class OrderApi {
    private static OrderApi instance;
    /**
     * Created during construction, so the first getInstance call also builds the Retrofit proxy.
     */
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        /**
         * The arguments travel in the query string even though the request is a POST.
         */
        @POST("hy-order/api/order/preOrder")
        Call<BeanPreOrderInfo> preOrder(@Query("couponCode") String couponCode, @Query("aid") long aid, @Query("items") String items,
                                        @Query("groupId") String groupId, @Query("groupOpenId") String groupOpenId);

        /**
         * This is the only form-encoded call: the whole order travels as one JSON string in the
         * order field instead of in the query string.
         */
        @FormUrlEncoded
        @POST("hy-order/api/order/submit")
        Call<BeanPayInfo> submit(@Field("order") String order);

        @POST("hy-order/api/order/detail")
        Call<BeanOrderDetail> detail(@Query("orderNo") String orderNo);

        @POST("hy-order/api/order/close")
        Call<BeanOrderClose> close(@Query("orderNo") String orderNo);

        @POST("hy-order/api/order/cancel")
        Call<BeanOrderCancel> cancel(@Query("orderNo") String orderNo);

        @POST("hy-order/api/order/confirmReceive")
        Call<BeanOrderConfirmReceive> confirmReceive(@Query("packageNo") String packageNo);

        @POST("hy-order/api/order/confirmOldReceive")
        Call<BeanOrderOldConfirmReceive> confirmOldReceive(@Query("orderNo") String orderNo);

        @POST("hy-order/api/order/logistics")
        Call<BeanOrderLogisticsInfo> logistics(@Query("packageNo") String packageNo);

        @POST("hy-order/api/order/goPay")
        Call<BeanOrderGoPay> goPay(@Query("orderNo") String orderNo);

        @POST("hy-order/api/pay/orderPayTypes")
        Call<BeanOrderPayType> payTypes();

        @POST("hy-order/api/pay/wxPay")
        Call<BeanWXPay> wxPay(@Query("payNo") String payNo);

        /**
         * Shares BeanWXPay with wxPay, so both pay replies are read through the same fields.
         */
        @POST("hy-order/api/pay/unionPay")
        Call<BeanWXPay> unionPay(@Query("payNo") String payNo);

        @POST("hy-order/api/order/list")
        Call<BeanOrderList> list(@Query("status") String status, @Query("startNum") int startNum);

        @POST("hy-order/api/pay/aliPay")
        Call<BeanAliPay> aliPay(@Query("payNo") String payNo);

        @POST("hy-order/api/pay/shareCoupon")
        Call<BeanShareCoupon> shareCoupon(@Query("payNo") String payNo);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * instances, each with its own Service proxy.
     */
    public static synchronized OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    /** Totals of an order to be: items is the JSON array [{itemCode, buyNum}] from the cart or buy-now. */
    public void loadPreOrder(String couponCode, long aid, String items, String groupId, String groupOpenId) {
        // aid is a primitive long, so it is always sent. Retrofit leaves out a query parameter
        // whose value is null, so couponCode, items, groupId and groupOpenId may be null.
        RetrofitClient.send(service.preOrder(couponCode, aid, items, groupId, groupOpenId), BeanPreOrderInfo.class);
    }

    /**
     * orderJson: {aid, items [{itemCode, buyNum}], couponCode, payType, message, groupId, groupOpenId,
     * prepayAmount, payPassword}.
     */
    public void submitOrder(String orderJson) {
        // orderJson is sent exactly as given. Nothing here checks that it has the documented
        // shape.
        RetrofitClient.send(service.submit(orderJson), BeanPayInfo.class);
    }

    public void getOrderDetail(String orderNo) {
        RetrofitClient.send(service.detail(orderNo), BeanOrderDetail.class);
    }

    public void getOldOrderDetail(String orderNo) {
        // Uses the same detail endpoint and reply bean as getOrderDetail, so both methods send
        // identical requests.
        getOrderDetail(orderNo);
    }

    /** Closes an unpaid order whose time has run out. */
    public void closeOrder(String orderNo) {
        RetrofitClient.send(service.close(orderNo), BeanOrderClose.class);
    }

    public void cancelOrder(String orderNo) {
        RetrofitClient.send(service.cancel(orderNo), BeanOrderCancel.class);
    }

    /**
     * confirmReceive is keyed by package number and confirmOldReceive by order number. Each hits
     * its own endpoint and is parsed into its own reply bean.
     */
    public void confirmReceive(String packageNo) {
        RetrofitClient.send(service.confirmReceive(packageNo), BeanOrderConfirmReceive.class);
    }

    public void confirmOldReceive(String orderNo) {
        RetrofitClient.send(service.confirmOldReceive(orderNo), BeanOrderOldConfirmReceive.class);
    }

    public void getLogisticsInfo(String packageNo) {
        RetrofitClient.send(service.logistics(packageNo), BeanOrderLogisticsInfo.class);
    }

    /**
     * The keys differ: goPay takes an order number, while wxPay, unionPay, aliPay and
     * getShareCoupon take a pay number.
     */
    public void goPay(String orderNo) {
        RetrofitClient.send(service.goPay(orderNo), BeanOrderGoPay.class);
    }

    public void getPayTypes() {
        // Takes no arguments. The available pay types come back in BeanOrderPayType.
        RetrofitClient.send(service.payTypes(), BeanOrderPayType.class);
    }

    public void wxPay(String payNo) {
        RetrofitClient.send(service.wxPay(payNo), BeanWXPay.class);
    }

    /** The UnionPay trade number comes back in content.prepayid. */
    public void unionPay(String payNo) {
        RetrofitClient.send(service.unionPay(payNo), BeanWXPay.class);
    }

    /** status: ALL, WAITPAY, WAITDELIVER or DELIVERED */
    public void getOrderList(String status, int startNum) {
        RetrofitClient.send(service.list(status, startNum), BeanOrderList.class);
    }

    public void aliPay(String payNo) {
        RetrofitClient.send(service.aliPay(payNo), BeanAliPay.class);
    }

    public void getShareCoupon(String payNo) {
        RetrofitClient.send(service.shareCoupon(payNo), BeanShareCoupon.class);
    }
}
