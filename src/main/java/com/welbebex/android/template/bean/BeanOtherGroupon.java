/*
 * Response listing group-buy entries from other users; each entry's isJoin starts as "NO" and
 * stays so unless the response or a caller assigns another value.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

public class BeanOtherGroupon extends BaseResponse {

    public static class OtherGroupon {
        public String groupOpenId;
        public String userId;
        public String userImg;
        public String userName;
        public long valiTime; // 有效时间
        public String isJoin = "NO"; // 默认是没有参加
        public int needMember; // 成团人数
        public String groupId;
    }

    public List<OtherGroupon> data;
}
