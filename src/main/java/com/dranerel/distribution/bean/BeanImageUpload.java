/*
 * Reply that carries one image URL in data.imgUrl, next to the shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanImageUpload extends BaseResponse {
    public Data data;

    public static class Data {
        public String imgUrl;
    }
}
