package com.welbebex.lib.module.order.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.ArrayList;

/** The pay ways; isSelect is set by the screens. */
public class PayWayBean extends BaseResponse {

    public ArrayList<PayInfo> obj;

    public static class PayInfo {

        public String ptid;
        public String ptname;
        public String balance;
        public boolean defaultpay;
        public boolean isSelect;
    }
}
