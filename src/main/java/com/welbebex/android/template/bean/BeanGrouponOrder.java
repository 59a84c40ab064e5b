/*
 * The user's group-buy orders with a startNum. Each order names its group and opened group, the
 * title, image and price, how many members it needs and how many have joined, and a status string.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 我的团购订单
 */
public class BeanGrouponOrder extends BaseResponse {
    public Data data;

    public static class Data {
        public List<GrouponOrder> list;
        public int startNum;
    }

    public static class GrouponOrder {
        public String orderNo;
        public String groupId;
        public String groupOpenId;
        public String title;
        public String groupImg;
        public String groupPrice;
        public int needMember;
        public int joinNum;
        /** ING (gathering), SUC or FAILREFUND. */
        public String status;
    }
}
