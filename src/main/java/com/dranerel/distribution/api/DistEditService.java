package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanDeleteEssay;
import com.dranerel.distribution.bean.BeanDistFindText;
import com.dranerel.distribution.bean.DistBeanAddEssay;
import com.dranerel.distribution.bean.DistBeanEssayDetail;
import com.dranerel.distribution.bean.DistBeanTextQuote;

import retrofit2.b;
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
    @POST(a = "hy-rebate/api/essay/releaseEssay")
    b<DistBeanAddEssay> releaseEssay(@Field(a = "plist") String plist, @Field(a = "title") String title, @Field(a = "titleImg") String titleImg, @Field(a = "content") String content, @Field(a = "canQuote") String canQuote, @Field(a = "status") String status);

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
    @POST(a = "hy-rebate/api/essay/alterEssay")
    b<DistBeanAddEssay> alterEssay(@Field(a = "eid") String eid, @Field(a = "plist") String plist, @Field(a = "title") String title, @Field(a = "titleImg") String titleImg, @Field(a = "content") String content, @Field(a = "canQuote") String canQuote, @Field(a = "status") String status);

    /**
     * 引用文字
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST(a = "hy-rebate/api/essay/quoteEssay")
    b<DistBeanAddEssay> quoteEssay(@Field(a = "eid") String eid);

    /**
     * 获取精选导购文章列表
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST(a = "hy-rebate/api/essay/choiceness")
    b<BeanDistFindText> getDistFindTextList(@Field(a = "startNum") int startNum, @Field(a = "pageSize") int pageSize);

    /**
     * 点赞文章
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST(a = "hy-rebate/api/essay/likeEssay")
    b<DistBeanTextQuote> quoteText(@Field(a = "eid") String eid);

    /**
     * 删除文字
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST(a = "hy-rebate/api/essay/deleteEssay")
    b<BeanDeleteEssay> deleteEssay(@Field(a = "eid") String eid);

    /**
     * 获取文章详情
     *
     * @param eid
     * @return
     */
    @FormUrlEncoded
    @POST(a = "hy-rebate/api/essay/viewEssay")
    b<DistBeanEssayDetail> getEssayDetail(@Field(a = "eid") String eid);

}
