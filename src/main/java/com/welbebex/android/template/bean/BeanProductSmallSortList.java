/*
 * Response listing BeanProductSmallSort entries; toString prints data{Data=[...]} with each
 * entry's own toString output.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 迭代小分类 (注意取消头尾的命名：smallCatList)
 */
public class BeanProductSmallSortList extends BaseResponse {
    public List<BeanProductSmallSort> data;

    @Override
    public String toString() {
        return "data{" + "Data=" + data + "}";
    }
}
