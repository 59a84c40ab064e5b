/*
 * Response that wraps at most one address item in data, on top of BaseResponse's status fields.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.AddrItem;

/**
 * 一个收货地址；data 为空表示没有地址
 */
public class BeanAddrInfo extends BaseResponse {
    public AddrItem data;
}
