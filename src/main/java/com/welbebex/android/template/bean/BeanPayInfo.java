/*
 * Response wrapping one PayInfo; toString renders {Data=...} using PayInfo's own toString, or
 * {Data=null} when unset.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.PayInfo;

public class BeanPayInfo extends BaseResponse {
    public PayInfo data;

    @Override
    public String toString() {
        return "{" + "Data=" + data + "}";
    }
}
