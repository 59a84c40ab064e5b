package com.welbebex.lib.module.product.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** opType is set by the client. */
public class ProductGetPoint extends BaseResponse {

    public String obj;
    public String opType;
}
