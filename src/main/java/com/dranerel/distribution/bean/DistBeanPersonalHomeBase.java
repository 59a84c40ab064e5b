package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * No screen reads more of this reply than code and desc.
 */
public class DistBeanPersonalHomeBase extends BaseResponse {
}
