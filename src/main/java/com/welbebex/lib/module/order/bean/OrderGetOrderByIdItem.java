package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj.gbid > 0: the order belongs to a group; type is set by the client. */
public class OrderGetOrderByIdItem extends BaseResponse {

    public OrderItem obj;
    public String type;

    public static class OrderItem {

        public String gbid;
    }
}
