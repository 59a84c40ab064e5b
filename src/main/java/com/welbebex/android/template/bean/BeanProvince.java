/*
 * Response whose data is a flat list of AddrItemInfo entries with no further nesting.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.AddrItemInfo;

import java.util.ArrayList;

/**
 * 省份列表，或者  二级城市 区域列表
 */
public class BeanProvince extends BaseResponse {
    public ArrayList<AddrItemInfo> data;
}
