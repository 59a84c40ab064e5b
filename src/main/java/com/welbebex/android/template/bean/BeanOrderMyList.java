/*
 * Plain holder, not a BaseResponse subclass, for one order row with package status fields
 * flattened in; list holds untyped Objects, so callers must cast entries back to whatever they
 * stored.
 */
package com.welbebex.android.template.bean;

import java.util.ArrayList;

public class BeanOrderMyList {
    public String userId;
    public String userName;
    public String orderId;
    public String orderNo;
    public String orderStatus;
    public String packageStatusCode;
    public String packageStatus;
    public String packageCode;
    public String createTime; // 下单时间
    public String totalCount; // 商品总数量
    public String payMoney; // 商品总价格（会员价总价）
    public String needPay;
    public String valiTime; // 订单过期时间
    public String orderType;
    public ArrayList<Object> list;
    public boolean oldSystem;
    public long loadSysTime;
}
