/*
 * Response for a page of messages: data holds startNum and a list of entries, each with title,
 * content, two time strings and an int isRead flag.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;

public class BeanPropertyMessageList extends BaseResponse {
    public PropertyMessageList data;

    public static class PropertyMessageList {
        public int startNum;
        public ArrayList<PropertyMessageListInfo> list;
    }

    public static class PropertyMessageListInfo {
        public int isRead;
        public String content;
        public String realTime;
        public String title;
        public String notifyTime;
    }
}
