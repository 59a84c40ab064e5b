/*
 * Reply bean for a page of group-buy orders: page number, total count and items. Each item has
 * ids, a status name, a member limit and a short view of the product.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class GrouponOrder extends BaseResponse {

    public GrouponOrderPage obj;

    public static class GrouponOrderPage {

        public int pageNo;
        public int totalNum;
        public List<GrouponOrderItem> list;
    }

    public static class GrouponOrderItem {

        public String gbid;
        public String orderid;
        public String statusname;
        public String joinLimitNum;
        public GroupProduct groupProduct;
    }

    /**
     * A separate class from GroupProductDetail.GroupProduct, holding only the fields needed for
     * display.
     */
    public static class GroupProduct {

        public String logourl;
        public String title;
        public String subTitle;
        public String groupBuyPrice;
    }
}
