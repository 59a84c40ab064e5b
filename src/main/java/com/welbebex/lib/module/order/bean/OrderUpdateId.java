package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: the page URL where the ID card is entered. */
public class OrderUpdateId extends BaseResponse {

    public String obj;
}
