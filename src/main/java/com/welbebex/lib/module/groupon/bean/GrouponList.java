/*
 * Reply bean for a page of group-buy items: page number, total count, and a ProductList for each
 * entry.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.module.product.bean.ProductList;
import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class GrouponList extends BaseResponse {

    public GrouponPage obj;

    public static class GrouponPage {

        public int pageNo;
        public int totalNum;
        public List<ProductList> list;
    }
}
