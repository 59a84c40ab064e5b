/*
 * Response carrying four order counters in data, one per order state; each int stays 0 if never
 * assigned.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanOrderCount extends BaseResponse {
    public Data data;

    public static class Data {
        public int waitCount; // 待付款
        public int deliverCount; // 待收货
        public int commentCount; // 待评价
        public int finishCount; // 已完成
    }
}
