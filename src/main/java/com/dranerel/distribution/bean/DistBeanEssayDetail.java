package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanEssayDetail extends BaseResponse {
    public Data data;

    public static class Data {
        public String eid;
        public String title;
        public String titleImg;
        public String headimgurl;
        public String nickName;
        /** "Y" = others may quote it. */
        public String canQuote;
        public String readCount;
        public String likeEssay;
        public String sumCommission;
        public String changeTime;
        /** The essay's blocks as a JSON array. */
        public String content;
    }
}
