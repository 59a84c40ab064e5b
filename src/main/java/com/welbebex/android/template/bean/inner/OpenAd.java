/*
 * Splash ad data: title, id, image, link, isCLose flag, integer secodes, opportunity and end time.
 */
package com.welbebex.android.template.bean.inner;

/**
 * 开屏广告
 */
public class OpenAd {
    public String title;
    public String advertId;
    public String advertImg;
    public String advertLink;
    public String isCLose;
    public int secodes;
    public String opportunity;
    public String endTime;
}
