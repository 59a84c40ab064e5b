package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanUserVerifyHasPayPw extends BaseResponse {
    public Data data;

    public static class Data {
        /** "Y" = a pay password is set. */
        public String hasPwd;
    }
}
