package com.welbebex.lib.distribution.message.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/** Unread system notices and order notices. */
public class DistMessageCount extends BaseResponse {

    public Count obj;

    public static class Count {

        public int notify;
        public int orderNotify;
    }
}
