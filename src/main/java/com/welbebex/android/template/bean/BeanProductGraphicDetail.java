/*
 * Response whose data is a list of strings; toString prints data{Data=[...]}, or data{Data=null}
 * when unset.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 商品图文详情
 */
public class BeanProductGraphicDetail extends BaseResponse {

    public List<String> data;            //组装好的HTML格式的数据

    @Override
    public String toString() {
        return "data{" + "Data=" + data + "}";
    }
}
