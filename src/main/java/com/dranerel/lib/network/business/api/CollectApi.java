/*
 * Sends the user-facing shop requests through the shared Retrofit client: favourites, profile and
 * order counts, recommendations, coupons, sign-in points, messages, phone lookup, and image and
 * SMS codes. Every request method builds a call on the singleton's Service proxy, directly or by
 * delegating to another method here, and enqueues it with RetrofitClient.send. Results therefore
 * arrive asynchronously as beans rather than as return values. Variants taking a tag or owner pass
 * it back in the bean's extra so a screen can pick its own reply out of replies of the same class.
 */
package com.dranerel.lib.network.business.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanCollectProduct;
import com.welbebex.android.template.bean.BeanExitLogin;
import com.welbebex.android.template.bean.BeanGetPhone;
import com.welbebex.android.template.bean.BeanImageCode;
import com.welbebex.android.template.bean.BeanIsCollectProduct;
import com.welbebex.android.template.bean.BeanLogisAssistantList;
import com.welbebex.android.template.bean.BeanMessageCentre;
import com.welbebex.android.template.bean.BeanMessageCode;
import com.welbebex.android.template.bean.BeanOrderCount;
import com.welbebex.android.template.bean.BeanPropertyMessageList;
import com.welbebex.android.template.bean.BeanRemoveCollectProduct;
import com.welbebex.android.template.bean.BeanResult;
import com.welbebex.android.template.bean.BeanSign;
import com.welbebex.android.template.bean.BeanSignPage;
import com.welbebex.android.template.bean.BeanSignSwappingCoupon;
import com.welbebex.android.template.bean.BeanUserCollectionPlist;
import com.welbebex.android.template.bean.BeanUserCoupon;
import com.welbebex.android.template.bean.BeanUserExchangeCoupon;
import com.welbebex.android.template.bean.BeanUserGrouponsCnt;
import com.welbebex.android.template.bean.BeanUserInfo;
import com.welbebex.android.template.bean.BeanUserLevelInfo;
import com.welbebex.android.template.bean.BeanUserProductRecommend;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's side of the shop: favourites, coupons, sign-in, messages, phone and verification codes.
 */
public class CollectApi {
    private static CollectApi instance;
    /**
     * Built once per instance; the first RetrofitClient.create anywhere also builds the shared
     * OkHttp client that adds the common headers.
     */
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/collect/add")
        Call<BeanCollectProduct> addCollect(@Query("itemCode") String itemCode);

        @POST("hy-user/api/collect/remove")
        Call<BeanRemoveCollectProduct> removeCollect(@Query("itemCode") String itemCode);

        @POST("hy-user/api/collect/check")
        Call<BeanIsCollectProduct> checkCollect(@Query("itemCode") String itemCode);

        @POST("hy-user/api/collect/list")
        Call<BeanUserCollectionPlist> queryCollectProducts(@Query("startNum") int startNum, @Query("sortType") String sortType);

        @POST("hy-user/api/users/getPhone")
        Call<BeanGetPhone> getPhone();

        @POST("hy-user/api/users/imageCode")
        Call<BeanImageCode> imageCode();

        @POST("hy-user/api/users/messageCode")
        Call<BeanMessageCode> messageCode(@Query("phone") String phone, @Query("imageCodeId") String imageCodeId, @Query("imageCode") String imageCode);

        @POST("hy-user/api/users/exitLogin")
        Call<BeanExitLogin> logout();

        @POST("hy-user/api/users/userInfo")
        Call<BeanUserInfo> userInfo();

        @POST("hy-user/api/users/levelInfo")
        Call<BeanUserLevelInfo> levelInfo();

        @POST("hy-order/api/order/count")
        Call<BeanOrderCount> orderCount();

