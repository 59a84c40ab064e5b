/*
 * A promotion on the order: its name, title and BigDecimal price cut.
 */
package com.welbebex.android.template.bean.inner;

import java.math.BigDecimal;

/**
 * 订单可享的促销
 */
public class ActivityCutDetail {
    public String activityName;
    public String title;
    public BigDecimal cutPrice;
}
