package com.welbebex.lib.module.wechat.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** obj: the session id of the user signed in with WeChat. */
public class GetAccessToken extends BaseResponse {

    public String obj;
}
