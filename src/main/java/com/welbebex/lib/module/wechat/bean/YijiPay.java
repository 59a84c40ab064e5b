/*
 * Reply to the Yiji payment request: obj carries tradeNo and uin.
 */
package com.welbebex.lib.module.wechat.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class YijiPay extends BaseResponse {

    public YijiPayInfo obj;

    public static class YijiPayInfo {

        public String tradeNo;
        public String uin;
    }
}
