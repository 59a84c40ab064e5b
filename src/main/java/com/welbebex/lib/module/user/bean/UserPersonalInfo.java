/*
 * Response model for profile data: obj holds contact, birthday, location, avatar and job fields as
 * strings, with the single exception of sex.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * Desc: personal info bean
 */

public class UserPersonalInfo extends BaseResponse {
    public PersonalInfo obj;

    public static class PersonalInfo {
        public String phone;
        public String nickName;
        /**
         * The only int field here, so it is left at Java's default of 0 if nothing sets it.
         */
        public int sex;
        public String birthday;
        public String utype;
        public String province_branch;
        public String city_branch;
        public String district_branch;
        public String constellatory;
        public String headImgUrl;
        public String email;
        public String profession;
    }
}
