/*
 * Sends the requests for the cart page and count, product detail, specifications, search and group
 * buys through the shared Retrofit client. Every method builds one call on the singleton's Service
 * proxy and enqueues it with RetrofitClient.send, so results come back asynchronously as beans of
 * the class given. getMoreStandard is the only method that hands a tag back in the bean's extra.
 */
package com.dranerel.lib.network.business.api;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanCartCount;
import com.welbebex.android.template.bean.BeanCartNum;
import com.welbebex.android.template.bean.BeanMoreStandard;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.BeanProductDetail;
import com.welbebex.android.template.bean.BeanProductSearchItemList;
import com.welbebex.android.template.bean.test.BeanGroupDetail;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reads of the cart and of the products and groups that go into it.
 */
public class CartNumApi {
    private static CartNumApi instance;
    /**
     * Built once per instance; the first create anywhere also builds the shared client and its
     * header interceptor.
     */
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-cart/api/cart/page")
        Call<BeanCartNum> page();

        @POST("hy-cart/api/cart/count")
        Call<BeanCartCount> count();

        @POST("hy-product/api/product/detail")
        Call<BeanProductDetail> detail(@Query("itemCode") String itemCode);

        @POST("hy-product/api/product/standard")
        Call<BeanMoreStandard> standard(@Query("itemCode") String itemCode);

        @POST("hy-product/api/product/search")
        Call<BeanProductSearchItemList> search(@Query("qryText") String qryText, @Query("categoryId") String categoryId,
                                               @Query("startNum") int startNum);

        @POST("hy-product/api/groupon/detail")
        Call<BeanGroupDetail> groupDetail(@Query("groupId") String groupId);

        @POST("hy-product/api/groupon/openGroups")
        Call<BeanOtherGroupon> openGroups(@Query("groupId") String groupId);
    }

    /**
     * Synchronized lazy creation: one instance, and so one Service proxy, for all callers.
     */
    public static synchronized CartNumApi getInstance() {
        if (instance == null) {
            instance = new CartNumApi();
        }
        return instance;
    }

    public void getCartNum() {
        // Asks cart/page, not cart/count, and the reply is a BeanCartNum; getCartCount is the one
        // that hits cart/count.
        RetrofitClient.send(service.page(), BeanCartNum.class);
    }

    /** 按关键字和/或分类搜索商品 */
    public void searchProducts(String qryText, String categoryId, int startNum) {
        // qryText and categoryId are forwarded as-is, so either can be blank to search by the
        // other alone.
        RetrofitClient.send(service.search(qryText, categoryId, startNum), BeanProductSearchItemList.class);
    }

    public void getCartCount() {
        RetrofitClient.send(service.count(), BeanCartCount.class);
    }

    public void getProductDetail(String itemCode) {
        RetrofitClient.send(service.detail(itemCode), BeanProductDetail.class);
    }

    public void getMoreStandard(String itemCode, Object tag) {
        // The tag returns in the BeanMoreStandard's extra, so the view that opened a specification
        // picker can match its reply.
        RetrofitClient.send(service.standard(itemCode), BeanMoreStandard.class, tag);
    }

    public void getGroupDetail(String groupId) {
        // Group detail and open groups take the same groupId but reply with different bean
        // classes.
        RetrofitClient.send(service.groupDetail(groupId), BeanGroupDetail.class);
    }

    public void getOtherGroupons(String groupId) {
        RetrofitClient.send(service.openGroups(groupId), BeanOtherGroupon.class);
    }
}
