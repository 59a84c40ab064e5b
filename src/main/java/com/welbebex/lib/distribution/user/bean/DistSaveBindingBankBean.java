package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistSaveBindingBankBean extends BaseResponse {
    public boolean obj;//true 绑定成功  false 绑定失败
}
