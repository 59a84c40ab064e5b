package com.dranerel.distribution.bean.inner;

/**
 * One kind of message in the message centre: 1 system, 2 order, 3 finance.
 */
public class MessageClassify {
    public int notifyType;
    public int notifyNum;
    public String content;
    public String notifyTime;
}
