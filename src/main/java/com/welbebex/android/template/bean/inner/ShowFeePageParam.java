/*
 * Buy-now request pairing a quantity with an item code, both set in the one constructor.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 立即购买的商品与数量
 */
public class ShowFeePageParam {
    public int buyNum;
    public String itemCode;

    public ShowFeePageParam(int buyNum, String itemCode) {
        this.buyNum = buyNum;
        this.itemCode = itemCode;
    }
}
