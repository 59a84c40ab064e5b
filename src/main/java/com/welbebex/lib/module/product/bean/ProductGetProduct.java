/*
 * Holds the reply to a single product request: obj wraps the favorited flag and a ProductExt
 * record with names, pictures, prices, purchase limit, depot and origin. Most values stay strings
 * for the caller to read, and issingle, unitcommission and h_begintime are the only typed numbers.
 */
package com.welbebex.lib.module.product.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class ProductGetProduct extends BaseResponse {

    public ProductInfo obj;

    public static class ProductInfo {

        public String favorited;
        public ProductExt productExt;
    }

    public static class ProductExt {

        public String pid;
        public String name;
        public String title_v2;
        public String subtitle_v2;
        public String descword;
        public String logourl;
        public ArrayList<String> detailpics;
        public String price;
        public String act_price;
        public String isact;
        public String referance_price;
        public String status;
        public String maxbuy;
        public String depotName;
        public String origin;
        public String arriveDays;
        public String ptype;
        public String attribute;
        public int issingle;
        public float unitcommission;
        public String g_chan;
        public long h_begintime;
    }
}
