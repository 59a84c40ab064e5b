/*
 * Response model for an avatar upload: obj carries a change flag and an image URL, and both
 * classes print their fields through toString.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: upload avatar bean
 */

public class UserHeadImage extends BaseResponse {
    @Override
    public String toString() {
        // String concatenation appends obj through HeadImageBean.toString, or the text null when
        // obj is unset.
        return "UserHeadImage{" +
                "obj=" + obj +
                '}';
    }

    public HeadImageBean obj;

    public static class HeadImageBean{
        public String isChanged;

        public String headImgUrl;

        @Override
        public String toString() {
            return "HeadImageBean{" +
                    "isChanged='" + isChanged + '\'' +
                    ", headImg='" + headImgUrl + '\'' +
                    '}';
        }

    }
}
