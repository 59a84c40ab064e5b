/*
 * obj is typed Object, so readers must cast or convert it themselves.
 */
package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class OrderGetLogistics extends BaseResponse {

    public Object obj;
}
