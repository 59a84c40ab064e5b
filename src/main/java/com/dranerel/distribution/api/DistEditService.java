package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanDeleteEssay;
import com.dranerel.distribution.bean.BeanDistFindText;
import com.dranerel.distribution.bean.DistBeanAddEssay;
import com.dranerel.distribution.bean.DistBeanEssayDetail;
import com.dranerel.distribution.bean.DistBeanTextQuote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 文字控制Service
 */
@Manager
public interface DistEditService {

    /**
     * 发布文字
     *
     * @param plist
     * @param title
     * @param titleImg
     * @param content
     * @param canQuote 1 引用，2不引用
     * @param status   1草稿，2发布
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/releaseEssay")
    Call<DistBeanAddEssay> releaseEssay(@Field("plist") String plist, @Field("title") String title, @Field("titleImg") String titleImg, @Field("content") String content, @Field("canQuote") String canQuote, @Field("status") String status);

    /**
     * 修改文字
     *
     * @param eid      文章ID
     * @param plist
     * @param title
     * @param titleImg
     * @param content
     * @param canQuote 1 引用，2不引用
     * @param status   1草稿，2发布
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/alterEssay")
    Call<DistBeanAddEssay> alterEssay(@Field("eid") String eid, @Field("plist") String plist, @Field("title") String title, @Field("titleImg") String titleImg, @Field("content") String content, @Field("canQuote") String canQuote, @Field("status") String status);

    /**
     * 引用文字
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/quoteEssay")
    Call<DistBeanAddEssay> quoteEssay(@Field("eid") String eid);

    /**
     * 获取精选导购文章列表
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/choiceness")
    Call<BeanDistFindText> getDistFindTextList(@Field("startNum") int startNum, @Field("pageSize") int pageSize);

    /**
     * 点赞文章
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/likeEssay")
    Call<DistBeanTextQuote> quoteText(@Field("eid") String eid);

    /**
     * 删除文字
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/deleteEssay")
    Call<BeanDeleteEssay> deleteEssay(@Field("eid") String eid);

    /**
     * 获取文章详情
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST("hy-rebate/api/essay/viewEssay")
    Call<DistBeanEssayDetail> getEssayDetail(@Field("eid") String eid);

}
