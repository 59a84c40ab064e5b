/*
 * Reply whose data carries one result string, next to the shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanTextQuote extends BaseResponse {
    public Data data;

    public static class Data {
        /** "Y" = quoted. */
        public String result;
    }
}
