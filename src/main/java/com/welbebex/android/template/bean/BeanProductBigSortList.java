/*
 * Response holding a list of BeanProductBigSort categories; toString prints data{Data=[...]} using
 * each category's own toString.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 迭代商品分类（网络获取json数据实体，此处一级分类实体数量可需要定）
 */
public class BeanProductBigSortList extends BaseResponse {
    public List<BeanProductBigSort> data;

    @Override
    public String toString() {
        return "data{" + "Data=" + data + "}";
    }
}
