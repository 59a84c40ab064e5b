/*
 * Response to setting the pay password; the boxed Boolean data can be null, unlike a primitive.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanUserSetPayPw extends BaseResponse {
    public Boolean data;
}
