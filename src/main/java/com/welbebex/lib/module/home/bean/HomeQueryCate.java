/*
 * obj is typed Object, so readers must cast or convert it themselves.
 */
package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class HomeQueryCate extends BaseResponse {

    public Object obj;
}
