package com.welbebex.lib.module.product.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** chanid is set by the client. */
public class HomeGetProductList extends BaseResponse {

    public Object obj;
    public String chanid;
}
