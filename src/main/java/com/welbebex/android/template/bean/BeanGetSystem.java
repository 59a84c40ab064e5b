/*
 * Response holding a single string flag in data that selects which app frame is used.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanGetSystem extends BaseResponse {
    public Data data;

    public static class Data {
        /** "Y" = enter the template frame. */
        public String changeSystem;
    }
}
