package com.welbebex.lib.module.wechat.bean;

/** Judged by result_code ("SUCCESS" from the server, "0" after the client), not errCode. */
public class WechatPay {

    public String result_code;
    public String result_msg;
    public WechatPayContent content;

    public static class WechatPayContent {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String _package;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
