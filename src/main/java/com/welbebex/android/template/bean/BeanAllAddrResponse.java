package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 全部收货地址
 */
public class BeanAllAddrResponse extends BaseResponse {
    public List<AddrInfo> data;

    public static class AddrInfo {
        public String aid;
        public String receiver;
        public String receiverPhone;
        public String receiverProvince;
        public String receiverCity;
        public String receiverDistrict;
        public String receiverAddress;
        public String receiverIdcard;
        /** "CN,<province id>,<city id>[,<district id>]", the ids of region.db */
        public String regionpath;
        public String receiverZip;
        /** "Y" = the default address. */
        public String isdefault;
        /** Set on the client. */
        public boolean isCheck;
        public String idcardFrontSide;
        public String idcardBackSide;
    }
}
