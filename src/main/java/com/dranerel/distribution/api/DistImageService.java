package com.dranerel.distribution.api;

import com.dranerel.annotation.Extra;
import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanImageUpload;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 图片上传
 */
@Manager
public interface DistImageService {

    /**
     * 图片上传
     *
     * @param imgFile
     * @param imgType
     * @return
     */
    @Extra
    @FormUrlEncoded
    @POST("hy-user/api/imgUpload/upload")
    Call<BeanImageUpload> imageUpload(@Field("imgFile") String imgFile, @Field("imgType") String imgType);
}
