/*
 * Shipping address record: numeric aid, receiver name, phone, ID card number, and the province,
 * city, district and street parts.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 收货地址
 */
public class AddrItem {
    public long aid;
    public String receiver;
    public String receiverPhone;
    public String receiverIdcard;
    public String receiverProvince;
    public String receiverCity;
    public String receiverDistrict;
    public String receiverAddress;
}
