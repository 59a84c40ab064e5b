package com.dranerel.lib.module.service.api;

import com.dranerel.commonbusinesslib.hotfix.bean.BeanAppPatch;
import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanAppUpdate;
import com.welbebex.android.template.bean.BeanGetSystem;
import com.welbebex.android.template.bean.BeanModele;
import com.welbebex.android.template.bean.BeanOpenAd;
import com.welbebex.android.template.bean.BeanPopupAd;
import com.welbebex.android.template.bean.BeanProductBigSortList;
import com.welbebex.android.template.bean.BeanProductCartList;
import com.welbebex.android.template.bean.BeanProductList;
import com.welbebex.android.template.bean.BeanProductSmallSortList;
import com.welbebex.android.template.bean.BeanThemeSkin;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Start-up configuration, home modules and the activities shown around the cart.
 */
public class ActivityCartApi {
    private static ActivityCartApi instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-content/api/config/system")
        Call<BeanGetSystem> system();

        @POST("hy-content/api/advert/openAd")
        Call<BeanOpenAd> openAd(@Query("type") int type);

        @POST("hy-content/api/skin/theme")
        Call<BeanThemeSkin> theme();

        @POST("hy-content/api/config/appUpdate")
        Call<BeanAppUpdate> appUpdate(@Query("version") String version);

        @POST("hy-content/api/module/list")
        Call<BeanModele> module(@Query("moduleCode") String moduleCode);

        @POST("hy-content/api/config/patch")
        Call<BeanAppPatch> patch(@Query("version") String version);

        @POST("hy-product/api/category/list")
        Call<BeanProductBigSortList> bigSorts();

        @POST("hy-product/api/category/subList")
        Call<BeanProductSmallSortList> smallSorts(@Query("cid") String cid);

        @POST("hy-content/api/popup/showPopupAd")
        Call<BeanPopupAd> popupAd(@Query("location") String location);

        @POST("hy-content/api/module/products")
        Call<BeanProductList> moduleProducts(@Query("moduleCode") String moduleCode, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

        @POST("hy-content/api/activity/productList")
        Call<BeanProductCartList> productList(@Query("activityId") String activityId, @Query("startNum") int startNum, @Query("pageSize") int pageSize);
    }

    public static synchronized ActivityCartApi getInstance() {
        if (instance == null) {
            instance = new ActivityCartApi();
        }
        return instance;
    }

    /** The start-up switch: whether the template frame is entered. */
    public void loadSystemConfig() {
        RetrofitClient.send(service.system(), BeanGetSystem.class);
    }

    /** The open-screen ad of the given type, kept for the next start. */
    public void loadOpenAd(int type) {
        RetrofitClient.send(service.openAd(type), BeanOpenAd.class);
    }

    /** The server-driven bottom-bar skin. */
    public void loadThemeSkin() {
        RetrofitClient.send(service.theme(), BeanThemeSkin.class);
    }

    public void loadConfig(String versionName) {
        RetrofitClient.send(service.appUpdate(versionName), BeanAppUpdate.class);
        RetrofitClient.send(service.patch(versionName), BeanAppPatch.class);
    }

    /** The reply carries moduleCode, so each module view takes its own. */
    public void getModuleData(String moduleCode) {
        RetrofitClient.send(service.module(moduleCode), BeanModele.class, moduleCode);
    }

    /** The top-level product categories. */
    public void getBigSortList() {
        RetrofitClient.send(service.bigSorts(), BeanProductBigSortList.class);
    }

    /** The small categories of a top-level one. */
    public void getSmallSortList(String cid) {
        RetrofitClient.send(service.smallSorts(cid), BeanProductSmallSortList.class);
    }

    /** The popup ads of a page; the owner comes back in the bean's extra. */
    public void getPopupAd(String pid, int owner) {
        RetrofitClient.send(service.popupAd(pid), BeanPopupAd.class, owner);
    }

    /** A further page of a module's products; the owner (its module page) comes back in the bean's extra. */
    public void getModuleProducts(String moduleCode, int startNum, int pageSize, int owner) {
        RetrofitClient.send(service.moduleProducts(moduleCode, startNum, pageSize), BeanProductList.class, owner);
    }

    public void getProductList(String activityId, int startNum, int pageSize) {
        RetrofitClient.send(service.productList(activityId, startNum, pageSize), BeanProductCartList.class);
    }
}
