/*
 * Response wrapper whose data field holds a single ProductDetail object.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.ProductDetail;

/**
 * 商品详情
 */
public class BeanProductDetail extends BaseResponse {

    public ProductDetail data;
}
