package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.DistBeanShareEssay;
import com.dranerel.distribution.bean.DistBeanShareImgs;
import com.dranerel.distribution.bean.DistBeanShareMallCard;
import com.dranerel.distribution.bean.DistBeanShareProduct;
import com.dranerel.distribution.bean.DistBeanShowMallCard;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 分享服务
 */
@Manager
public interface DistShareService {

    /**
     * 分享产品
     *
     * @param itemCode itemCode
     * @param channel  分享渠道
     * @return
     */
    @POST("hy-rebate/api/share/shareProduct")
    Call<DistBeanShareProduct> shareProduct(@Query("itemCode") String itemCode, @Query("channel") String channel);


    /**
     * 分享产品图片
     *
     * @param itemCode itemCode
     * @param channel  分享渠道
     * @return
     */
    @POST("hy-rebate/api/share/shareImgs")
    Call<DistBeanShareImgs> shareImgs(@Query("itemCode") String itemCode, @Query("channel") String channel);

    /**
     * 分享文章
     *
     * @param eid     文章ID
     * @param channel 分享渠道
     * @return
     */
    @POST("hy-rebate/api/share/shareEssay")
    Call<DistBeanShareEssay> shareEssay(@Query("eid") String eid, @Query("channel") String channel);

    /**
     * 分享用户商城卡
     *
     * @param channel 分享渠道
     * @return
     */
    @POST("hy-rebate/api/share/shareShopCard")
    Call<DistBeanShareMallCard> shareShopCard(@Query("channel") String channel);

    /**
     * 展示我的用户商城卡
     *
     * @return
     */
    @POST("hy-rebate/api/share/viewShopCard")
    Call<DistBeanShowMallCard> showShopCard();
}
