/*
 * Response model for one item's commission detail: a header with logo, title and price, summary
 * totals, and a paged list of commission records, all with values as strings.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistCommissionDetailBean extends BaseResponse {

    public CommissionDetailBean obj;

    /**
     * Carries totalNum, pageNo and pageSize but no pages field, so any page count has to be
     * computed from totalNum and pageSize.
     */
    public static class CommissionDetailBean {
        public int totalNum;
        public int pageNo;
        public int pageSize;
        public TitleInfo titleInfo;
        public EffectInfo effect;
        public List<CommmissionListInfo> commmissionList;
    }

    public static class TitleInfo {
        public String logoUrl;
        public String title;
        public String price;
    }

    public static class EffectInfo {
        public String shareNum;
        public String orderNum;
        public String commission;
    }

    public static class CommmissionListInfo {
        public String commissionTime;
        public String orderId;
        public String commission;
        public String contentName;
        public String contentId;
    }
}
