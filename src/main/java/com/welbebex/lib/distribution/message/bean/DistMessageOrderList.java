/*
 * Reply bean for a page of order notices: page number, total count and a list of
 * DistMessageOrderBean.
 */
package com.welbebex.lib.distribution.message.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class DistMessageOrderList extends BaseResponse {

    public OrderNoticePage obj;

    public static class OrderNoticePage {

        public int pageNo;
        public int totalNum;
        public List<DistMessageOrderBean> orderNotifyList;
    }
}
