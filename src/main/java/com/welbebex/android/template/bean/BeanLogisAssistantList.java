/*
 * A page of logistics-assistant messages with a startNum. Each message has a title, content,
 * notify and create times, a package code and order number, plus the order's products with amount,
 * id, image, name, price and warehouse code, all kept as strings.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

/**
 * 物流助手
 */
public class BeanLogisAssistantList extends BaseResponse {
    public Data data;

    public static class Data {
        public ArrayList<LogisAssistantListInfo> list;
        public int startNum;
    }

    public static class LogisAssistantListInfo {
        public String title;
        public String content;
        public String notifyTime;
        public String packageCode;
        public String orderNo;
        public String createTime;
        public ArrayList<OrderProductInfo> productList;
    }

    public static class OrderProductInfo {
        public String amount;
        public String itemId;
        public String productImg;
        public String productName;
        public String productPrice;
        public String warehouseCode;
    }
}
