/*
 * Response for the located address: data holds default province, city and district, each a full
 * AddrItemInfo despite the Id-suffixed field names.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.AddrItemInfo;

//获取定位地址数据
public class BeanPosotionAddr extends BaseResponse {
    public Data data;

    public static class Data {
        public AddrItemInfo defaultProvince;
        public AddrItemInfo defaultCityId;
        public AddrItemInfo defaultDistrictId;
    }
}
