/*
 * Reply bean holding one notice's text and read flag under obj.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** isRead "0": the notice is shown. */
public class GrouponNotice extends BaseResponse {

    public Notice obj;

    public static class Notice {

        public String content;
        public String isRead;
    }
}
