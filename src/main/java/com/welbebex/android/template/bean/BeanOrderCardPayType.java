package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 迭代所有支付方式
 */
public class BeanOrderCardPayType extends BaseResponse {

    // 支付方式
    public static class PayTypeItem {
        public String payType; // 支付方式
        /**
         * Both flags are the strings "true"/"false", not booleans; compare the text.
         */
        public String havePayPassword; // 是否设置支付密码true/false
        public String isBind; // 是否绑定手机  true/false
        /**
         * Amounts are BigDecimal; compare with compareTo, since equals also checks scale.
         */
        public BigDecimal balance; // 金额
        public String remark; // 描述 ,如'用户在第一次绑定手机的时候,赠送200元预付款用户需要在设置支付密码后,才能选择预付款支付'
        public String ptname; // 支付描述 ,如 微信支付
        public BigDecimal rate; // 是否需要支付费率 0.0-1.0 ,0 表示不需支付费率
        public PayActInfo act; // 当前支付类型可参与的活动 没有活动该参数为null
    }

    public static class PayActInfo {
        public String activityType;
        public List<DiscountListItem> discountList;
        public BigDecimal discountAmount; // 折扣金额
        public BigDecimal thresholdAmount; // 折扣金额门槛  如折扣金额为50.0,门槛为100.0 那么如果订单金额大于100.0 则减免50.0
    }

    public static class DiscountListItem {
        public BigDecimal discountAmount; // 折扣金额
        public BigDecimal thresholdAmount; // 折扣金额门槛  如折扣金额为50.0,门槛为100.0 那么如果订单金额大于100.0 则减免50.0
    }

    /**
     * The list of pay types is the data payload itself.
     */
    public List<PayTypeItem> data;
}
