/*
 * Paged response of the user's collected products; each entry has an item code, country, title,
 * sale price and logo URL.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 收藏的商品
 */
public class BeanUserCollectionPlist extends BaseResponse {
    public Data data;

    public static class Data {
        public List<UserCollectionPlistInfo> list;
        public int startNum;
    }

    public static class UserCollectionPlistInfo {
        public String itemCode;
        public String country;
        public String itemTitle;
        /**
         * The sale price arrives as text, not as a number.
         */
        public String salePrice;
        public String itemLogoUrl;
    }
}
