/*
 * Response for the empty-cart page's activities: data.list holds groups, and each group is a list
 * of activities with an id, banner image and link.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 空购物车页的活动：第一组是横幅，第二组给出推荐商品的活动
 */
public class BeanActivityCartList extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Group> list;
    }

    public static class Group {
        public List<Activity> list;
    }

    public static class Activity {
        public String activityId;
        public String bannerImg;
        public String actLink;
    }
}
