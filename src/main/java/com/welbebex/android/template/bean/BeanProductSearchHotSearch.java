/*
 * Response whose data is a plain String array of hot search words.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 商品搜索相关热搜词
 */
public class BeanProductSearchHotSearch extends BaseResponse {

    public String[] data;            //热搜词
}
