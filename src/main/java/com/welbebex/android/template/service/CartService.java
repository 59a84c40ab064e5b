package com.welbebex.android.template.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.bean.inner.ProductDetail;
import com.welbebex.lib.net.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import udesk.core.model.MessageInfo;

/**
 * 客服: the customer-service chat. The chat itself is an outside service; here it opens the
 * service page (AppConfig.SERVICE_URL) in the app's web screen and keeps the messages it was
 * handed, so the red dots and the message centre read what has arrived (nothing, without the chat).
 */
public class CartService {

    private static CartService instance;
    private final List<MessageInfo> messages = new ArrayList<>();
    private int unreadCount = 0;

    public static synchronized CartService getInstance(Context context) {
        if (instance == null) {
            instance = new CartService();
        }
        return instance;
    }

    /** 打开客服, 带上咨询的商品 */
    public void openService(Activity activity, ProductDetail product) {
        Intent intent = new Intent(activity, TWebActivity.class);
        intent.putExtra("url", AppConfig.SERVICE_URL);
        intent.putExtra("title", product.itemTitle);
        activity.startActivity(intent);
        unreadCount = 0;
    }

    public void startChat(Activity activity) {
        Intent intent = new Intent(activity, TWebActivity.class);
        intent.putExtra("url", AppConfig.SERVICE_URL);
        activity.startActivity(intent);
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public MessageInfo getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** 退出登录时清除会话 */
    public void clear() {
        messages.clear();
        unreadCount = 0;
    }

    public void refresh() {
        unreadCount = 0;
    }
}
