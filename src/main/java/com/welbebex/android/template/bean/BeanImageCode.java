/*
 * Response carrying the id of an image captcha; toString prints the code and that id, or null when
 * data is absent.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 图形验证码：图片在 HeaderParams.getImageCodeUrl(imageCodeId)
 */
public class BeanImageCode extends BaseResponse {
    public Data data;

    public static class Data {
        public String imageCodeId;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", imageCodeId=" + (data == null ? null : data.imageCodeId) + "}";
    }
}
