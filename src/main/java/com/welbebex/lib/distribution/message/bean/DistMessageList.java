/*
 * Reply bean for a page of system notices: page number, total count and a list of DistMessageBean.
 */
package com.welbebex.lib.distribution.message.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class DistMessageList extends BaseResponse {

    public NoticePage obj;

    public static class NoticePage {

        public int pageNo;
        public int totalNum;
        public List<DistMessageBean> noticeList;
    }
}
