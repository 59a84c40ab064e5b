package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.DistBeanShareEssay;
import com.dranerel.distribution.bean.DistBeanShareImgs;
import com.dranerel.distribution.bean.DistBeanShareMallCard;
import com.dranerel.distribution.bean.DistBeanShareProduct;
import com.dranerel.distribution.bean.DistBeanShowMallCard;

import retrofit2.b;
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
    @POST(a = "hy-rebate/api/share/shareProduct")
    b<DistBeanShareProduct> shareProduct(@Query(a = "itemCode") String itemCode, @Query(a = "channel") String channel);


    /**
     * 分享产品图片
     *
     * @param itemCode itemCode
     * @param channel  分享渠道
     * @return
     */
    @POST(a = "hy-rebate/api/share/shareImgs")
    b<DistBeanShareImgs> shareImgs(@Query(a = "itemCode") String itemCode, @Query(a = "channel") String channel);

    /**
     * 分享文章
     *
     * @param eid     文章ID
     * @param channel 分享渠道
     * @return
     */
    @POST(a = "hy-rebate/api/share/shareEssay")
    b<DistBeanShareEssay> shareEssay(@Query(a = "eid") String eid, @Query(a = "channel") String channel);

    /**
     * 分享用户商城卡
     *
     * @param channel 分享渠道
     * @return
     */
    @POST(a = "hy-rebate/api/share/shareShopCard")
    b<DistBeanShareMallCard> shareShopCard(@Query(a = "channel") String channel);

    /**
     * 展示我的用户商城卡
     *
     * @return
     */
    @POST(a = "hy-rebate/api/share/viewShopCard")
    b<DistBeanShowMallCard> showShopCard();
}
