/*
 * Response whose obj payload, its own Extra type, carries only a g_chan string after a personal
 * home page is shared.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class SharePersonalHomePageBean extends BaseResponse {
    public Extra obj;
    public static class Extra{
        public String g_chan;
    }
}
