/*
 * Response wrapper whose data field carries a single OpenAd payload.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.OpenAd;

public class BeanOpenAd extends BaseResponse {
    public OpenAd data;
}
