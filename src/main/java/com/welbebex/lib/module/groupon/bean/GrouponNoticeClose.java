/*
 * Reply bean that carries only a string obj beside the common fields.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class GrouponNoticeClose extends BaseResponse {

    public String obj;
}
