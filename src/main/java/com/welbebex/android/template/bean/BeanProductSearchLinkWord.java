/*
 * Response whose data is a plain String array of suggested words.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 商品搜索相关联想词
 */
public class BeanProductSearchLinkWord extends BaseResponse {

    public String[] data;            //联想词
}
