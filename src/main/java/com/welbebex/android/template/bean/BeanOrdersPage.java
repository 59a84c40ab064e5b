/*
 * Response for a page of OrderItem entries with a startNum value; in the inner toString, "data="
 * follows startNum with no separator, e.g. data{startNum=0data=[...]}.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.OrderItem;

import java.util.List;

/**
 * 订单列表实体，所有订单列表标识属于此类数据
 */
public class BeanOrdersPage extends BaseResponse {

    public Data data;

    public static class Data {
        public int startNum;
        public List<OrderItem> data;

        @Override
        public String toString() {
            return "data{" + "startNum=" + startNum + "data=" + data + "}";
        }
    }

    @Override
    public String toString() {
        return "data{" + "data=" + data + "}";
    }
}
