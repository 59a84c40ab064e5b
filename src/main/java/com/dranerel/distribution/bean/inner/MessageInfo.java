/*
 * Plain holder of one message's title, time, content and title image, all strings.
 */
package com.dranerel.distribution.bean.inner;

public class MessageInfo {
    public String title;
    public String notifyTime;
    public String content;
    public String titleImg;
}
