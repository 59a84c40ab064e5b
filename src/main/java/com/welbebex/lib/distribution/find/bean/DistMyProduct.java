/*
 * Response model for a paged product list shaped like DistFindProduct. Its entries carry
 * owner_quotecount and owner_commission and have no tags. cId and fId sit beside obj and start at
 * 0.
 */
package com.welbebex.lib.distribution.find.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistMyProduct extends BaseResponse {

    public int cId = 0;
    public int fId = 0;

    public DistMyProductInfo obj;

    @Override
    public String toString() {
        return "DistFindProduct{" + "obj=" + obj + '}';
    }

    public static class DistMyProductInfo {
        public int totalNum;
        public int pageNo;
        public int pageSize;
        public int pages;
        public String g_chan;
        public List<MyProductListInfo> list;

        @Override
        public String toString() {
            return "DistFindProductInfo{" + "totalNum=" + totalNum + ", pageNo=" + pageNo + ", pageSize=" + pageSize
                + ", pages=" + pages + ", list=" + list + '}';
        }
    }

    /**
     * All values, including price and the counts, are Strings that stay null when unset.
     */
    public static class MyProductListInfo {
        public String sharetime;
        public String pid;
        public String name;
        public String title;
        public String subtitle;
        public String logourl;
        public String price;
        public String rate;
        public String unit_commission;
        public String sell_count;
        public String owner_quotecount;
        public String owner_commission;
        public String isrebate;
        public String qty;

        /**
         * Prints owner_quotecount under the label quote_count and owner_commission under
         * commission, and labels the entry ProductListInfo, so a log line has the same shape as
         * one from DistFindProduct. title, subtitle, logourl and sharetime are left out.
         */
        @Override
        public String toString() {
            return "ProductListInfo{" + "pid='" + pid + '\'' + ", name='" + name + '\'' + ", price='" + price + '\''
                + ", isrebate='" + isrebate + '\'' + ", rate='" + rate + '\'' + ", unit_commission='"
                + unit_commission + '\'' + ", quote_count='" + owner_quotecount + '\'' + ", sell_count='" + sell_count
                + '\'' + ", commission='" + owner_commission + '\'' + ", qty='" + qty + '\'' + '}';
        }
    }
}
