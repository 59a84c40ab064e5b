/*
 * Response to an id update; data.result is the boolean outcome.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanUpdateId extends BaseResponse {
    public Data data;

    public static class Data {
        public boolean result;
    }
}
