/*
 * Sign-in page response: the award calendar, today's sign state, nickname, integer point balance
 * and the coupon offers listed for swapping.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 签到页
 */
public class BeanSignPage extends BaseResponse {
    public Data data;

    public static class Data {
        public List<AwardItem> awardList;
        public String status;
        public String explain;
        /** "Y" = signed today. */
        public String sign;
        public String nickName;
        public int point;
        public List<SwappingItem> listSwapping;
    }

    /**
     * One calendar entry; isSign is an int flag here, unlike Data.sign, which is a string.
     */
    public static class AwardItem {
        public int isSign;
        /** "point" or "coupon". */
        public String type;
        public String award;
        public String date;
    }

    /**
     * One swappable coupon offer with its title, time limit, demand text and an int type.
     */
    public static class SwappingItem {
        public String title;
        public String timeLimit;
        public String demand;
        public int type;
    }
}
