/*
 * Response listing payment options; each OrderPayTypeInfo gives name, type code, balance and
 * default flag as strings, plus a special tag logo and tip.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class BeanOrderPayType extends BaseResponse {
    public ArrayList<OrderPayTypeInfo> data;

    public static class OrderPayTypeInfo {
        public String defaultpay;
        public String payTagLogo; // 微信支付特殊标识
        public String payTagTips; // 支付特殊提示
        public String ptname;
        public String balance;
        public String ptype;
    }
}
