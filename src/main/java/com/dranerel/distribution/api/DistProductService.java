package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.DistBeanCategoryMainList;
import com.dranerel.distribution.bean.DistBeanCategorySecondList;
import com.dranerel.distribution.bean.DistBeanHotSearch;
import com.dranerel.distribution.bean.DistBeanProductDetail;
import com.dranerel.distribution.bean.DistBeanProductSearchList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 产品服务
 */
@Manager
public interface DistProductService {

    /**
     * 商品大分类列表接口
     *
     * @return
     */
    @POST("hy-rebate/api/category/categList")
    Call<DistBeanCategoryMainList> getCategList();

    /**
     * 商品二级分类列表接口
     *
     * @param categId 一级分类id
     * @return
     */
    @POST("hy-rebate/api/category/secondCategList")
    Call<DistBeanCategorySecondList> getSecondCategList(@Query("categId") String categId);


    /**
     * 商品搜索接口
     *
     * @param qryText       搜索的查询内容
     * @param sortType      排序类型（96010-默认排序 96011-综合排序 96012-销量降序 96013-销量升序 96014-价格升序 96015-价格降序 96016-分销金额）
     * @param categId       一级分类id
     * @param secondCategId 二级分类id
     * @param startNum      第几页
     * @param pageSize      每页多少条
     * @return
     */
    @POST("hy-rebate/api/product/getList")
    Call<DistBeanProductSearchList> getProductSearchList(@Query("qryText") String qryText, @Query("sortType") String sortType, @Query("categId") String categId, @Query("secondCategId") String secondCategId, @Query("startNum") int startNum, @Query("pageSize") int pageSize);


    /**
     * 获取热搜词
     *
     * @return
     */
    @POST("hy-rebate/api/product/hotSearch")
    Call<DistBeanHotSearch> getHotSearch(@Query("type") int type);


    /**
     * 获取产品详情
     *
     * @param itemCode
     * @return
     */
    @GET("hy-rebate/api/product/getProductDetail")
    Call<DistBeanProductDetail> getProductDetail(@Query("itemCode") String itemCode);
}
