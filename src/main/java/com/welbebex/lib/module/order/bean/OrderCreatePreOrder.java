package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: the pre-order id; errCode 601 means the user has no address yet. */
public class OrderCreatePreOrder extends BaseResponse {

    public String obj;
}
