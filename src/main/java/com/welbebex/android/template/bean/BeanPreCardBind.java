/*
 * Response for binding a prepaid card; data gives a boolean status and the card amount string.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 绑定预付款卡
 */
public class BeanPreCardBind extends BaseResponse {

    public static class Data {
        public boolean status;
        public String precardAmount;
    }

    public Data data;
}
