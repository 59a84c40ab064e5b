/*
 * Plain holder for one top-level product category: name, id, banner images with their link
 * targets, four logo URLs, owning company and a sequence string.
 */
package com.welbebex.android.template.bean;

/**
 * 一级分类实体
 */
public class BeanProductBigSort {

    public String categName; // 商品类别名
    public String cid; // 大分类ID
    public String banner1; // 商品列表页广告图
    public String bannerurl1; // 商品列表页广告图跳转链接
    public String banner2; // 类别页广告图
    public String bannerurl2; // 类别页广告图跳转链接
    public String logourl; // 头Logo url
    public String logourl2; // ----Logo-url2
    public String logourl3; // ----Logo-url3
    public String logourl4; // ----Logo-url4
    public String company; // 所属公司
    public String sequence; // 排序序列

    @Override
    public String toString() {
        // Labels the output BeanProductBitSortList rather than this class name and lists fields
        // alphabetically, not in declaration order, so banner1 prints first and sequence last.
        return "BeanProductBitSortList{"
                + "banner1='" + banner1 + '\''
                + ", banner2='" + banner2 + '\''
                + ", bannerurl1='" + bannerurl1 + '\''
                + ", bannerurl2='" + bannerurl2 + '\''
                + ", categName='" + categName + '\''
                + ", cid='" + cid + '\''
                + ", company='" + company + '\''
                + ", logourl='" + logourl + '\''
                + ", logourl2='" + logourl2 + '\''
                + ", logourl3='" + logourl3 + '\''
                + ", logourl4='" + logourl4 + '\''
                + ", sequence='" + sequence + '\''
                + '}';
    }
}
