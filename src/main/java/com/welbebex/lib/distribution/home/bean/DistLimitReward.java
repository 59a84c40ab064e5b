/*
 * Model that RebateApi.requestHighRateProducts parses and posts; obj is a list of items, each with
 * begin_time and end_time, normal and high commission, and stock and sold counts as strings.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistLimitReward extends BaseResponse {
    public List<DistLimitRewardBody> obj;

    public static class DistLimitRewardBody {
        public String begin_time;
        public String commission;
        public String end_time;
        public String hid;
        public String highcommission;
        public String logourl;
        public String maxbuy;
        public String name;
        public String pid;
        public String qty;
        public String qty_sold;
        public String rate;
        public String status;
        public String subtitle;
        public String title;
    }
}
