package com.welbebex.lib.module.wechat.bean;

/** The WeChat sign-in result: the auth code, or "ERR_USER_CANCEL". */
public class WechatLogin {

    public String code;
}
