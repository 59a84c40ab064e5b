package com.welbebex.android.template.bean.inner;

import java.math.BigDecimal;

/**
 * 提交订单的结果
 */
public class PayInfo {
    public String orderNo;
    public String payNo;
    public BigDecimal needPay;
    /** "N" = the prepay-card password needs a verification number. */
    public String isValid;
    public String verifyNum;

    @Override
    public String toString() {
        return "{orderNo=" + orderNo + ", payNo=" + payNo + ", needPay=" + needPay + "}";
    }
}
