/*
 * Response whose data is directly a list of notices, each holding only its text content.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 团购公告
 */
public class BeanGrouponNotice extends BaseResponse {
    public List<Notice> data;

    public static class Notice {
        public String content;
    }
}
