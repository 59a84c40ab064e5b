/*
 * Response for shipment tracking: data gives the tracking number and carrier, and dataList holds
 * tracking events, each a remark with its time string.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class BeanOrderLogisticsInfo extends BaseResponse {
    public OrderLogisticsInfo data;

    public static class OrderLogisticsInfo {
        public String trackNo;
        public String company;
        public ArrayList<LogisticsInfo> dataList;
    }

    public static class LogisticsInfo {
        public String remark;
        public String trackTime;
    }
}
