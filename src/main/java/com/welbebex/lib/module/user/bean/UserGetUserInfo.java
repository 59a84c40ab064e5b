/*
 * Response model whose obj carries an account summary: balance, point, coin, income, counts such
 * as noPayCount and favoriteCount, and profile items such as nickname and headImg.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: user info bean
 */

public class UserGetUserInfo extends BaseResponse {
    public UserInfo obj;

    public static class UserInfo {
        public String g_chan;
        public String utype;
        /**
         * Amounts and counts here are strings, so callers must parse them before doing any
         * arithmetic.
         */
        public String balance;
        public String cashType;
        public String noPayCount;
        public String point;
        public String noReceiveCount;
        public String income;
        public String coin;
        public String noDealCount;
        public String nickname;
        public String signOn;
        public String favoriteCount;
        public String address;
        public String headImg;
    }
}
