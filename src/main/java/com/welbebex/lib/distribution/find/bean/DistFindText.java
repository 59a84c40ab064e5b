/*
 * Response model for a paged list of essays, each with its author, counters and commission range
 * held as strings. type is an int that starts at TYPE_FIND and lives outside obj.
 */
package com.welbebex.lib.distribution.find.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class DistFindText extends BaseResponse {

    public static final int TYPE_FIND = 0;
    public static final int TYPE_MY_GENE = 1;
    /**
     * Holds TYPE_FIND (0) or TYPE_MY_GENE (1); nothing in this class restricts it to those two.
     */
    public int type = TYPE_FIND;

    public DistFindProductInfo obj;

    public static class DistFindProductInfo {
        public int totalNum;
        public int pageNo;
        public int pageSize;
        public int pages;
        public String g_chan;
        public List<EssayListInfo> list;
    }

    public static class EssayListInfo {

        public String title;
        public String coin;
        public String title_img;
        public String content;
        public String read_count;
        public String share_count;
        public String isoriginal;
        public String can_quote;
        public String isOwner;
        public String org_eid;
        public String sharetime;
        public String nickname;
        public String uin;
        public String maxCommission;
        public String minCommission;
        public String sumCommission;
        public String headimgurl;
        public String eid;
        /**
         * Raw ArrayList, so its elements carry no declared type and each one must be cast on use.
         */
        public ArrayList plist;
        public String quote_count;
        public String sell_count;
        public String commission;
        public String createtime;
    }

    /**
     * Its single pid field is package-private.
     */
    public static class ProductIdListInfo {
        String pid;
    }

}
