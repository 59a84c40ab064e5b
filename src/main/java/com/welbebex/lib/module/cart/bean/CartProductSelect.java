/*
 * Response for a paged product query: obj is a ProductSelect page whose list holds
 * ProductSelectInfo rows. Paging numbers and prices are all strings, so callers must parse them
 * before doing arithmetic. The toString methods nest, printing the page and then each row through
 * the list's own toString.
 */
package com.welbebex.lib.module.cart.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class CartProductSelect extends BaseResponse {
    public ProductSelect obj;

    @Override
    public String toString() {
        return "CartProductSelect{" +
                "obj=" + obj +
                '}';
    }

    /**
     * One result page; pages, totalNum, pageNo and pageSize are strings, and list has no
     * initializer, so it stays null when the reply lacks it.
     */
    public static class ProductSelect {

        public String pages;
        public String totalNum;
        public String pageNo;
        public String pageSize;

        public List<ProductSelectInfo> list;

        @Override
        public String toString() {
            return "ProductSelect{" +
                    "pages='" + pages + '\'' +
                    ", totalNum='" + totalNum + '\'' +
                    ", pageNo='" + pageNo + '\'' +
                    ", pageSize='" + pageSize + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One product row; every value, prices and maxbuy included, is a string.
     */
    public static class ProductSelectInfo {
        public String referance_price;
        public String depotName;
        public String is_act;
        public String price;
        public String origin;
        public String name;
        public String pid;
        public String act_price;
        public String blogourl;
        public String logourl;
        public String slogourl;
        public String status;
        public String maxbuy;

        /**
         * Prints only the first nine fields; logourl, slogourl, status and maxbuy are left out.
         */
        @Override
        public String toString() {
            return "ProductSelectInfo{" +
                    ", referance_price='" + referance_price + '\'' +
                    ", depotName='" + depotName + '\'' +
                    ", is_act='" + is_act + '\'' +
                    ", price='" + price + '\'' +
                    ", origin='" + origin + '\'' +
                    ", name='" + name + '\'' +
                    ", pid='" + pid + '\'' +
                    ", act_price='" + act_price + '\'' +
                    ", blogourl='" + blogourl + '\'' +
                    '}';
        }
    }
}
