/*
 * Turns a failed BaseResponse into a user-facing message: a fixed network-error text for a null or
 * isErrorCode reply, a text built from code when desc is empty, and otherwise desc itself.
 */
package com.dranerel.lib.module.common;

import android.text.TextUtils;

import com.dranerel.lib.bean.BaseResponse;

/**
 * 把失败的回复变成给用户看的提示。
 */
public class ErrorParser {

    public static String getMessage(BaseResponse response) {
        if (response == null || response.isErrorCode()) {
            return "网络异常，请稍后再试";
        }
        if (TextUtils.isEmpty(response.desc)) {
            return "操作失败（" + response.code + "）";
        }
        return response.desc;
    }

    public static String getErrorMessage(BaseResponse response) {
        return getMessage(response);
    }
}
