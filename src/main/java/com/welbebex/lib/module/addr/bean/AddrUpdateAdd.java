/*
 * Response type adding one string field, obj, to BaseResponse.
 */
package com.welbebex.lib.module.addr.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class AddrUpdateAdd extends BaseResponse {

    public String obj;
}
