/*
 * Response for a page of prepaid-card history: data holds startNum and RecordItem entries, each
 * with card number, trade amount and time kept as strings.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 获取预付款历史数据响应实体
 */
public class BeanPreCardUsedRecord extends BaseResponse {

    public static class Data {
        public List<RecordItem> list; // 预付款解绑记录
        public int startNum;
    }

    /**
     * precardNo 预付款卡号码
     * tradeAmount 交易金额
     * tradeTime 解绑时间
     */
    public static class RecordItem {
        public String precardNo;
        public String tradeAmount;
        public String tradeTime;
    }

    public Data data;
}
