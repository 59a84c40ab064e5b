/*
 * Response for building an order before submission. Data holds order info strings, warehouse
 * product groups, promotion details and BigDecimal totals.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ActivityCutDetail;
import com.welbebex.android.template.bean.inner.PreOrderWarehouse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品下单
 */
public class BeanPreOrderInfo extends BaseResponse {

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing BeanPreOrderInfo and
     * creating one needs that outer instance.
     */
    public class Data {
        // 1、订单基本信息
        public String orderinfo;// 收货地址、收货人、收货人手机
        public String checkIdCard;// 1、是身份证审核中 ，0、不是
        public String couponCode;// 优惠券号

        // 2、所有商品
        public List<PreOrderWarehouse> list;

        // 3、促销活动及折扣劵活动
        public List<ActivityCutDetail> salesPromotion;

        // 4、订单总支付明细：商品总额，运送，关税，优惠，需要支付
        public BigDecimal defaultMinimumPay; // MUST 起送金额
        public BigDecimal totalProductPrice; // 所有商品总价格
        public BigDecimal totalFreight; // 所有仓库总运费
        public BigDecimal totalTallage; // 所有仓库总关税
        public BigDecimal totalDiscountPrice; // 优惠总价格
        public BigDecimal couponFee; // 0、没使用优惠券  >0、优惠券面额
        public BigDecimal totalNeedPay; // 总价，需要支付的钱
    }

    public Data data;

    /**
     * Data does not override toString, so the output shows Data's default class-and-hash form, not
     * its fields.
     */
    @Override
    public String toString() {
        return "{" + "Data=" + data + "}";
    }
}
