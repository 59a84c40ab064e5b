package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** The push alias report; aToken is set by the client. */
public class ATokenBean extends BaseResponse {

    public String aToken;
    public String sid;
    public String token;
}
