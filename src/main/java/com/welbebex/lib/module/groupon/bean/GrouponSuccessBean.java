/*
 * Reply bean for one group buy. obj.groupBuy holds its order id, status and tip, end time, member
 * limit, the members who joined and the product. Its nested GroupProduct is a separate class from
 * the beans of the same name in the other group-buy files.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class GrouponSuccessBean extends BaseResponse {

    public GroupBuyInfo obj;

    public static class GroupBuyInfo {

        public GroupBuy groupBuy;
    }

    public static class GroupBuy {

        public String orderId;
        public String status;
        public String statustip;
        public String endTime;
        public String joinLimitNum;
        public List<GroupMember> groupMember;
        public GroupProduct groupProduct;
    }

    public static class GroupMember {

        public String headimgurl;
        /**
         * isOwner arrives as a string, not a boolean.
         */
        public String isOwner;
        public String joinTime;
        public String nickname;
    }

    public static class GroupProduct {

        public String gbpid;
        public String pid;
        public String title;
        public String subTitle;
        public String logourl;
        public String groupBuyPrice;
        public String joinLimitNum;
    }
}
