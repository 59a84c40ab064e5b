/*
 * Response model for a list of categories beside a top-level style string. Each category carries a
 * raw funids list and an flist of FlistInfo entries, and each entry carries a raw cids list.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryBean extends BaseResponse {

    public String               style;
    public List<CategoryListInfo> obj;

    @Override public String toString() {
        return "ProductCategoryBean{" + "obj=" + obj + '}';
    }

    public static class CategoryListInfo {

        public String cid;

        public String cname;

        public String logourl2;

        public String logourl;

        public String logourl3;

        /**
         * Raw ArrayList, so its elements are untyped Objects that need casting on use; the same
         * holds for cids.
         */
        public ArrayList funids;

        public List<FlistInfo> flist;

        /**
         * Prints only cid, cname, logourl, funids and flist; logourl2 and logourl3 are omitted.
         */
        @Override public String toString() {
            return "CategoryListInfo{" + "cid='" + cid + '\'' + ", cname='" + cname + '\'' + ", logourl='" + logourl
                + '\'' + ", funids=" + funids + ", flist=" + flist + '}';
        }
    }

    public static class FlistInfo {

        public String funid;

        public String funname;

        public String logourl;

        public ArrayList cids;

        public String clist;

        public String id;

        public String title;

        public String subtitle;

        @Override public String toString() {
            return "FlistInfo{" + "funid='" + funid + '\'' + ", funname='" + funname + '\'' + ", logourl='" + logourl
                + '\'' + ", cids=" + cids + ", clist='" + clist + '\'' + '}';
        }
    }
}
