/*
 * Response model for a paged product list, extending BaseResponse with an obj payload that holds
 * paging counters and product entries. Beside obj sit type, cId and fId, which start as "default",
 * 0 and 0 when nothing sets them.
 */
package com.welbebex.lib.distribution.find.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistFindProduct extends BaseResponse {

    /**
     * Candidate values for type; type itself starts as "default", which matches neither of them.
     */
    public static final String TYPE_HOME = "TYPE_HOME";
    public static final String TYPE_FIND = "TYPE_FIND";
    public String type   = "default";
    public int    cId    = 0;
    public int    fId    = 0;

    public DistFindProductInfo obj;

    @Override
    public String toString() {
        return "DistFindProduct{" + "obj=" + obj + '}';
    }

    /**
     * toString prints the paging counters and the list but leaves out g_chan.
     */
    public static class DistFindProductInfo {
        public int totalNum;
        public int pageNo;
        public int pageSize;
        public int pages;
        public String g_chan;
        public List<ProductListInfo> list;

        @Override
        public String toString() {
            return "DistFindProductInfo{" + "totalNum=" + totalNum + ", pageNo=" + pageNo + ", pageSize=" + pageSize
                + ", pages=" + pages + ", list=" + list + '}';
        }
    }

    /**
     * Every price, rate, count and commission is held as a String, so any arithmetic needs parsing
     * by the caller, and an unset field stays null rather than zero.
     */
    public static class ProductListInfo {
        public String sharetime;
        public String pid;
        public String name;
        public String title;
        public String subtitle;
        public String logourl;
        public String price;
        public String rate;
        public String unit_commission;
        public String quote_count;
        public String sell_count;
        public String commission;
        public String isrebate;
        public String qty;
        /**
         * Neither tags nor sellingPoint is printed by toString.
         */
        public List<DistTagsInfo> tags;
        public String sellingPoint;

        @Override
        public String toString() {
            return "ProductListInfo{" + "pid='" + pid + '\'' + ", name='" + name + '\'' + ", logourl='" + logourl
                + '\'' + ", price='" + price + '\'' + ", isrebate='" + isrebate + '\'' + ", rate='" + rate + '\''
                + ", unit_commission='" + unit_commission + '\'' + ", quote_count='" + quote_count + '\''
                + ", sell_count='" + sell_count + '\'' + ", commission='" + commission + '\'' + ", qty='" + qty + '\''
                + '}';
        }
    }

    public static class DistTagsInfo {
        public String name;
        public String pictureUrl;
    }


}
