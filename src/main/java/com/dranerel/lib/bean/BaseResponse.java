/*
 * Shared reply fields that the beans extend. code is compared against the constants by the is...
 * checks. extra is transient and is compared by isEquals to match a reply to the request that
 * carried it.
 */
package com.dranerel.lib.bean;

/**
 * 接口返回的公共部分：{"code":1000,"desc":"","data":...}，data 由子类声明。
 */
public class BaseResponse {

    public static final int CODE_SUCCESS = 1000;
    /** 本地网络或解析失败，请求没有得到服务器的回复 */
    public static final int CODE_ERROR = -1;
    public static final int CODE_NOT_LOGIN = 20000;

    public int code;
    public String desc;
    /** 请求方随请求带上的数据，随回复原样带回 */
    public transient Object extra;

    public boolean isSuccessCode() {
        return code == CODE_SUCCESS;
    }

    public boolean isErrorCode() {
        return code == CODE_ERROR;
    }

    /** 回复是否属于带 tag 发出的请求 */
    public boolean isEquals(Object tag) {
        // A reply without extra never matches, not even against a null tag.
        return extra != null && extra.equals(tag);
    }

    public boolean isNotLoginCode() {
        return code == CODE_NOT_LOGIN;
    }
}
