/*
 * One warehouse's part of the order being confirmed: its name, BigDecimal freight and tallage, and
 * its items.
 */
package com.welbebex.android.template.bean.inner;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单中一个仓库的商品
 */
public class PreOrderWarehouse {
    public String warehouseName;
    public BigDecimal freight;
    public BigDecimal tallage;
    public List<PreOrderItem> itemList;
}
