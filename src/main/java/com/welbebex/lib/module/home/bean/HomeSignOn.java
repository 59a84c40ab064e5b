/*
 * Reply bean whose obj.point carries the points as a string.
 */
package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class HomeSignOn extends BaseResponse {

    public SignOn obj;

    public static class SignOn {

        public String point;
    }
}
