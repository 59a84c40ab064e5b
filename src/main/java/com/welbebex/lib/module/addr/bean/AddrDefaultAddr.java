/*
 * Response whose obj holds one address. Unlike AddrBean, the nested DefaultAddr has province, city
 * and district fields rather than ids, and adds regionpath, uin and create and use times, all as
 * strings.
 */
package com.welbebex.lib.module.addr.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class AddrDefaultAddr extends BaseResponse {

    public DefaultAddr obj;

    /**
     * Address entry mapped by field name from the reply's obj object.
     */
    public static class DefaultAddr {

        public String aid;
        public String city;
        public String createTime;
        public String district;
        public String province;
        public String receiver;
        public String receiverAddress;
        public String receiverIdcard;
        public String receiverPhone;
        public String receiverZip;
        public String regionpath;
        public String uin;
        public String useTime;
    }
}
