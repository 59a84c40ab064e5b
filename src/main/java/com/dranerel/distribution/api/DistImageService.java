package com.dranerel.distribution.api;

import com.dranerel.annotation.Extra;
import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.BeanImageUpload;

import retrofit2.b;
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
    @POST(a = "hy-user/api/imgUpload/upload")
    b<BeanImageUpload> imageUpload(@Field(a = "imgFile") String imgFile, @Field(a = "imgType") String imgType);
}
