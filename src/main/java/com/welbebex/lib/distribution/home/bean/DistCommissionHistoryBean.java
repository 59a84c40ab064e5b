/*
 * Response model for a paged commission history; each entry gives a creation time, amount, name
 * and sourceid as strings.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;

public class DistCommissionHistoryBean extends BaseResponse {

    public DistCommissionHistoryList obj;

    public static class DistCommissionHistoryList {
        public int totalNum;
        public int pageNo;
        public int pageSize;
        public int pages;
        /**
         * Typed as ArrayList rather than List, so assigning any other List implementation will not
         * compile.
         */
        public ArrayList<DistCommissionHistoryInfo> list;
    }

    public static class DistCommissionHistoryInfo {
        public String createtime;
        public String money;
        public String name;
        public String sourceid;
    }
}
