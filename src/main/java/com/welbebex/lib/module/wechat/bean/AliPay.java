package com.welbebex.lib.module.wechat.bean;

/** Judged by result_code ("SUCCESS" from the server, "0" after the client), not errCode. */
public class AliPay {

    public String result_code;
    public String result_msg;
    public AliPayContent content;

    public static class AliPayContent {

        public String prestr;
        public String sign;
    }
}
