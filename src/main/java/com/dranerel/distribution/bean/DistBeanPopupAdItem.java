/*
 * Popup ad entry whose trigg value picks its display rule: isShowOnce is true only for JUSTONE and
 * isShowEveryday only for ONCEADAY, so any other or null trigg makes both false.
 */
package com.dranerel.distribution.bean;

public class DistBeanPopupAdItem {
    public String adId;
    public String adBanner;
    public String beginTime;
    public String endTime;
    public String adName;
    public String adLink;
    public String trigg;

    public boolean isShow;
    public long showTime;

    private static final String JUSTONE = "JUSTONE";
    private static final String ONCEADAY = "ONCEADAY";

    public boolean isShowOnce() {
        return JUSTONE.equals(trigg);
    }

    public boolean isShowEveryday() {
        return ONCEADAY.equals(trigg);
    }
}
