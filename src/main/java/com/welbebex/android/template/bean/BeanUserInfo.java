/*
 * Profile response for the My page: the user's uin, nickname, head image URL and phone number.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 我的：用户信息
 */
public class BeanUserInfo extends BaseResponse {
    public Data data;

    public static class Data {
        public String uin;
        public String nickName;
        public String headImg;
        public String phone;
    }
}
