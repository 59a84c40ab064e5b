/*
 * Response wrapper for a paged list of income records: data gives a start number and the entries,
 * each linking a commission to an order, a product and the source it came from.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class DistBeanInComeDetails extends BaseResponse {
    public InComeDetails data;

    public static class InComeDetails {
        public int startNum;// 序号
        public ArrayList<InComeDetailsInfo> list;
    }

    public static class InComeDetailsInfo {
        public String itemCode;//商品编号
        public String itemImg;//商品主图
        public String itemTitle;//商品名称
        /**
         * Kept as a string, as the server sends it, not as a number.
         */
        public String commission;//佣金
        public String createTime;//创建时间
        public String orderNo;//订单号
        public String sourceId;//来源号
        public String sourceName;//来源名称
        public String sourceType;//ESSAY文章,ITEM商品,WORLD世界,ACT活动
    }
}
