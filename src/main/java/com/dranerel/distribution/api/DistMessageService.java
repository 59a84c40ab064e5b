package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.DistBeanMessageCenter;
import com.dranerel.distribution.bean.DistBeanMessageFortune;
import com.dranerel.distribution.bean.DistBeanMessageOrder;
import com.dranerel.distribution.bean.DistBeanMessageSystem;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 进入消息中心
 */
@Manager
public interface DistMessageService {

    /**
     * 进入消息中心
     *
     * @return
     */
    @POST("hy-rebate/api/notify/center")
    Call<DistBeanMessageCenter> showMessageCenter();

    /**
     * 消息中心->系统消息列表
     *
     * @param startNum
     * @return
     */
    @POST("hy-rebate/api/notify/notice")
    Call<DistBeanMessageSystem> showSystemMessageList(@Query("startNum") int startNum);

    /**
     * 消息中心->订单消息
     *
     * @param startNum
     * @return
     */
    @POST("hy-rebate/api/notify/order")
    Call<DistBeanMessageOrder> showOrderMessageList(@Query("startNum") int startNum);

    /**
     * 消息中心->财务消息列表
     *
     * @param startNum
     * @return
     */
    @POST("hy-rebate/api/notify/finance")
    Call<DistBeanMessageFortune> showFortuneMessageList(@Query("startNum") int startNum);


}
