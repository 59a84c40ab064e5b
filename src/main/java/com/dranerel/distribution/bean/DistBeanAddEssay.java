/*
 * Reply whose data holds eid, coinNum and isQuote, all kept as strings, next to the shared code
 * and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanAddEssay extends BaseResponse {
    public Data data;

    public static class Data {
        public String eid;
        public String coinNum;
        public String isQuote;
    }
}
