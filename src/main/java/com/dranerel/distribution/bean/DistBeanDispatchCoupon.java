/*
 * Response wrapper whose data holds a paging start number and a list of coupon entries; the entry
 * type declares no fields.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class DistBeanDispatchCoupon extends BaseResponse {
    public BeanDispatchCoupon data;

    public static class BeanDispatchCoupon {
        public int startNum;// 序号
        public ArrayList<BeanDispatchCouponInfo> list;
    }

    public static class BeanDispatchCouponInfo {

    }
}
