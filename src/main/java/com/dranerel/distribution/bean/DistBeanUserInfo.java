/*
 * Response wrapper for a user's profile, with every profile value held as a string.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanUserInfo extends BaseResponse {
    public UserInfo data;

    @Override
    public String toString() {
        // Uses UserInfo.toString, so a null data prints as data{Data=null}.
        return "data{" + "Data=" + data + '}';
    }

    public static class UserInfo {
        public String account;
        public String headImg;
        public String nickName;
        public String sex;
        public String birthday;
        public String uin;//用户主键
        public String uname;//真实姓名
        public String phone;//手机号码
        public String createTime;//创建时间
        public String gChan;//渠道
        public String constellatory;//星座
        public String utype;//用户级别
        public String idCard;//身份证号
        public String email;//邮箱

        /**
         * Prints only account, headImg, nickName, sex and birthday; fields such as phone, idCard
         * and email are left out of the text.
         */
        @Override
        public String toString() {
            return "data{" +
                    "account=" + account +
                    ",headImg=" + headImg +
                    ",nickName=" + nickName +
                    ",sex=" + sex +
                    ",birthday=" + birthday +
                    '}';
        }
    }
}
