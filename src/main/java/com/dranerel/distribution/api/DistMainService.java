package com.dranerel.distribution.api;

import com.dranerel.annotation.Extra;
import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanDistFindText;
import com.dranerel.distribution.bean.BeanFindRedPoint;
import com.dranerel.distribution.bean.DistBeanHome;
import com.dranerel.distribution.bean.DistBeanHomeAd;
import com.dranerel.distribution.bean.DistBeanHomeCategoryList;
import com.dranerel.distribution.bean.DistBeanHomeQueryAct;
import com.dranerel.distribution.bean.DistBeanPopupAd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 分销主页
 */

@Manager
public interface DistMainService {

    /**
     * 广告信息
     *
     * @return
     */
    @POST("hy-content/api/showNotice/rebateAdvertisement")
    Call<DistBeanHomeAd> getHomeAd();

    /**
     * 首页类别
     *
     * @return
     */
    @POST("hy-rebate/api/category/categListFromHome")
    Call<DistBeanHomeCategoryList> getHomeCategoryList();

    /**
     * 首页
     *
     * @return
     */
    @POST("hy-rebate/api/homePage/home")
    Call<DistBeanHome> getHomePage();

    /**
     * 最新项目
     *
     * @return
     */
    @POST("hy-rebate/api/homePage/latestProject")
    Call<DistBeanHomeQueryAct> getHomeQueryActList();

    /**
     * 获取发现列表
     *
     * @return
     */
    @POST("hy-rebate/api/essay/discover")
    Call<BeanDistFindText> getDistFindList(@Query("startNum") int startNum, @Query("pageSize") int pageSize, @Query("sortType") String sortType);


    /**
     * 发现的文章或者导购的红点数
     *
     * @return
     */
    @POST("hy-rebate/api/essay/discoverCount")
    Call<BeanFindRedPoint> getFindRedPoint();

    /**
     * 首页弹出框(广告信息)
     *
     * @return
     */
    @FormUrlEncoded
    @Extra
    @POST("hy-content/api/popup/showPopupAd")
    Call<DistBeanPopupAd> showPopupAd(@Field("location") String position);
}
