/*
 * Response for the My page giving the user's level name and integer point total.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 我的：等级与积分
 */
public class BeanUserLevelInfo extends BaseResponse {
    public Data data;

    public static class Data {
        public String levelName;
        public int point;
    }
}
