/*
 * Response holding the list of BeanPopupAdItem entries for popup ads.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 首页弹出的广告  数据实体
 */
public class BeanPopupAd extends BaseResponse {
    public List<BeanPopupAdItem> data;
}
