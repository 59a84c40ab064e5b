/*
 * Response for a single order's detail. OrderDetailInfo holds the order header, receiver,
 * timestamps and money amounts, all as strings, so callers must parse amounts and counts before
 * doing arithmetic. It also holds three lists: discount entries, packages that each contain their
 * products, and a flat list of purchased items. The package, product and item types share field
 * shapes with those in BeanOrderList but are distinct nested classes, so values of one cannot be
 * assigned to the other.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class BeanOrderDetail extends BaseResponse {
    public OrderDetailInfo data;

    public static class OrderDetailInfo {
        public String userId;
        public String userName;
        public String orderNo;
        public String orderStatus;
        public String receiver; // 收货人名称
        public String receiverTel; // 收货人手机号
        public String address; // 收货人地址
        public String createTime; // 下单时间
        public String payTime; // 支付时间
        public String totalCount; // 商品总数量
        public String totalMoney; // 商品总价格（会员价总价）
        public String couponMoney; // 优惠券金额
        public String payMoney;
        public String freight; // 运费
        public String tallage; // 关税
        public String needPay;
        public String valiTime; // 订单过期时间
        public String payType;
        public String membersMoney;
        public String preCardPay;
        public String prepaidCardMoney;
        public String orderId;
        public String originalPrice;
        public String orderType;
        public ArrayList<PreferentialInfo> preferentialList;
        /**
         * Packages each carry their own productList, giving a package-then-product tree beside the
         * flat detailList.
         */
        public ArrayList<PackageListData> packageList;
        public ArrayList<DetailListData> detailList;
    }

    public static class PreferentialInfo {
        public String orderNo;
        public String title;
        public String showMoney;
        public String activityName;
        public String freeMoney;
    }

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

    /**
     * Each entry carries orderNo as a string, and its itemCode may be empty, so lookups keyed on
     * itemCode must tolerate that.
     */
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
