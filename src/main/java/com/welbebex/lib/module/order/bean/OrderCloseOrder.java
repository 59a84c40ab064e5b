/*
 * Reply bean that carries only a string obj beside the common fields.
 */
package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class OrderCloseOrder extends BaseResponse {

    public String obj;
}
