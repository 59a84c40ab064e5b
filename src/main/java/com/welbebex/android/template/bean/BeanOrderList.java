/*
 * Response for one page of orders: OrderListData holds the order list, startNum and an isOld flag.
 * Each OrderListInfo holds header fields as strings, packages with their products, and a flat item
 * list. oldSystem and loadSysTime are plain per-order fields that nothing here sets, so they keep
 * false and 0 unless the response or a caller assigns them.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class BeanOrderList extends BaseResponse {
    public OrderListData data;

    public static class OrderListData {
        public ArrayList<OrderListInfo> list;
        /**
         * Kept exactly as the response gives it; nothing in this class reads or updates it.
         */
        public int startNum;
        public boolean isOld;
    }

    public static class OrderListInfo {
        public String userId;
        public String userName;
        public String orderId;
        public String orderNo;
        public String orderStatus;
        public String omsPackageCode;
        public String createTime; // 下单时间
        public String totalCount; // 商品总数量
        public String payMoney; // 商品总价格（会员价总价）
        public String valiTime; // 订单过期时间
        public String orderType;
        public String needPay;
        public ArrayList<PackageListData> packageList;
        public ArrayList<DetailListData> detailList;
        public boolean oldSystem;
        public long loadSysTime;
    }

    /**
     * Same fields as BeanOrderDetail.PackageListData but a separate class, so the two cannot be
     * swapped without copying.
     */
    public static class PackageListData {
        public String packageStatus;
        public String totalFee;
        public String packageStatusCode;
        public String packageCode;
        public String totalCount;
        public ArrayList<ProductListData> productList;
    }

    public static class ProductListData {
        public String productId;
        public String productPrice;
        public String packageCode;
        public String productName;
        public String amount;
        public String productStr;
        public String productImg;
        public String totalFee;
        public String warehouseCode;
        public String itemId;
    }

    public static class DetailListData {
        public String buyCount;
        public String warehouseCode;
        public String itemTitle;
        // 可能有itemCode为空的情况
        public String itemCode;
        public String salePrice;
        public String itemImgUrl;
        public String orderNo;
    }
}
