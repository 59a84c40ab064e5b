/*
 * Response to binding a phone number; data returns the sid and uin strings.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanWxBindPhone extends BaseResponse {
    public Data data;

    public static class Data {
        public String sid;
        public String uin;
    }
}
