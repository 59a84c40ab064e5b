package com.welbebex.android.template.bean.test;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 团购商品详情
 */
public class BeanGroupDetail extends BaseResponse {
    public Data data;
    /** The server's clock, in ms, when it answered. */
    public long serverDate;
    private boolean over;

    public static class Data {
        public String title;
        public String subtitle;
        public String groupImg;
        public String groupId;
        public String itemCode;
        /** "Y" = the user has joined. */
        public String isJoin;
        /** "BIG" = one big group everybody joins; otherwise users open small groups. */
        public String groupType;
        public int limitNum;
        public int depotQuantity;
        public long startTime;
        public long endTime;
    }

    public boolean isBigGroup() {
        return data != null && "BIG".equals(data.groupType);
    }

    /** 0 not started, 1 running, 2 over. */
    public int getGroupStatus() {
        if (over || data == null || serverDate >= data.endTime) {
            return 2;
        }
        return serverDate < data.startTime ? 0 : 1;
    }

    public void setOver() {
        over = true;
    }
}
