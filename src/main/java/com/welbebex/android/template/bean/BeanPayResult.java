/*
 * Response wrapper whose data field holds one PayServerResult object.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.PayServerResult;

public class BeanPayResult extends BaseResponse {
    public PayServerResult data;
}
