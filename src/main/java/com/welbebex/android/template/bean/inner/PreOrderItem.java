/*
 * A product on the order confirmation page, with price and quantity kept as BigDecimal.
 */
package com.welbebex.android.template.bean.inner;

import java.math.BigDecimal;

/**
 * 确认订单中的商品
 */
public class PreOrderItem {
    public String itemCode;
    public String itemTitle;
    public BigDecimal salePrice;
    public BigDecimal buyNum;
    public String mainIcon;
}
