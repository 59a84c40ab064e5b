package com.welbebex.lib.module.wechat.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: the UnionPay trade number. */
public class UnionPay extends BaseResponse {

    public String obj;
}
