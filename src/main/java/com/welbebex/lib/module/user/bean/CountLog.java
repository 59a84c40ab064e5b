package com.welbebex.lib.module.user.bean;

/**
 * Plain holder for one log entry, with every field kept as text.
 */
public class CountLog {
    public String from;//来源
    public String user;//用户
    public String type;//手机类型
    public String datetime;//日志发送时间
    public String content;//内容
}
