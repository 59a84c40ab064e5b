/*
 * Response for adding an address; obj carries a single string result.
 */
package com.welbebex.lib.module.addr.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class AddrAdd extends BaseResponse {

    public String obj;
}
