package com.welbebex.lib.module.wechat.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: true once the order is paid from the commission balance. */
public class CommissionPay extends BaseResponse {

    public boolean obj;
}
