/*
 * Personal home page response: obj carries paging numbers, a Personal profile, a list of Essay
 * entries and a g_chan string. isOwner() works out ownership from the essays, and each level has a
 * toString for short debug output, with the page level printing only the list size and its first
 * essay.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonalHomePageBean extends BaseResponse {
    public PersinalHomePage obj;
    /**
     * Cache for isOwner(): once true it short-circuits later calls, while false means not found
     * yet and leads to a rescan on the next call.
     */
    private boolean isOwner = false;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PersonalHomePageBean{");
        // obj must be non-null here; with a null obj this throws NullPointerException.
        sb.append("obj=").append(obj.toString());
        sb.append('}');
        return sb.toString();
    }

    /**
     * Scans obj.list for the first essay of type 2 and takes its isOwner flag, where 1 means
     * owner. Example: [type 1, type 2 with isOwner 1] returns true and caches it, while [type 2
     * with isOwner 0, type 2 with isOwner 1] returns false because only the first type-2 essay is
     * read. A null or empty list, or one without type 2, returns false. obj must be non-null.
     */
    public boolean isOwner() {
        if (isOwner) {
            return true;
        } else {
            if (obj.list != null && obj.list.size() > 0) {
                for (Essay essay : obj.list) {
                    if (essay.type == 2) {
                        // Only a true result sticks; a false stored here is rescanned on the next
                        // call.
                        isOwner = essay.isOwner == 1 ? true : false;
                        return isOwner;
                    }
                }
            }
            return false;
        }
    }

    public static class PersinalHomePage {
        public int pages;
        public int totalNum;//总条数
        public int pageNo;//当前页码
        public int pageSize;
        public Personal personal;//用户信息
        public ArrayList<Essay> list;
        public String g_chan;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PersinalHomePage{");
            sb.append("pages=").append(pages);
            sb.append(", totalNum=").append(totalNum);
            sb.append(", pageNo=").append(pageNo);
            sb.append(", pageSize=").append(pageSize);
            sb.append(", personal=").append(personal);
            // A null list and an empty list both print 0.
            sb.append(", listSize=").append((list != null && list.size() > 0) ? list.size() : 0);
            // Prints only the first essay to keep the string short; an empty or null list prints
            // an empty value.
            sb.append(", listValue=").append((list != null && list.size() > 0) ? list.get(0).toString() : "");
            sb.append('}');
            return sb.toString();
        }
    }

    public static class Essay {
        public String unit_commission;     //商品佣金
        public long sharetime;             //分享时间
        public String title;               //文章的标题
        public int quote_count;            //引用次数
        public int read_count;             //阅读次数
        public String contentid;
        public String title_img;          //文章图片
        public int isOwner;                //1表示是文章主人
        /**
         * The outer isOwner() reads only entries whose type is 2.
         */
        public int type;
        public int can_quote;              //是否可以引用

        /**
         * read_count and can_quote are left out of this string, and sharetime is quoted even
         * though it is a long.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Essay{");
            sb.append("unit_commission='").append(unit_commission).append('\'');
            sb.append(", sharetime='").append(sharetime).append('\'');
            sb.append(", title='").append(title).append('\'');
            sb.append(", quote_count=").append(quote_count);
            sb.append(", contentid='").append(contentid).append('\'');
            sb.append(", title_img='").append(title_img).append('\'');
            sb.append(", isOwner=").append(isOwner);
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class Personal {
        public String birthday;
        public String headImgUrl;
        public String nickName;
        public String constellatory;//星座
        public String sex;//男女
        public int sharecount;//分享次数
        public int viewcount;//阅读次数

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Personal{");
            sb.append("birthday='").append(birthday).append('\'');
            sb.append(", headImgUrl='").append(headImgUrl).append('\'');
            sb.append(", nickName='").append(nickName).append('\'');
            sb.append(", constellatory='").append(constellatory).append('\'');
            sb.append(", sex='").append(sex).append('\'');
            sb.append(", sharecount=").append(sharecount);
            sb.append(", viewcount=").append(viewcount);
            sb.append('}');
            return sb.toString();
        }
    }
}
