/*
 * WechatApi.wxLogin posts this on the EventBus, with obj holding the string payload.
 */
package com.welbebex.lib.module.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class UserGetWXLoginSid extends BaseResponse{

    public String obj;
}
