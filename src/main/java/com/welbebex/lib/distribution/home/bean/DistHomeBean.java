/*
 * Model that RebateApi.requestRebateCenter parses and posts on EventBus; obj stays null when
 * errCode is nonzero or obj was empty.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistHomeBean extends BaseResponse {
    public HomeInfo obj;

    public static class HomeInfo {
        public String nid;         //  消息Id
        public String commission;  // 钱
        public String notice;      //公告通知
        public String coin;         // 金币
        public String monthCommission;
    }
}