        @POST("hy-product/api/product/recommend")
        Call<BeanUserProductRecommend> recommend(@Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-product/api/product/subscribe")
        Call<BeanResult> subscribe(@Query("phone") String phone, @Query("itemCode") String itemCode);

        @POST("hy-product/api/product/share")
        Call<BeanResult> reportShare(@Query("itemCode") String itemCode);

        @POST("hy-user/api/coupon/list")
        Call<BeanUserCoupon> coupons(@Query("tab") int tab, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-user/api/coupon/listByCart")
        Call<BeanUserCoupon> couponsByCart(@Query("items") String items, @Query("tab") int tab, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-user/api/coupon/countByCart")
        Call<BeanUserGrouponsCnt> couponCount(@Query("items") String items);

        @POST("hy-user/api/coupon/exchange")
        Call<BeanUserExchangeCoupon> exchangeCoupon(@Query("code") String code);

        @POST("hy-user/api/sign/page")
        Call<BeanSignPage> signPage();

        @POST("hy-user/api/sign/sign")
        Call<BeanSign> sign();

        @POST("hy-user/api/sign/exchange")
        Call<BeanSignSwappingCoupon> exchangePoints(@Query("type") int type);

        @POST("hy-user/api/message/centre")
        Call<BeanMessageCentre> messageCentre();

        @POST("hy-user/api/message/logistics")
        Call<BeanLogisAssistantList> logisticsMessages(@Query("startNum") int startNum);

        @POST("hy-user/api/message/property")
        Call<BeanPropertyMessageList> propertyMessages(@Query("startNum") int startNum);
    }

    /**
     * Synchronized lazy creation, so all callers share one instance.
     */
    public static synchronized CollectApi getInstance() {
        if (instance == null) {
            instance = new CollectApi();
        }
        return instance;
    }

    public void collect(String itemCode) {
        // Uses the two-argument send, so no extra comes back; addCollect is the tagged form of the
        // same request.
        RetrofitClient.send(service.addCollect(itemCode), BeanCollectProduct.class);
    }

    public void addCollect(String itemCode, int tag) {
        // The int tag is boxed to an Integer when passed as the Object extra, so a reader of the
        // extra must compare it as an Integer.
        RetrofitClient.send(service.addCollect(itemCode), BeanCollectProduct.class, tag);
    }

    public void removeCollect(String itemCode) {
        RetrofitClient.send(service.removeCollect(itemCode), BeanRemoveCollectProduct.class);
    }

    public void removeCollect(String itemCode, int tag) {
        // Tagged form of removeCollect, with the int boxed to an Integer extra as in addCollect.
        RetrofitClient.send(service.removeCollect(itemCode), BeanRemoveCollectProduct.class, tag);
    }

    public void removeCollectProduct(String itemCode) {
        // A plain delegate to the untagged removeCollect; both send the same request.
        removeCollect(itemCode);
    }

    public void checkCollect(String itemCode, int tag) {
        // There is only a tagged form, so each caller checking a product can tell its reply from
        // the others'.
        RetrofitClient.send(service.checkCollect(itemCode), BeanIsCollectProduct.class, tag);
    }

    public void queryCollectProducts(int startNum, String sortType) {
        RetrofitClient.send(service.queryCollectProducts(startNum, sortType), BeanUserCollectionPlist.class);
    }

    /** The favourites' first page, fetched at start. */
    public void loadCollectList() {
        // Delegates with startNum 0 and sortType "0", so the first page arrives as the same
        // BeanUserCollectionPlist as any later page.
        queryCollectProducts(0, "0");
    }

    public void getPhone(int tag) {
        // Tagged phone lookup; fetchPhone sends the same request without a tag.
        RetrofitClient.send(service.getPhone(), BeanGetPhone.class, tag);
    }

    public void fetchPhone() {
        RetrofitClient.send(service.getPhone(), BeanGetPhone.class);
    }

    public void fetchImageCode() {
        RetrofitClient.send(service.imageCode(), BeanImageCode.class);
    }

    public void requestImageCode() {
        // A plain delegate to fetchImageCode.
        fetchImageCode();
    }

    public void requestMessageCode(String phone, String imageCodeId, String imageCode) {
        RetrofitClient.send(service.messageCode(phone, imageCodeId, imageCode), BeanMessageCode.class);
    }

    public void logout() {
        // Only asks the server to end the login; the reply arrives as a BeanExitLogin, and nothing
        // local is cleared here.
        RetrofitClient.send(service.logout(), BeanExitLogin.class);
    }

    /** Reloads the My tab's header: the user, the level and the order counts. */
    public void refresh(boolean showLoading) {
        // The three calls are enqueued independently, so their replies may arrive in any order,
        // and one failing does not stop the others.
        RetrofitClient.send(service.userInfo(), BeanUserInfo.class);
        RetrofitClient.send(service.levelInfo(), BeanUserLevelInfo.class);
        RetrofitClient.send(service.orderCount(), BeanOrderCount.class);
    }

    /** Recommended products; the owner comes back in the bean's extra. */
    public void getRecommendList(int startNum, int pageSize, Object owner) {
        // The owner is passed through as the Object extra without boxing or change.
        RetrofitClient.send(service.recommend(startNum, pageSize), BeanUserProductRecommend.class, owner);
    }

    public void subscribeProduct(String phone, String itemCode, Object tag) {
        // The tag returns with the BeanResult, telling this reply from the other BeanResult
        // replies here, such as reportShare's.
        RetrofitClient.send(service.subscribe(phone, itemCode), BeanResult.class, tag);
    }

    public void reportShare(String itemCode) {
        RetrofitClient.send(service.reportShare(itemCode), BeanResult.class);
    }

    public void requestCoupons(int tab, int startNum, int pageSize) {
        // tab picks the coupon list, and startNum and pageSize page it; all three are sent
        // unchanged.
        RetrofitClient.send(service.coupons(tab, startNum, pageSize), BeanUserCoupon.class);
    }

    /** Coupons for the items of an order: items is the JSON array [{itemCode, buyNum}]. */
    public void requestCouponsByCart(String items, int tab, int startNum, int pageSize) {
        RetrofitClient.send(service.couponsByCart(items, tab, startNum, pageSize), BeanUserCoupon.class);
    }

    public void loadCouponCount(String items) {
        // Counts the coupons for the given items; the list itself comes from requestCouponsByCart.
        RetrofitClient.send(service.couponCount(items), BeanUserGrouponsCnt.class);
    }

    public void exchangeCoupon(String code) {
        // Redeems a coupon by its code string; the int overload below hits a different endpoint.
        RetrofitClient.send(service.exchangeCoupon(code), BeanUserExchangeCoupon.class);
    }

    /** Exchanges sign-in points for the coupon of the given type. */
    public void exchangeCoupon(int type) {
        // The argument's type alone picks the endpoint: an int goes to sign/exchange, a String to
        // coupon/exchange, and each replies with its own bean class.
        RetrofitClient.send(service.exchangePoints(type), BeanSignSwappingCoupon.class);
    }

    public void getSignPage() {
        RetrofitClient.send(service.signPage(), BeanSignPage.class);
    }

    public void sign() {
        // Takes no parameters; the server knows the user from the common headers.
        RetrofitClient.send(service.sign(), BeanSign.class);
    }

    public void loadMessageCentre() {
        RetrofitClient.send(service.messageCentre(), BeanMessageCentre.class);
    }

    public void loadLogisticsAssistantList(int startNum) {
        // Pages by startNum alone; no page size is sent.
        RetrofitClient.send(service.logisticsMessages(startNum), BeanLogisAssistantList.class);
    }

    public void loadPropertyMessages(int startNum) {
        // Pages by startNum alone, like the logistics messages, and replies with a
        // BeanPropertyMessageList.
        RetrofitClient.send(service.propertyMessages(startNum), BeanPropertyMessageList.class);
    }
}
