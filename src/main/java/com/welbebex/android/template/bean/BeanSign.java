/*
 * Response to a sign-in: the integer coin count earned plus award text, description and a link
 * address.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanSign extends BaseResponse {
    public Data data;

    public static class Data {
        public int coin;
        public String description;
        public String award;
        public String linkaddress;
    }
}
