/*
 * Login response model: obj carries sid and an isRebate flag.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class UserLogin extends BaseResponse {

    public SidInfo obj;

    public static class SidInfo {
        public String sid;
        public boolean isRebate;
    }
}
