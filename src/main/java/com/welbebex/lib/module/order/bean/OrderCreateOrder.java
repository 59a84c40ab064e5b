package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: the new order id. */
public class OrderCreateOrder extends BaseResponse {

    public String obj;
}
