/*
 * Response bean for image upload; obj carries imgUrl and orderNo from the server JSON.
 */
package com.welbebex.lib.distribution.edit.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistUploadImage extends BaseResponse  {

    public static class ImageResponse {
        public String imgUrl;// 图片地址
        public String orderNo;// 图片标识
    }
    public ImageResponse obj;

}
