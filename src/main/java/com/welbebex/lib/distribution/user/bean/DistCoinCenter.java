/*
 * Paged coin history: obj gives the coin total as a String, the paging counts as ints, and a list
 * of DistCoinItem entries.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistCoinCenter extends BaseResponse {
    public DistCoinBody obj;
    public static class DistCoinBody {
        public String totalCoin;
        public int totalNum;
        public List<DistCoinItem> list;
        public int pageNo;
        public int pageSize;
    }
    public static class DistCoinItem{
        public String coin;
        /**
         * coinTime is a long, unlike the string time fields in the other beans, so it needs
         * formatting before display.
         */
        public long coinTime;
        public String title;
    }
}
