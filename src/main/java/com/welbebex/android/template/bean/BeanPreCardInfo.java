package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 获取预付款卡数据响应实体
 */
public class BeanPreCardInfo extends BaseResponse {

    /**
     * sumBalance is a string; startNum is an int and reads 0 when absent.
     */
    public static class Data {
        public String sumBalance; // 可用数量
        public List<PreCardItem> list; // 预付款卡列表
        public int startNum;
    }

    /**
     * balance 预付款余额
     * bindTime 绑定时间
     * cardCode 预付款卡号码
     * cardId 预付款卡ID
     * cardStyleCode 预付款卡类型码
     * expireTime 过期时间
     * precardAmount 预付款金额
     * status
     */
    public static class PreCardItem {
        /**
         * Amounts and times are strings; parse them before arithmetic or date comparison.
         */
        public String balance;
        public String status;
        public String bindTime;
        public String cardCode;
        public String cardId;
        public String cardStyleCode;
        public String expireTime;
        public String precardAmount;
    }

    public Data data;
}
