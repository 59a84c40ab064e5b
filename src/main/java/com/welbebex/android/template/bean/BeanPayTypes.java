/*
 * Response holding a list of PayTypeItem entries; toString prints data{Data=[...]}, or
 * data{Data=null} when the list is absent.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.template.bean.inner.PayTypeItem;

import java.util.List;

/**
 * 用户支付数据实体
 */
public class BeanPayTypes extends BaseResponse {

    public List<PayTypeItem> data;

    @Override
    public String toString() {
        return "data{" + "Data=" + data + "}";
    }

}
