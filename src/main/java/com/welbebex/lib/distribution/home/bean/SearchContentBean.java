/*
 * Holds one search string; unlike the other models, it is not a BaseResponse.
 */
package com.welbebex.lib.distribution.home.bean;

/**
 * 用于搜索内容的传递
 */
public class SearchContentBean {
    public String searchContent;
}
