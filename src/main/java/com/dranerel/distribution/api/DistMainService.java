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

import retrofit2.b;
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
    @POST(a = "hy-content/api/showNotice/rebateAdvertisement")
    b<DistBeanHomeAd> getHomeAd();

    /**
     * 首页类别
     *
     * @return
     */
    @POST(a = "hy-rebate/api/category/categListFromHome")
    b<DistBeanHomeCategoryList> getHomeCategoryList();

    /**
     * 首页
     *
     * @return
     */
    @POST(a = "hy-rebate/api/homePage/home")
    b<DistBeanHome> getHomePage();

    /**
     * 最新项目
     *
     * @return
     */
    @POST(a = "hy-rebate/api/homePage/latestProject")
    b<DistBeanHomeQueryAct> getHomeQueryActList();

    /**
     * 获取发现列表
     *
     * @return
     */
    @POST(a = "hy-rebate/api/essay/discover")
    b<BeanDistFindText> getDistFindList(@Query(a = "startNum") int startNum, @Query(a = "pageSize") int pageSize, @Query(a = "sortType") String sortType);


    /**
     * 发现的文章或者导购的红点数
     *
     * @return
     */
    @POST(a = "hy-rebate/api/essay/discoverCount")
    b<BeanFindRedPoint> getFindRedPoint();

    /**
     * 首页弹出框(广告信息)
     *
     * @return
     */
    @FormUrlEncoded
    @Extra
    @POST(a = "hy-content/api/popup/showPopupAd")
    b<DistBeanPopupAd> showPopupAd(@Field(a = "location") String position);
}
