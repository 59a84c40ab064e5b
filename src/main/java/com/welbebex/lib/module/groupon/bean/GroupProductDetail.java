/*
 * Reply bean for one group-buy product. Prices arrive as strings, while the join limit, maxbuy,
 * issingle and the finished flag are typed as numbers or a boolean.
 */
package com.welbebex.lib.module.groupon.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class GroupProductDetail extends BaseResponse {

    public GroupProductInfo obj;

    public static class GroupProductInfo {

        /**
         * The product sits one level deeper, under obj.groupProduct rather than obj itself.
         */
        public GroupProduct groupProduct;
    }

    public static class GroupProduct {

        public String gbpid;
        public String pid;
        public String title;
        public String subTitle;
        public String logourl;
        public String depotName;
        public String groupBuyDesc;
        public String groupBuyPrice;
        public String price;
        public int joinLimitNum;
        public boolean isFinished;
        public int maxbuy;
        public int issingle;
        public ArrayList<String> detailpics;
        public String saleRate;
    }
}
