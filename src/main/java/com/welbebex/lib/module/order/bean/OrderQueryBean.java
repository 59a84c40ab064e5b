/*
 * Reply bean for a page of orders: page number, total count and orderInfoList. Every OrderInfo
 * field is a string, so counts, prices and times must be parsed before any arithmetic.
 */
package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class OrderQueryBean extends BaseResponse {

    public OrderQuery obj;

    public static class OrderQuery {

        public int pageNo;
        public int totalNum;
        public List<OrderInfo> orderInfoList;
    }

    public static class OrderInfo {

        public String orderid;
        public String statusid;
        public String status;
        public String waithandling;
        public String rname;
        public String gbid;
        public String otype;
        public String invalidtime;
        public String pname;
        public String itemnum;
        public String itemprice;
        public String realnum;
        public String realvalue;
        public String logourl;
    }
}
