/*
 * Home-page module response: each module has a code, title, banner image, link and its own list of
 * ProductItem entries to display.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ProductItem;

import java.util.List;

/**
 * 首页模块
 */
public class BeanModele extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Module> list;
    }

    public static class Module {
        public String moduleCode;
        public String title;
        public String bannerImg;
        public String actLink;
        public List<ProductItem> list;
    }
}
