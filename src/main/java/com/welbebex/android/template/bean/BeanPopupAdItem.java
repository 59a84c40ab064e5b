/*
 * One popup ad with link, banner, validity window and trigger rule, plus isShow and showTime for
 * local display tracking. The two predicates match trigg exactly, so any other value, including
 * null or a different case, makes both return false.
 */
package com.welbebex.android.template.bean;

public class BeanPopupAdItem {
    public String adName; // 广告名称
    public String adLink; // 广告链接
    public String adBanner; // 广告banner
    public String trigg; // 触发规则，若值为"JUSTONE",则显示一次以后不再显示; 若值为"ONCEADAY",则在当前列表中的时间段内每天都显示
    public String beginTime; // 有效期起 日期
    public String endTime; // 有效期止 日期
    public String adId; // 广告ID
    public boolean isShow; // 是否被打开应用后 显示过
    public long showTime; // 显示的时间，用来控制广告一天显示的次数

    private static final String JUSTONE = "JUSTONE";
    private static final String ONCEADAY = "ONCEADAY";

    public boolean isShowOnce() {
        return JUSTONE.equals(trigg);
    }

    public boolean isShowEveryday() {
        return ONCEADAY.equals(trigg);
    }
}
