/*
 * Plain holder for one sub-category: name, logo URL, sequence, parent category id and its own id.
 */
package com.welbebex.android.template.bean;

/**
 * 商品小分类 (包含广告)
 */
public class BeanProductSmallSort {

    public String categName; // 小分类名
    public String logourl; // 小分类logo地址
    public String sequence; // 历史数期小分类差异主键
    public String parentCategId; // 分类ID
    public String scid; // 小分类ID

    @Override
    public String toString() {
        // Prints fields alphabetically rather than in declaration order, and sequence alone is
        // printed without quotes.
        return "BeanProductSmallSort{" + "categName='" + categName + '\''
                         + ", logourl='" + logourl + '\''
                         + ", parentCategId='" + parentCategId + '\''
                         + ", scid='" + scid + '\''
                         + ", sequence=" + sequence + '}';
    }
}
