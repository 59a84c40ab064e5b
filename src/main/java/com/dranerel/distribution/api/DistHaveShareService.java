package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanDeleteSharedEssay;
import com.dranerel.distribution.bean.BeanHaveShare;
import com.dranerel.distribution.bean.BeanIncomeOrderList;
import com.dranerel.distribution.bean.BeanIncomeStatisticsProduct;
import com.dranerel.distribution.bean.BeanShareAgain;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 已分享界面
 */
@Manager
public interface DistHaveShareService {

    /**
     * 分享历史列表与搜索接口
     *
     * @param shareType 94040-内容 94041-商品 94042-文章
     * @param sortType  94030-点击，显示点击，支付，收益，94031-点击，显示点击，支付，95054-收益
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST("hy-rebate/api/share/sharedList")
    Call<BeanHaveShare> getHaveShare(@Query("shareType") String shareType, @Query("sortType") String sortType, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

    /**
     * 对已分享文章二次分享
     *
     * @param shareId
     * @return
     */
    @POST("hy-rebate/api/share/againShare")
    Call<BeanShareAgain> shareAgain(@Query("shareId") String shareId);

    /**
     * 获取收益中分享产品的统计
     *
     * @param shareId
     * @return
     */
    @POST("hy-rebate/api/rebateuser/incomeStatistics")
    Call<BeanIncomeStatisticsProduct> getIncomeStatistics(@Query("shareId") String shareId);

    /**
     * 获取收益中分享产品的订单列表
     *
     * @param content
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST("hy-rebate/api/rebateuser/incomeOrderList")
    Call<BeanIncomeOrderList> getIncomeList(@Query("content") String content, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

    /**
     * 删除已分享
     *
     * @param shareids
     * @return
     */
    @POST("hy-rebate/api/share/deleteShareLogs")
    Call<BeanDeleteSharedEssay> deleteSharedEssay(@Query("shareids") String shareids);
}
