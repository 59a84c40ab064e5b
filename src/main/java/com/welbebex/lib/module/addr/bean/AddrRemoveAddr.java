/*
 * Response type adding a single string field, obj, to BaseResponse.
 */
package com.welbebex.lib.module.addr.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class AddrRemoveAddr extends BaseResponse {

    public String obj;
}
