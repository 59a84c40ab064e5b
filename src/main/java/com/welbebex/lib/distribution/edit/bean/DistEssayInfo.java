/*
 * Response bean for the view-essay call. fastjson maps the JSON obj onto DistEssayBody by field
 * name, so the snake_case fields must match the server's keys. Every count arrives as a string.
 */
package com.welbebex.lib.distribution.edit.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistEssayInfo extends BaseResponse {

    public static class DistEssayBody {
        public String eid;// 文章编号
        public String title; //文章标题
        public String[] plist;// 关联的产品
        public String read_count;// 阅读数
        public String quote_count;// 转载数
        public String createtime; // 文章创建的时间
        public String org_eid;
        public String can_quote;// 是否能引用
        public String isoriginal; // 是否原创
        public String title_img;// 文章封面图片
        public String content;// 文章正文
        public String coin;// 金币
        public String uin;
        public String commission;
        public String sell_count;
    }

    public DistEssayBody obj;

}
