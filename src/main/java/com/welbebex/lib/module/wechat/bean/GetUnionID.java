package com.welbebex.lib.module.wechat.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class GetUnionID extends BaseResponse {

    public Object obj;
}
