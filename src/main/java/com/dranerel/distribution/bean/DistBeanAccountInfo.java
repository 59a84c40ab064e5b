/*
 * Reply whose data is a list of AccountInfo entries, next to code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.distribution.bean.inner.AccountInfo;
import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

public class DistBeanAccountInfo extends BaseResponse {
    public List<AccountInfo> data;
}
