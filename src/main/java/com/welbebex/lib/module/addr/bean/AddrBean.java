/*
 * Holds one address as strings, with province, city and district given as ids, on top of the
 * BaseResponse fields.
 */
package com.welbebex.lib.module.addr.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class AddrBean extends BaseResponse {

    public String aid;
    public String cityId;
    public String districtId;
    public String provinceId;
    public String receiver;
    public String receiverAddress;
    public String receiverIdcard;
    public String receiverPhone;
    public String receiverZip;

}
