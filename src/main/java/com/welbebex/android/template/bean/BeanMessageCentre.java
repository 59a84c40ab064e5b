/*
 * Message-centre response: a plain list of items, one per notification type, each with a title,
 * content, time and an integer read flag.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 消息中心：每类消息的最新一条
 */
public class BeanMessageCentre extends BaseResponse {
    public List<Item> data;

    public static class Item {
        /** logistic, myAsset, feedback or udesk. */
        public String notifyType;
        public String title;
        public String content;
        public String notifyTime;
        public int isRead;
    }
}
