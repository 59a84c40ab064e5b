/*
 * One payment method with its type code, name, int balance and defaultpay values, and tag text and
 * logo.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 支付方式
 */
public class PayTypeItem {
    public String ptype;
    public String ptname;
    public int balance;
    public int defaultpay;
    public String payTagTips;
    public String payTagLogo;

    /**
     * Prints only ptype and ptname; the other fields are left out.
     */
    @Override
    public String toString() {
        return "{ptype=" + ptype + ", ptname=" + ptname + "}";
    }
}
