/*
 * Favorite-list response: obj is one page, a FavoriteListBody whose productList holds FavoriteBean
 * rows, with all paging values kept as strings.
 */
package com.welbebex.lib.module.favorite.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteList  extends BaseResponse {

    public FavoriteListBody obj;

    /**
     * 收藏列表
     */
    public static class FavoriteListBody {
        public String pageNo;
        public String pageSize;
        public String totalNum;
        public List<FavoriteBean> productList;
    }

    /**
     * One favorite product; every field is a string, including prices and act_end_time.
     */
    public static class FavoriteBean {
        public String referance_price;
        public String depotName;
        public String isAct;
        public String price;
        public String origin;
        public String name;
        public String pid;
        public String logourl;
        public String act_price;
        /**
         * 活动结束时间
         */
        public String act_end_time;
    }

}
