/*
 * Turns purchase data into the JSON strings the order requests send: one method wraps a single
 * item for a direct purchase, and the other flattens an order draft into one object. Both are
 * stateless static calls that read the given objects and return text.
 */
package com.welbebex.android.template.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbebex.android.template.bean.inner.ShowFeePageParam;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;

/**
 * 下单参数: the "cart_extra" of a direct purchase (same shape the cart tab builds) and the body of
 * a submitted order.
 */
public class OrderParamEncoder {

    /**
     * Builds a one-element array, so itemCode A1 with buyNum 2 and no reportParams gives an array
     * holding one object with just those two keys.
     */
    public static String encode(ShowFeePageParam param, Object reportParams) {
        JSONObject item = new JSONObject();
        item.put("itemCode", param.itemCode);
        item.put("buyNum", param.buyNum);
        if (reportParams != null) {
            item.put("pprd", reportParams.toString());
        }
        JSONArray array = new JSONArray();
        array.add(item);
        return array.toString();
    }

    public static String encode(OrderConfirmActivity.OrderDraft draft) {
        JSONObject order = new JSONObject();
        // A draft with no address sends aid as null instead of failing on draft.addr.
        order.put("aid", draft.addr == null ? null : draft.addr.aid);
        order.put("items", draft.productArray);
        order.put("couponCode", draft.couponCode);
        order.put("payType", draft.payType);
        order.put("orderType", draft.orderType);
        order.put("platform", draft.platform);
        order.put("message", draft.message);
        order.put("groupId", draft.groupId);
        order.put("groupOpenId", draft.groupOpenId);
        order.put("prepayAmount", draft.prepayAmount);
        order.put("payPassword", draft.payPassword);
        return order.toJSONString();
    }
}
