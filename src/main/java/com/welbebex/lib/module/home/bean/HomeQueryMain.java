/*
 * Reply bean whose obj is untyped. The nested classes give the shapes of home entries: categories,
 * their children, hot activities, limited products and star products. Readers convert obj into
 * these classes themselves.
 */
package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class HomeQueryMain extends BaseResponse {

    public Object obj;

    public static class CategoryList {

        public String categoryId;
        public String title;
        public String logo;
    }

    public static class CateChidrenList {

        public String funid;
        public String funname;
        public String logourl;
    }

    /**
     * HotActivity and LimitProduct declare the same fields, all of them strings.
     */
    public static class HotActivity {

        public String actId;
        public String actType;
        public String actLink;
        public String actUrl;
        public String endTime;
        public String pid;
        public String plist;
        public String plogo;
        public String price;
        public String title;
        public String title2;
    }

    public static class LimitProduct {

        public String actId;
        public String actType;
        public String actLink;
        public String actUrl;
        public String endTime;
        public String pid;
        public String plist;
        public String plogo;
        public String price;
        public String title;
        public String title2;
    }

    /**
     * Star products keep only the id, logo and title.
     */
    public static class StarProductList {

        public String pid;
        public String plogo;
        public String title;
    }
}
