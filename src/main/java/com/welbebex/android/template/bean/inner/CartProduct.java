package com.welbebex.android.template.bean.inner;

import java.math.BigDecimal;

/**
 * 购物车中的一件商品
 */
public class CartProduct {
    public String cid;
    public String itemCode;
    public String itemTitle;
    public String mainIcon;
    public BigDecimal salePrice;
    public BigDecimal num;
    public int inventory;
    public int maxBuy;
    public String pprd;
    /** "Y" = selected for checkout. */
    public String selectFlag;
    /** "Y" = in the user's favourites. */
    public String isLike;
}
