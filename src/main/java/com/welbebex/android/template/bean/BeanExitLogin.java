package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

/**
 * Carries only code and desc.
 */
public class BeanExitLogin extends BaseResponse {
}
